package io.bridarel.preview.project.module.conversation;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.Collections;

public class ConversationLocalStorageModel {

    public static ArrayList<Conversation> getConversationList(Boolean trim, BaseApplication app) {
        if (trim) {
            trimConversationsList();
        }

        Collections.sort(app.getConversations(), new ConversationModel.ConversationTimestampComparator());
        return app.getConversations();
    }

    public static void trimConversationsList() {
        // currently a no-op
    }

    /**
     * For server updates, a "to" or "from" conversation is retyped to "conversations" once any
     * message in it fails the direction rule. "to" needs every message from someone else, "from"
     * needs every message from this user. The conversation is then stored, replacing any entry
     * with the same id.
     */
    public static void addOrUpdateConversation(BaseApplication app, Conversation newConversation, Boolean isServerUpdate) {
        // If new chat bubble and isn't group event list, and type is to/from update type. This makes it not add these types of events in this list
        if (isServerUpdate && !newConversation.getType().equals("channels")) {
            int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
            String ct = newConversation.getType();

            // The type is read once into ct, so a retype partway through the loop doesn't change
            // which rule checks the remaining inputs.
            if (ct.equals("to") || ct.equals("from")) {
                for (ConversationUserInput cui : newConversation.getConversationUserInputs()) {
                    if (ct.equals("to")) {
                        if (ConversationModel.isConversationUserInputMessage(cui)) {
                            if (cui.getPcuId() == userId) {
                                newConversation.setType("conversations");
                            }
                        }
                    } else if (ct.equals("from")) {
                        if (ConversationModel.isConversationUserInputMessage(cui)) {
                            if (cui.getPcuId() != userId) {
                                newConversation.setType("conversations");
                            }
                        }
                    }
                }
            }
        }

        ArrayList<Conversation> localConversations = app.getConversations();

        Boolean updatedConversation = false;
        for (int x=0; x < localConversations.size(); x++) {
            Conversation existingConversation = localConversations.get(x);
            // Ids are matched by value, so an incoming conversation replaces the stored object
            // whole, along with its inputs.
            if (newConversation.getId() == existingConversation.getId()) {
                // update existing
                localConversations.set(x, newConversation);
                updatedConversation = true;
                break;
            }
        }

        if (!updatedConversation) {
            // store new
            localConversations.add(newConversation);
        }
    }

    /**
     * Appends the input to the conversation whose id equals its pmcvId. If an input with the same
     * random id is already there, nothing is added.
     */
    public static void addConversationUserInput(ConversationUserInput newCui, BaseApplication app) {
        ArrayList<Conversation> localConversation = getConversationList(false, app);

        for (Conversation c : localConversation) {
            if (c.getId() != newCui.getPmcvId()) {
                // Not conversation
                continue;
            }

            // add new cui to c
            Boolean duplicateCui = false;
            for (ConversationUserInput existingCui : c.getConversationUserInputs()) {
                // A duplicate stops the whole search, not just this conversation.
                if (existingCui.getRandomIdString().equals(newCui.getRandomIdString())) { // Only use the random id because there isn't an id as it just got sent here.
                    duplicateCui = true;
                    break;
                }
            }

            if (duplicateCui) {
                // don't add
                break;
            }

            // add
            c.getConversationUserInputs().add(newCui);
        }
    }
}
