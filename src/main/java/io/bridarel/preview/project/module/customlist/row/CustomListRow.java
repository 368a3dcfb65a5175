package io.bridarel.preview.project.module.customlist.row;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a custom list. configData holds every display setting of the row as strings (see
 * CustomListModel.styleHolder and CustomListRowActivity for the keys).
 */
public class CustomListRow {
	private int id;
	private int pmclhId;
	/**
	 * Kept apart from configData and, like it, starts as an empty map.
	 */
	private Map<String, String> otherData = new HashMap<>();
	/**
	 * Every value is a string, numbers and colours included, so readers parse them. Map.get gives
	 * null for a key that is not there.
	 */
	private Map<String, String> configData = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPmclhId() {
		return pmclhId;
	}

	public void setPmclhId(int pmclhId) {
		this.pmclhId = pmclhId;
	}

	public Map<String, String> getOtherData() {
		return otherData;
	}

	public void setOtherData(Map<String, String> otherData) {
		this.otherData = otherData;
	}

	public Map<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(Map<String, String> configData) {
		this.configData = configData;
	}
}
