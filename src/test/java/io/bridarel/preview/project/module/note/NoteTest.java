package io.bridarel.preview.project.module.note;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInput;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The note module (type 15) against the backend stand-in's note module 109 (note header 1): notes
 * written on the device, kept per note header, and uploaded as a user input at most every 10 minutes.
 */
public class NoteTest extends AppTestCase {

    private static ProjectActivity openNotes() {
        ProjectActivity projectActivity = openProject(15);
        // The adapter is set even when the list is empty, so this marks the end of loading.
        idleUntil(() -> ((RecyclerView) projectActivity.findViewById(R.id.rv_list_note)).getAdapter() != null);
        return projectActivity;
    }

    /** Edits the open note and taps done. */
    private static void edit(NoteActivity activity, String title, String content) {
        activity.findViewById(R.id.fab_edit_note).performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        // In edit mode the left toolbar icon saves and leaves edit mode.
        activity.findViewById(R.id.iv_toolbar_activity_note_left_icon).performClick();
    }

    /** A new note, made with the list's add button, open in its screen. */
    private static NoteActivity newNote(ProjectActivity projectActivity) {
        projectActivity.findViewById(R.id.fab_add_note).performClick();
        Intent intent = nextStartedActivity();
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    @Test
    public void writesANoteKeepsItAndUploadsItAtMostEveryTenMinutes() {
        ProjectActivity projectActivity = openNotes();
        assertTrue(visibleTexts(projectActivity.findViewById(R.id.rv_list_note)).isEmpty());
        NoteActivity activity = newNote(projectActivity);
        // Note 1 of note header 1. The new note is already stored, with an empty title.
        Note note = new NoteModel(1).getNote(1);
        assertEquals("", note.getTitle());

        // Read-only until the edit button is tapped
        activity.findViewById(R.id.et_content).performClick();
        assertEquals("Note is in read-only mode. Tap the edit button below.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.et_content).isFocusable());

        edit(activity, "Packing list", "Badge, charger");
        // The first save always uploads, since there is no earlier upload to compare against.
        idleUntil(() -> receivedInputs(7).size() == 1);
        JsonNode upload = receivedInputs(7).get(0);
        assertEquals(109, upload.path("pmId").asInt());
        // arg1 carries the note header id and arg4 the content.
        assertEquals("1", upload.path("arg1").asText());
        assertTrue(upload.path("arg4").asText().contains("Badge, charger"));
        assertTrue(note.getLastEditedTimestamp().after(note.getCreatedTimestamp()));

        // Saved again within 10 minutes: kept on the device only
        edit(activity, "Packing list", "Badge, charger, umbrella");
        // Long enough for an upload to have shown up, so its absence means a skipped upload.
        idleFor(500);
        assertEquals(1, receivedInputs(7).size());

        // Once the last upload is older than 10 minutes, the next save uploads again
        for (UserInput input : Realm.getDefaultInstance().where(UserInput.class).equalTo("pcuihId", 7).findAll()) {
            // The stored upload times are moved back 11 minutes, past the 10-minute window. The
            // clock itself is not changed.
            input.setTimestamp(new Date(input.getTimestamp().getTime() - 11 * 60000L));
        }
        edit(activity, "Packing list", "Badge, charger, umbrella, map");
        idleUntil(() -> receivedInputs(7).size() == 2);
        assertTrue(receivedInputs(7).get(1).path("arg4").asText().contains("umbrella, map"));
        // Outside edit mode, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The note is still there when the app comes back
        MyMemory.init();
        ProjectActivity again = openNotes();
        assertTrue(visibleTexts(again.findViewById(R.id.rv_list_note)).containsAll(asList("Packing list", "Badge, charger, umbrella, map")));
    }

    @Test
    public void restoresTheLastUploadAndDeletesOnTheDeviceOnly() {
        ProjectActivity projectActivity = openNotes();
        NoteActivity activity = newNote(projectActivity);
        // Back in edit mode leaves it without saving
        activity.findViewById(R.id.fab_edit_note).performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Not saved");
        // In edit mode, back only leaves edit mode, and the typed title is dropped.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("", new NoteModel(1).getNote(1).getTitle());
        edit(activity, "Speakers", "Ask about the slides.");
        idleUntil(() -> receivedInputs(7).size() == 1);

        // A device that lost its notes gets the container it last uploaded back
        MyMemory.setLocalNoteContainer(null, 1);
        projectActivity.launchModule(ModuleModel.getModuleHeaderFromPmId(109));
        idleUntil(() -> visibleTexts(projectActivity.findViewById(R.id.rv_list_note)).contains("Speakers"));

        // Deleting asks first, then removes the note here, not on the server
        projectActivity.findViewById(R.id.cv_main).performClick();
        NoteActivity opened = Robolectric.buildActivity(NoteActivity.class, nextStartedActivity()).setup().get();
        assertEquals("Ask about the slides.", ((EditText) opened.findViewById(R.id.et_content)).getText().toString());
        // The right toolbar icon deletes, and the dialog's positive button confirms.
        opened.findViewById(R.id.iv_toolbar_activity_note_right_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(opened.isFinishing());
        assertTrue(new NoteModel(1).getLocalNoteContainer().getNotes().isEmpty());
        // Still one upload, so the delete was never sent.
        assertEquals(1, receivedInputs(7).size());
    }
}
