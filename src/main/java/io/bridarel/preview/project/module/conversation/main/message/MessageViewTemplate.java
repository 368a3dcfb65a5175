/*
 * A plain holder that a message view reads to lay out one bubble: sender and timing, the Message
 * content, packed colours, Boolean switches for the extras around the bubble, and margins. It does
 * no work itself. Every field is set and read through its getter and setter, and nothing is given
 * a value beyond Java's own defaults.
 */
package io.bridarel.preview.project.module.conversation.main.message;

import java.util.Date;

/**
 * Everything a MessageViewContainer shows for one message: who sent it, its content, colours,
 * and which extras (time, avatar, username, margins in dp) go around the bubble.
 */
public class MessageViewTemplate {
    private int id;
    private int sentByUserId;
    private Date timestamp;
    /**
     * Typed as the abstract Message, so it can hold any subclass such as TextMessage; readers must
     * check the concrete type.
     */
    private Message message;
    /**
     * This field and the three include flags are Boolean wrappers that start null, not false.
     * Unboxing one, as in if (getIncludeAvatar()), throws until it has been set.
     */
    private Boolean forCurrentUser;
    private String username;
    private String sentByUserAvatarUrl;
    /**
     * The colours are packed ints, not hex strings. Left unset they are 0, which as an ARGB value
     * is fully transparent.
     */
    private int bubbleColor;
    private int defaultTextColor;
    private Boolean includeTimeAbove;
    private Boolean includeAvatar;
    private Boolean includeUsernameAbove;
    /**
     * Both margins default to 0 and are stored as plain numbers; any conversion from dp to pixels
     * happens outside this class.
     */
    private int marginAbove;
    private int marginBelow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSentByUserId() {
        return sentByUserId;
    }

    public void setSentByUserId(int sentByUserId) {
        this.sentByUserId = sentByUserId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Boolean getForCurrentUser() {
        return forCurrentUser;
    }

    public void setForCurrentUser(Boolean forCurrentUser) {
        this.forCurrentUser = forCurrentUser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSentByUserAvatarUrl() {
        return sentByUserAvatarUrl;
    }

    public void setSentByUserAvatarUrl(String sentByUserAvatarUrl) {
        this.sentByUserAvatarUrl = sentByUserAvatarUrl;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public Boolean getIncludeTimeAbove() {
        return includeTimeAbove;
    }

    public void setIncludeTimeAbove(Boolean includeTimeAbove) {
        this.includeTimeAbove = includeTimeAbove;
    }

    public Boolean getIncludeAvatar() {
        return includeAvatar;
    }

    public void setIncludeAvatar(Boolean includeAvatar) {
        this.includeAvatar = includeAvatar;
    }

    public Boolean getIncludeUsernameAbove() {
        return includeUsernameAbove;
    }

    public void setIncludeUsernameAbove(Boolean includeUsernameAbove) {
        this.includeUsernameAbove = includeUsernameAbove;
    }

    public int getMarginAbove() {
        return marginAbove;
    }

    public void setMarginAbove(int marginAbove) {
        this.marginAbove = marginAbove;
    }

    public int getMarginBelow() {
        return marginBelow;
    }

    public void setMarginBelow(int marginBelow) {
        this.marginBelow = marginBelow;
    }
}
