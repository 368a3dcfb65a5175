/*
 * Realm-persisted record of a push notification shown to the user, keyed by a unique id and
 * indexed by group id. It holds the text, icon, link and colour used to build the system
 * notification, plus a flag that allows it to show while the app is in the foreground.
 */
package io.bridarel.util.downstream.pushnotification;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class MyNotification extends RealmObject {
    /**
     * Primary key. Because copyToRealmOrUpdate overwrites a row with the same id, callers pass -1
     * to have the helper assign the next free id.
     */
    @PrimaryKey
    private int id;
    @Index
    private int groupId;
    private String title;
    private String message;
    private String icon;
    private String link;
    /**
     * Passed to Color.parseColor when the notification is built, so it must be a form that method
     * accepts, such as "#RRGGBB".
     */
    private String color;
    private boolean showWhileAppOpen;


    /**
     * Realm needs this no-argument constructor to create instances when it reads stored rows.
     */
    public MyNotification() {
    }

    /**
     * Fields are set through the setters rather than assigned directly, which keeps one path for
     * every write.
     */
    public MyNotification(int id, int groupId, String title, String message, String icon, String link, String color, boolean showWhileAppOpen) {
        setId(id);
        setGroupId(groupId);
        setTitle(title);
        setMessage(message);
        setIcon(icon);
        setLink(link);
        setColor(color);
        setShowWhileAppOpen(showWhileAppOpen);
    }


    public boolean isShowWhileAppOpen() {
        return showWhileAppOpen;
    }

    public void setShowWhileAppOpen(boolean showWhileAppOpen) {
        this.showWhileAppOpen = showWhileAppOpen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
