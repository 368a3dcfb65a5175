package io.bridarel.core;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectCore {
	private int id;
	private String name = "";
	private String description = "";
	private HashMap<String, String> configData = new HashMap<>();
	private ArrayList<ModuleHeader> moduleHeaders = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public HashMap<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(HashMap<String, String> configData) {
		this.configData = configData;
	}

	public ArrayList<ModuleHeader> getModuleHeaders() {
		return moduleHeaders;
	}

	public void setModuleHeaders(ArrayList<ModuleHeader> moduleHeaders) {
		this.moduleHeaders = moduleHeaders;
	}
}
