package io.bridarel.preview.project.module.note;

import io.bridarel.core.Module;

/**
 * Note module: the header and the note header fetched for it.
 */
public class NoteModule extends Module {
	/**
	 * Null until the note header is fetched and set; callers must check before use.
	 */
	private NoteHeader noteHeader;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public NoteHeader getNoteHeader() {
		return noteHeader;
	}

	public void setNoteHeader(NoteHeader noteHeader) {
		this.noteHeader = noteHeader;
	}
}
