package io.bridarel.preview.project.module.conversation.input.message;

/**
 * A typed text message from the input bar.
 */
public class TextConversationMessage extends ConversationMessage {
    /**
     * Starts as "" so an empty send reads as empty text rather than null.
     */
    private String textMessage = "";

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }
}
