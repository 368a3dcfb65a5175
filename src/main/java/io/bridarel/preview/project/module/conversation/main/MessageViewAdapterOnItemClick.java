package io.bridarel.preview.project.module.conversation.main;

/**
 * Click callback slot of MessageViewAdapter; bubbles have no click action yet.
 */
public interface MessageViewAdapterOnItemClick {
}
