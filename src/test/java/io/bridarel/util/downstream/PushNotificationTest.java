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
    private static void push(String title, String message) {
        String data = "[{\"dahId\":1,\"data\":\"{\\\"groupId\\\":\\\"3\\\",\\\"title\\\":\\\"" + title + "\\\",\\\"message\\\":\\\"" + message
                + "\\\",\\\"icon\\\":\\\"\\\",\\\"link\\\":\\\"internal://104/projectActivity\\\",\\\"color\\\":\\\"#1565C0\\\",\\\"showWhileAppOpen\\\":\\\"false\\\"}\"}]";
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "100000000001");
        intent.putExtra("data", data);
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushesAreGroupedClearedOnOpeningAndOpenTheirLink() {
        openProject(7);
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app goes to the background
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        push("Fair news", "Doors open at 9");
        idleUntil(() -> shadowOf(notificationManager).getAllNotifications().size() == 1);
        push("Fair news", "Lunch is at 12");
        idleUntil(() -> shadowOf(notificationManager).getNotification(3).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length == 2);

        Notification notification = shadowOf(notificationManager).getNotification(3);
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        assertEquals("Fair news", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lunch is at 12", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping it opens the project screen, which follows its link to the FAQ module
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ProjectActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(ProjectActivity.class, tapped).setup();
        assertEquals(10, nextStartedActivity().getIntExtra("firstModuleHeaderId", -1));

        // Opening the app cleared them
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
