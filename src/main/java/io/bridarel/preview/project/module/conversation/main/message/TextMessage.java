/*
 * Holds one bubble's text as a string that starts empty rather than null.
 */
package io.bridarel.preview.project.module.conversation.main.message;

/**
 * A text bubble's content.
 */
public class TextMessage extends Message {
    private String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
