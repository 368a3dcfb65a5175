/*
 * Reports a tapped list row, passing both its ConversationRowViewHolder and the Conversation it
 * shows.
 */
package io.bridarel.preview.project.module.conversation.list;

import io.bridarel.preview.project.module.conversation.Conversation;

public interface ConversationAdapterOnItemClick {
    void onConversationClick(ConversationAdapter.ConversationRowViewHolder conversationRowViewHolder, Conversation conversation);
}
