/*
 * Holds one note as plain fields. Title and content start as "", while both timestamps start null
 * and the id starts at 0 until set.
 */
package io.bridarel.preview.project.module.note;

import java.util.Date;

/**
 * One note written on the device; id is local, one above the highest in its container.
 */
public class Note {
	private int id;
	private String title = "";
	private String content = "";
	/**
	 * Date is mutable and is stored and returned by reference, so changing a returned Date changes
	 * the note.
	 */
	private Date createdTimestamp;
	private Date lastEditedTimestamp;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	/**
	 * The id is stored as given; nothing here keeps it unique.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(Date createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public Date getLastEditedTimestamp() {
		return lastEditedTimestamp;
	}

	public void setLastEditedTimestamp(Date lastEditedTimestamp) {
		this.lastEditedTimestamp = lastEditedTimestamp;
	}
}
