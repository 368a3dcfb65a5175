package io.bridarel.preview.project.module.conversation.main.message;

/**
 * Content of one chat bubble; one subclass per kind of content.
 */
public abstract class Message {
}
