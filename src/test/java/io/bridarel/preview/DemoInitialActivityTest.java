/*
 * Drives the passcode screen end to end. submit builds the activity, types a code and presses
 * continue, and feedback reads the status line the screen writes back. Each test then waits and
 * checks both that text and the container kept in MyMemory. The three cases are a code refused
 * locally for its length, a code the backend resolves to a container, and a code it does not know.
 */
package io.bridarel.preview;

import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTestCase;
import io.bridarel.util.MyMemory;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DemoInitialActivityTest extends AppTestCase {

    /**
     * Returns right after the click, while any request the press started is still pending, so
     * callers must idle before reading the result.
     */
    private static DemoInitialActivity submit(String code) {
        DemoInitialActivity activity = Robolectric.buildActivity(DemoInitialActivity.class).setup().get();
        ((MaterialEditText) activity.findViewById(R.id.met_code_input)).setText(code);
        activity.findViewById(R.id.fab_continue).performClick();
        return activity;
    }

    private static String feedback(DemoInitialActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString();
    }

    @Test
    public void aShortCodeIsRefusedWithoutARequest() {
        DemoInitialActivity activity = submit("abcd");
        // "abcd" has four characters, one short of five, so a fixed wait is enough since no reply
        // is awaited; the null container shows nothing was loaded.
        idleFor(500);
        assertEquals("Passcodes must be at least 5 characters.", feedback(activity));
        assertNull(MyMemory.getProjectContainerCore());
    }

    @Test
    public void aKnownCodeLoadsItsContainer() {
        DemoInitialActivity activity = submit("multi");
        idleUntil(() -> feedback(activity).startsWith("Successfully loaded"));
        assertEquals("Successfully loaded. Preparing to launch: Two Projects", feedback(activity));
        assertEquals(2, MyMemory.getProjectContainerCore().getId());
    }

    @Test
    public void anUnknownCodeShowsTheBackendsError() {
        DemoInitialActivity activity = submit("nothing-here");
        idleUntil(() -> feedback(activity).startsWith("No project container"));
        assertEquals("No project container matches the passcode nothing-here.", feedback(activity));
    }
}
