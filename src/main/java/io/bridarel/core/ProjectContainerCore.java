package io.bridarel.core;

import io.bridarel.core.profile.ProfileSystem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The loaded project container: its projects, launch type, privacy level and profile system.
 */
public class ProjectContainerCore {
	public static final int TYPE_AUTO = 1;
	public static final int TYPE_MULTIPLE = 2;
	public static final int TYPE_SINGLE = 3;

	private int id;
	private String name = "";
	private int type;
	private int privacy;
	private HashMap<String, String> configData = new HashMap<>();
	private ArrayList<ProjectCore> projectCores = new ArrayList<>();
	private ProfileSystem profileSystem;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public HashMap<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(HashMap<String, String> configData) {
		this.configData = configData;
	}

	public ArrayList<ProjectCore> getProjectCores() {
		return projectCores;
	}

	public void setProjectCores(ArrayList<ProjectCore> projectCores) {
		this.projectCores = projectCores;
	}

	public ProfileSystem getProfileSystem() {
		return profileSystem;
	}

	public void setProfileSystem(ProfileSystem profileSystem) {
		this.profileSystem = profileSystem;
	}
}
