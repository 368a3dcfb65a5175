/*
 * Holds the settings of one code-defined module as a plain bean: its id, the owning module's pmId
 * and a string-to-string configuration map.
 */
package io.bridarel.preview.project.module.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * Response of GET_CUSTOM_HEADER: the settings of a code-defined module.
 */
public class CustomHeader {
	private int id;
	private int pmId;
	/**
	 * Starts as an empty map, so getConfigData returns an empty map rather than null until
	 * setConfigData replaces it. The getter hands out this same map, so changes a caller makes to
	 * it change this object.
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

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public Map<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(Map<String, String> configData) {
		this.configData = configData;
	}
}
