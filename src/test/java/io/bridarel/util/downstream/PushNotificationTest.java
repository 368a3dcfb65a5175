/*
 * Tests how GCM pushes become notifications. Pushes of the same group share one notification whose
 * text lines grow, while a push of another group gets a notification of its own. Tapping a
 * notification opens ProjectActivity, which follows the push's link to a module and reports the
 * tap as a user input. Opening the app clears all of them. The test empties the ActivityManager's
 * process list first so that the app looks backgrounded, since every push here carries
 * showWhileAppOpen "false".
 */
package io.bridarel.util.downstream;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.bridarel.AppTestCase;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.downstream.gcm.MyGcmListenerService;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotificationTest extends AppTestCase {

    /** What GCM does with a push: starts the listener service with the push's data. */
    private static void push(int groupId, String title, String message, String link) {
        // The outer JSON array holds one object whose "data" field is itself JSON stored as a
        // string, which is why it is escaped twice; for group 3 the inner text reads
        // {"groupId":"3",...}. The arguments are pasted in without escaping, so they must not
        // contain quotes or backslashes.
        String data = "[{\"dahId\":1,\"data\":\"{\\\"groupId\\\":\\\"" + groupId + "\\\",\\\"title\\\":\\\"" + title + "\\\",\\\"message\\\":\\\"" + message
                + "\\\",\\\"icon\\\":\\\"\\\",\\\"link\\\":\\\"" + link + "\\\",\\\"color\\\":\\\"#1565C0\\\",\\\"showWhileAppOpen\\\":\\\"false\\\"}\"}]";
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "100000000001");
        intent.putExtra("data", data);
        // create() runs before startCommand as the service lifecycle requires; the command gets
        // flags 0 and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushesAreGroupedClearedOnOpeningAndOpenTheirLink() {
        openProject(7);
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app goes to the background
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        push(3, "Fair news", "Doors open at 9", "internal://104/projectActivity");
        idleUntil(() -> shadowOf(notificationManager).getAllNotifications().size() == 1);
        push(3, "Fair news", "Lunch is at 12", "internal://104/projectActivity");
        // The notification id is the group id, so the second push of group 3 adds a second inbox
        // line to notification 3.
        idleUntil(() -> shadowOf(notificationManager).getNotification(3).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length == 2);

        Notification notification = shadowOf(notificationManager).getNotification(3);
        // There is still only one notification, because the second push updated id 3 instead of
        // posting a new one.
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        assertEquals("Fair news", notification.extras.getString(Notification.EXTRA_TITLE));
        // The plain text holds the newest message, while the inbox lines keep both.
        assertEquals("Lunch is at 12", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A push of another group, with its own link, is shown beside it
        push(4, "Workshops", "Room B is open", "internal://109/projectActivity");
        idleUntil(() -> shadowOf(notificationManager).getAllNotifications().size() == 2);

        // Tapping that one opens the project screen, which follows its link to the notes module
        // and reports the tap with its id, 3
        Intent tapped = shadowOf(shadowOf(notificationManager).getNotification(4).contentIntent).getSavedIntent();
        // The PendingIntent's saved intent shows which screen a tap would launch.
        assertEquals(ProjectActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(ProjectActivity.class, tapped).setup();
        // Building the activity from the tapped intent makes it start the linked module at once;
        // -1 would mean the extra is missing.
        assertEquals(15, nextStartedActivity().getIntExtra("firstModuleHeaderId", -1));
        // The report is uploaded asynchronously, so the test waits instead of asserting, and it
        // matches on arg1 because other inputs of type 6 may also arrive.
        idleUntil(() -> receivedInputs(6).stream().anyMatch(input -> input.path("arg1").asText().equals("3")));

        // Opening the app cleared them
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
