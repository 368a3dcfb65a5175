/*
 * Callback for a tap on a recipient row, handing over the tapped row's view holder and its user.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import io.bridarel.core.UserObject;

public interface RecipientSelectAdapterOnItemClick {
    void onRecipientClick(RecipientAdapter.RecipiantRowViewHolder holder, UserObject user);
}
