package io.bridarel.preview.project.module.portal;

import java.util.HashMap;
import java.util.Map;

/**
 * One portal row. pmprtId is the row type: 1 hero, 2 module grid, 3 text, 4 gallery images;
 * configData holds the type's settings as strings.
 */
public class PortalRow {
	/**
	 * Row type: 1 hero, 2 module grid, 3 text, 4 gallery images. It defaults to 0, which is none
	 * of these.
	 */
	private int pmprtId;
	private Map<String, String> configData = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getPmprtId() {
		return pmprtId;
	}

	public void setPmprtId(int pmprtId) {
		this.pmprtId = pmprtId;
	}

	public Map<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(Map<String, String> configData) {
		this.configData = configData;
	}
}
