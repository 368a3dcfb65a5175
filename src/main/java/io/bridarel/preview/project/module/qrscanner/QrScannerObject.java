package io.bridarel.preview.project.module.qrscanner;

import java.util.HashMap;

/**
 * A QR scanner module's settings: frames ("code,link_scanner"), the headers of each frame, and for
 * the code frame code_content ("default") and code_pfvd_ids (the profile details it encodes).
 */
public class QrScannerObject {
	/**
	 * All settings are strings. frames is a comma list such as "code,link_scanner" that readers
	 * split, and a missing key gives null from get().
	 */
	private HashMap<String, String> configValues = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public HashMap<String, String> getConfigValues() {
		return configValues;
	}

	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}
}
