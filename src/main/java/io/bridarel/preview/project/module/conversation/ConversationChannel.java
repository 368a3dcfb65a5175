/*
 * A plain holder for one channel's id, join code, display text, image string and read-only list.
 * Each String starts as "" and is stored as given.
 */
package io.bridarel.preview.project.module.conversation;

/**
 * A channel: a conversation joined by code. readOnly lists the user ids allowed to post
 * ("3,7"); empty means everyone may.
 */
public class ConversationChannel {
    private int id;
    private String code = "";
    private String name = "";
    private String description = "";
    private String image = "";
    /**
     * Because this starts as "", a new channel lets everyone post until a list of ids is set.
     */
    private String readOnly = "";

    /**
     * The field initializers still run here, so a new channel has empty strings and id 0.
     */
    public ConversationChannel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }
}
