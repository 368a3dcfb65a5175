/*
 * Shows push notifications and keeps each one in Realm until the app is opened. pushNotification
 * returns early while the app is in the foreground unless the notification allows it, then assigns
 * an id and builds a notification that opens ProjectActivity with the id and link. It adds the
 * messages of stored notifications in the same group as extra inbox lines, stores the new one, and
 * posts it under its group id, so a group shows as one stacked notification. handleAppOpened
 * cancels every shown notification and deletes every stored one, so the next push of a group
 * starts fresh.
 */
package io.bridarel.util.downstream.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MyNotificationHelper {

    /**
     * Clearing both the shown notifications and the stored rows keeps the two in step; clearing
     * only one would bring old messages back as inbox lines in the next push.
     */
    public static void handleAppOpened() {
        NotificationManager mNotifyMgr = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.cancelAll();
        clearUnconsumedNotifications();
    }

    /**
     * Returns one more than the largest stored id, or 1 when the table is empty: with stored ids 2
     * and 4 it returns 5.
     */
    public static int getNextNotificationId() {
        Realm r = MyRealmHelper.getRealmInstance();

        Number currentMax = r.where(MyNotification.class).max("id");
        if (currentMax == null) {
            return 1;
        }

        else {
            return currentMax.intValue() + 1;
        }
    }

    /**
     * Deletes every stored notification in one transaction, whatever its group.
     */
    public static void clearUnconsumedNotifications() {
        Realm r = MyRealmHelper.getRealmInstance();
        r.beginTransaction();
        r.delete(MyNotification.class);
        r.commitTransaction();
    }

    /**
     * An id of -1 is replaced before saving, and an existing row with the same id is overwritten
     * rather than duplicated.
     */
    public void _addUnconsumedNotificationToLocalMemory(MyNotification myNotification) {
        Realm r = MyRealmHelper.getRealmInstance();

        if (myNotification.getId() == -1) {
            myNotification.setId(getNextNotificationId());
        }

        r.beginTransaction();
        r.copyToRealmOrUpdate(myNotification);
        r.commitTransaction();
    }

    /**
     * Copies the live query results into a plain list that holds every stored notification, across
     * all groups.
     */
    public ArrayList<MyNotification> _getUnconsumedNotificationsFromLocalMemory() {
        Realm r = MyRealmHelper.getRealmInstance();

        RealmResults<MyNotification> queryResults = r.where(MyNotification.class).findAll();

        ArrayList<MyNotification> x = new ArrayList<>();
        for (MyNotification mn : queryResults) {
            x.add(mn);
        }

        return x;
    }

    public void pushNotification(MyNotification myNotification) {
        Context context = BaseApplication.getAppContext();

        // A notification without the showWhileAppOpen flag is dropped completely while the app is
        // in the foreground: it is neither shown nor stored.
        if (MyMiscUtil.isAppInForeground() && !myNotification.isShowWhileAppOpen()) {
            return;
        }

        if (myNotification.getId() == -1) {
            myNotification.setId(getNextNotificationId());
        }

        Intent intent = new Intent(context, ProjectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pn_id", myNotification.getId());
        intent.putExtra("pn_link", myNotification.getLink());
        // One PendingIntent per shown notification (its group id), holding the latest push's extras.
        PendingIntent pint = PendingIntent.getActivity(context, myNotification.getGroupId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(myNotification.getTitle())
                        .setContentText(myNotification.getMessage())
                        .setSmallIcon(R.drawable.app_small_icon_for_pn)
                        .setColor(Color.parseColor(myNotification.getColor()))
                        .setContentIntent(pint);

        // Auto-cancel removes the notification from the shade once the user taps it.
        mBuilder = mBuilder.setAutoCancel(true);

        mBuilder.setGroup(Integer.toString(myNotification.getGroupId()));
        mBuilder.setGroupSummary(true);

        // The count starts at 1 for the new notification: with two stored messages in group 7, the
        // inbox lists the new message and then both older ones, and the number shown is 3.
        int numNotifications = 1;

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(myNotification.getMessage());

        for (MyNotification mPn : _getUnconsumedNotificationsFromLocalMemory()) {
            if (mPn.getGroupId() == myNotification.getGroupId()) {
                inboxStyle.addLine(mPn.getMessage());
                // The summary text is set on every match, so it appears only when the group
                // already has stored messages.
                String topText = "Tap to see more...";
                inboxStyle.setSummaryText(topText);
                numNotifications = numNotifications + 1;
                mBuilder.setNumber(numNotifications);
            }
        }

        inboxStyle.setBigContentTitle(myNotification.getTitle());
        mBuilder.setStyle(inboxStyle);

        int notificationId;

        // The notification is saved only after the loop reads the stored ones, so it is not listed
        // twice.
        _addUnconsumedNotificationToLocalMemory(myNotification);
        // Using the group id as the notification id makes each push replace the group's previous
        // system notification instead of adding another one.
        notificationId = myNotification.getGroupId();
        buildNotificationAndNotify(notificationId, mBuilder, context);


        //wake up the phone
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acquiring the lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and releasing it at
        // once lets the normal display timeout take over.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "example");
        wakeLock.acquire();
        wakeLock.release();
    }

    private void buildNotificationAndNotify(int notificationId, NotificationCompat.Builder mBuilder, Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.notify(notificationId, mBuilder.build());
    }
}
