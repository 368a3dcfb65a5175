package io.bridarel.util.link;

import android.content.Intent;

import io.bridarel.AppTestCase;
import io.bridarel.preview.project.ProjectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyLinkHelperTest extends AppTestCase {

    @Test
    public void routesInternalAndExternalLinks() {
        openProject(7);

        // Without an activity to start from, the project screen opens in a new task
        MyLinkHelper.goToLink("internal://115/projectActivity");
        Intent intent = nextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        // -1 is only the fallback when the extra is absent, so a missing firstModuleHeaderId fails
        // here with -1 rather than passing as 0.
        assertEquals(17, intent.getIntExtra("firstModuleHeaderId", -1));
        // Only the NEW_TASK bit is required; other flags may be set as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MyLinkHelper.goToLink("example.com/programme");
        intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/programme", intent.getDataString());
    }

    @Test
    public void incompleteInternalLinksOpenNothing() {
        openProject(7);

        // An id alone, and a survey link without the survey's id
        MyLinkHelper.goToLink("internal://108");
        MyLinkHelper.goToLink("internal://108/surveyActivity");
        // A single null check covers both links, because any activity either call started would be
        // waiting in this queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
