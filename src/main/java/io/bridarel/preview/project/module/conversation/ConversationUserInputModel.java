/*
 * Builds locally created ConversationUserInput records for a sending user in a conversation. The
 * two shortcut builders resolve the conversation name and the sender's profile name and image.
 * They then call the generic builder with a header-type key and one payload string, passing empty
 * strings in the other slots. The generic builder stamps each record as local, with the current
 * time and a fresh random id.
 */
package io.bridarel.preview.project.module.conversation;

import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.UserModel;

import java.util.Date;
import java.util.UUID;

public class ConversationUserInputModel {
    // Key
    public static int KEY_MESSAGE_SENT_HEADER_ID = (int) 1;
    /**
     * Like the message-sent key above, these are header-type ids stored through setPmcvuihId; the
     * opened builder passes 2.
     */
    public static int KEY_CONVERSATION_OPENED_HEADER_ID = (int) 2;
    public static int KEY_CONVERSATION_UPDATES_RECEIVED_ID = (int) 3;

    /**
     * The message text goes into arg1 and the resolved conversation name into the arg11 slot.
     * userObject and conversation must be non-null because their ids are read directly.
     */
    public static ConversationUserInput createMessageConversationUserInput(UserObject userObject, String message, Conversation conversation, ConversationSystem conversationSystem, ProfileSystem profileSystem) {
        String conversationName = ConversationModel.getConversationName(conversation, userObject, conversationSystem);
        ConversationUserInput conversationUserInput = createConversationUserInput(
                userObject.getId(),
                conversation.getId(),
                KEY_MESSAGE_SENT_HEADER_ID,
                message,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                conversationName,
                "",
                "",
                UserModel.getProfileName(userObject, profileSystem),
                UserModel.getProfileImage(userObject, profileSystem)
        );
        return conversationUserInput;
    }

    /**
     * printSize is passed as its decimal string in arg1, so 20 becomes "20"; the other arguments
     * are laid out as in the message builder.
     */
    public static ConversationUserInput createConversationOpenedUserInput(UserObject userObject, int printSize, Conversation conversation, ConversationSystem system, ProfileSystem profileSystem) {
        String conversationName = ConversationModel.getConversationName(conversation, userObject, system);
        ConversationUserInput conversationUserInput = createConversationUserInput(
                userObject.getId(),
                conversation.getId(),
                KEY_CONVERSATION_OPENED_HEADER_ID,
                Integer.toString(printSize),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                conversationName,
                "",
                "",
                UserModel.getProfileName(userObject, profileSystem),
                UserModel.getProfileImage(userObject, profileSystem)
        );
        return conversationUserInput;
    }

    /**
     * The ids come first in the order user, conversation, header type, followed by the positional
     * string arguments. Callers pass empty strings rather than null for the slots they do not
     * fill.
     */
    public static ConversationUserInput createConversationUserInput(int pcuId, int pmcvId, int pmcvuihId, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String rid, String ruid, String sendingUserName, String sendingUserImage) {
        ConversationUserInput conversationUserInput = new ConversationUserInput();

        conversationUserInput.setPcuId(pcuId);
        conversationUserInput.setPmcvId(pmcvId);
        conversationUserInput.setPmcvuihId(pmcvuihId);

        conversationUserInput.setArg1(arg1);
        conversationUserInput.setArg2(arg2);
        conversationUserInput.setArg3(arg3);
        conversationUserInput.setArg4(arg4);
        conversationUserInput.setArg5(arg5);
        conversationUserInput.setArg6(arg6);
        conversationUserInput.setArg7(arg7);
        conversationUserInput.setArg8(arg8);
        conversationUserInput.setArg9(arg9);
        conversationUserInput.setArg10(arg10);

        conversationUserInput.setCreatedLocally(true);
        // The creation time is read twice, once as epoch milliseconds and once as a Date, so the
        // two values can differ by the time between the calls.
        conversationUserInput.setUnixTimeCreated(System.currentTimeMillis());
        conversationUserInput.setTimestamp(new Date());

        conversationUserInput.setSendingUserName(sendingUserName);
        conversationUserInput.setSendingUserImage(sendingUserImage);

        // Each call gets a new UUID, so two records built from identical arguments still have
        // different id strings.
        conversationUserInput.setRandomIdString(UUID.randomUUID().toString());

        return conversationUserInput;
    }
}
