package io.bridarel.preview.project.module.conversation.input.message;

/**
 * What the input bar hands over on send; one subclass per input type.
 */
public abstract class ConversationMessage {
}
