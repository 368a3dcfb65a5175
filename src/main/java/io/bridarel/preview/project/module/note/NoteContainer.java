package io.bridarel.preview.project.module.note;

import java.util.ArrayList;

/**
 * All notes of one note header, kept in MyMemory and uploaded as a whole.
 */
public class NoteContainer {
	/**
	 * The container is uploaded as a whole, so this list is the full set of notes; it starts
	 * empty, not null.
	 */
	private ArrayList<Note> notes = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public ArrayList<Note> getNotes() {
		return notes;
	}

	public void setNotes(ArrayList<Note> notes) {
		this.notes = notes;
	}
}
