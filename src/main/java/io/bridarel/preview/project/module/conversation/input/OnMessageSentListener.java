package io.bridarel.preview.project.module.conversation.input;

import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;

/**
 * Told by ConversationInputView when the user taps send.
 */
public interface OnMessageSentListener {
    /**
     * Called with the subclass for the input type, for example TextConversationMessage for typed
     * text.
     */
    void onMessageSent(ConversationMessage conversationMessage);
}
