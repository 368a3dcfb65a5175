/*
 * Holds a portal's own config map and its list of rows, both starting empty; the getters return
 * the live collections and the setters replace them without copying.
 */
package io.bridarel.preview.project.module.portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Response of GET_PORTAL: the portal's rows, top to bottom.
 */
public class PortalObject {
	/**
	 * Separate from each PortalRow's own configData; all values here are strings.
	 */
	private Map<String, String> configData = new HashMap<>();
	private ArrayList<PortalRow> rows = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public Map<String, String> getConfigData() {
		return configData;
	}

	public void setConfigData(Map<String, String> configData) {
		this.configData = configData;
	}

	public ArrayList<PortalRow> getRows() {
		return rows;
	}

	public void setRows(ArrayList<PortalRow> rows) {
		this.rows = rows;
	}
}
