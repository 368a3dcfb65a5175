package io.bridarel.preview.project.module.booking;

import java.util.HashMap;

/**
 * The booking system of one booking module (pmId). Its config values hold the toolbar and FAB
 * colours (#RRGGBB) and manager_pcu_ids, the comma-separated ids of the users who run its lines.
 */
public class BookingSystem {
	private int id;
	/**
	 * Starts as an empty map rather than null, so a lookup of an unset key such as manager_pcu_ids
	 * returns null instead of throwing.
	 */
	private HashMap<String, String> configValues = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public HashMap<String, String> getConfigValues() {
		return configValues;
	}

	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}
}
