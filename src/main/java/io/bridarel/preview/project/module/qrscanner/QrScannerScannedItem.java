package io.bridarel.preview.project.module.qrscanner;

import java.util.Date;

/**
 * One scanned text and when it was read; MyMemory keeps the list of them as JSON.
 */
public class QrScannerScannedItem {
	private String text = "";
	/**
	 * Null until set; it is stored with the text in the JSON list MyMemory keeps.
	 */
	private Date timestamp;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
