/*
 * Exercises the start screen that loads container 1 when it launches. waitForButton blocks until
 * the action button is both visible and clickable, which these tests treat as the end of loading,
 * whether it succeeded or failed; message reads the status text. The tests check a successful load
 * that creates an anonymous user, a local password that must be given before the project opens,
 * and a failed load that the same button recovers once the backend's HTTP side is back. State is
 * read from MyMemory and from the base class's backend.
 */
package io.bridarel.preview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.bridarel.AppTestCase;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitialActivityTest extends AppTestCase {

    private static String message(InitialActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_loading_messages)).getText().toString();
    }

    /**
     * Visibility alone is not enough here: loading counts as finished only once the button also
     * accepts clicks.
     */
    private static void waitForButton(InitialActivity activity) {
        View button = activity.findViewById(R.id.b_action);
        idleUntil(() -> button.getVisibility() == View.VISIBLE && button.isClickable());
    }

    @Test
    public void loadsTheContainerAndCreatesAnAnonymousUser() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        waitForButton(activity);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loading_success_message), message(activity));
        assertEquals(1, MyMemory.getProjectContainerCore().getId());
        // Container 1 has privacy level 1: a new anonymous user is created, stored and known to the backend
        assertNotNull(MyMemory.getUserAuth());
        assertNotNull(backend.userById(MyMemory.getUserAuth().getUserId()));
    }

    @Test
    public void continueAsksForTheLocalPasswordOnce() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        waitForButton(activity);
        View button = activity.findViewById(R.id.b_action);

        // A wrong password is refused and nothing opens
        button.performClick();
        // The click opens a MaterialDialog with a text input, which is taken from Robolectric's
        // record of the latest dialog shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("wrong");
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idleFor(200);
        assertEquals("Password was not correct. Please try again.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the next queued start, so null proves the wrong password
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The right one opens the project
        button.performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(activity.getString(R.string.local_password));
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idleFor(200);
        assertEquals(ProjectActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // and is not asked for again
        ShadowDialog.reset();
        button.performClick();
        idleFor(200);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ProjectActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoppedBackendShowsTheFailureAndRefreshSendsAgain() throws Exception {
        // Stopping HTTP before setup makes the initial load fail; the restart sits in finally so a
        // failed assertion cannot leave the backend down for later tests.
        backend.stopHttp();
        InitialActivity activity;
        try {
            activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
            waitForButton(activity);
            assertEquals(activity.getString(R.string.loading_failure_message), message(activity));
        } finally {
            backend.restartHttp();
        }

        // After a failure the same button acts as a refresh and sends the load again; the test
        // waits until the success text replaces the failure text.
        activity.findViewById(R.id.b_action).performClick();
        idleUntil(() -> message(activity).equals(activity.getString(R.string.loading_success_message)));
        assertTrue(activity.findViewById(R.id.b_action).isClickable());
    }
}
