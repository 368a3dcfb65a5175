package io.bridarel.preview.project.module.qrscanner;

/**
 * One tab of the QR scanner: its frame id and title.
 */
public class QrScannerItem {
	/**
	 * A frame name from the module's frames list, such as "code" or "link_scanner".
	 */
	private String frameId = "";
	private String name = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getFrameId() {
		return frameId;
	}

	public void setFrameId(String frameId) {
		this.frameId = frameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
