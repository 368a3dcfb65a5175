/*
 * Reads and changes the notes cached in MyMemory under the header id given at construction. Each
 * operation fetches the cached NoteContainer, edits its note list and writes it back with
 * setLocalNoteContainer. Notes are located by id through a linear scan. saveNoteContainerToServer
 * serializes the cached container with Gson and hands it to UserInputWrite.
 */
package io.bridarel.preview.project.module.note;

import com.google.gson.Gson;

import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;
import java.util.Date;

public class NoteModel {

    /**
     * Key under which this model's container lives in MyMemory.
     */
    int pmnhId = -1;

    public NoteModel(int _pmnhId) {
        this.pmnhId = _pmnhId;
    }

    // LOCAL NOTE ITEM CONTAINER

    public NoteContainer getLocalNoteContainer() {

        NoteContainer noteContainer = MyMemory.getLocalNoteContainer(this.pmnhId);

        // When nothing is cached yet, a new empty container is returned; it is not written back
        // until a change is saved.
        if (noteContainer == null) {
            noteContainer = new NoteContainer();
            noteContainer.setNotes(new ArrayList<Note>());
        }

        return noteContainer;
    }

    public void deleteNote(int _noteId) {

        NoteContainer noteContainer = this.getLocalNoteContainer();

        // Precondition: the id must be present, otherwise the index is -1 and remove throws
        // IndexOutOfBoundsException.
        int indexToDel = this._getIndexOfNoteId(_noteId, noteContainer);
        ArrayList<Note> noteList = noteContainer.getNotes();
        noteList.remove(indexToDel);
        noteContainer.setNotes(noteList);

        MyMemory.setLocalNoteContainer(noteContainer, this.pmnhId);
    }

    public Note saveNote(Note _note, NoteContainer _noteContainer) {

        // With no container passed, this reads MyMemory directly rather than through
        // getLocalNoteContainer, so the cache must already hold one.
        if (_noteContainer == null) {
            _noteContainer = MyMemory.getLocalNoteContainer(this.pmnhId);
        }

        // The note replaces the entry with the same id in place, keeping its list position; that
        // id must already exist.
        int indexToUpdate = this._getIndexOfNoteId(_note.getId(), _noteContainer);
        _noteContainer.getNotes().set(indexToUpdate, _note);

        MyMemory.setLocalNoteContainer(_noteContainer, this.pmnhId);

        return _note;
    }

    public Note getNote(int _noteId) {

        ArrayList<Note> notes = this.getLocalNoteContainer().getNotes();
        for (int i = 0; i < notes.size(); i++) {
            Note n = notes.get(i);
            if (n.getId() == _noteId)
                return n;
        }

        return null;
    }

    public int newNote(NoteContainer _noteContainer) {

        if (_noteContainer == null)
            _noteContainer = this.getLocalNoteContainer();

        // The new id is one more than the largest existing id, or 1 for an empty list; for
        // example, ids 2 and 7 give 8. Starting from 0 also keeps the new id at 1 or more when
        // existing ids are negative.
        int newId = 0;
        for (Note tmpNote : _noteContainer.getNotes()) {
            if (tmpNote.getId() > newId)
                newId = tmpNote.getId();
        }
        newId++;

        Note newNote = new Note();
        newNote.setId(newId);
        newNote.setTitle("");
        newNote.setContent("");

        newNote.setCreatedTimestamp(new Date());
        newNote.setLastEditedTimestamp(new Date());

        ArrayList<Note> noteList = _noteContainer.getNotes();
        noteList.add(newNote);
        _noteContainer.setNotes(noteList);

        MyMemory.setLocalNoteContainer(_noteContainer, this.pmnhId);

        return newId;
    }

    /**
     * Returns the first position whose note has the given id, or -1 when none matches.
     */
    public int _getIndexOfNoteId(int _noteId, NoteContainer _noteContainer) {

        ArrayList<Note> noteList = _noteContainer.getNotes();

        for (int i = 0; i < noteList.size(); i++) {
            if (noteList.get(i).getId() == _noteId)
                return i;
        }

        return -1;
    }

    public void saveNoteContainerToServer(int _pmId, int _moduleType) {
        NoteContainer localNoteContainer = this.getLocalNoteContainer();

        UserInputWrite.noteContainerSubmission(_pmId, _moduleType, new Gson().toJson(localNoteContainer, NoteContainer.class));

    }

}
