package io.bridarel.preview.project.module.note;

/**
 * A note module's header (GET_NOTE). id (pmnh) keys the notes kept on the device;
 * mostRecentNoteContainerJson is the last container the server got, as JSON, or "".
 */
public class NoteHeader {
	/**
	 * Notes kept on the device are looked up by this id, not by pmId.
	 */
	private int id;
	private int pmId;
	private String bgColor = "";
	private String textColor = "";
	/**
	 * "" means no container has reached the server yet; otherwise it is a NoteContainer as JSON
	 * and must be parsed before use.
	 */
	private String mostRecentNoteContainerJson = "";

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

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getMostRecentNoteContainerJson() {
		return mostRecentNoteContainerJson;
	}

	public void setMostRecentNoteContainerJson(String mostRecentNoteContainerJson) {
		this.mostRecentNoteContainerJson = mostRecentNoteContainerJson;
	}
}
