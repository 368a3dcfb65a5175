package io.bridarel.preview.project.module.conversation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ocpsoft.pretty.time.PrettyTime;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.UserModel;
import io.bridarel.preview.project.module.conversation.main.message.Message;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.preview.project.module.conversation.main.message.TextMessage;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageView;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;
import io.bridarel.preview.project.module.conversation.main.message.view.TextMessageView;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyUserConfigModel;
import io.bridarel.util.mqtt.MqttMessage;
import io.bridarel.util.mqtt.MyMqttActionCallback;
import io.bridarel.util.mqtt.MyMqttActionHelper;
import io.bridarel.util.mqtt.MyMqttModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that build names, previews, message views, send checks and mute state for
 * conversations.
 */
public class ConversationModel {

    public static String getUserName(UserObject uo, ConversationSystem cs) {
        String userNameProfileDetailId = (String) cs.getConfigValues().get("user_name_profile_detail_id");

        String uName = "";
        // Any value other than "profilesystem", in any case, must be a numeric profile detail id,
        // or parseInt throws.
        if (! userNameProfileDetailId.toLowerCase().equals("profilesystem")) {
            uName = UserModel.getProfileDetailValue(uo, Integer.parseInt(userNameProfileDetailId));
        }

        // An empty or null detail value also falls back to the profile system name.
        if (userNameProfileDetailId.toLowerCase().equals("profilesystem") || (uName == null || uName.isEmpty())) {
            ProfileSystem ps = MyMemory.getProjectContainerCore().getProfileSystem();

            if (ps != null) {
                uName = UserModel.getProfileName(uo, ps);
            } else {
                uName = "Null PS";
            }
        }

        return uName;
    }

    public static String getConversationName(Conversation conversation, UserObject currentUser, ConversationSystem cs) {
        if (conversation.getChannel() != null) {
            return conversation.getChannel().getName();
        }

        // private conversation
        String conversationName = "";

        // x counts every participant, including the current user. So at most five participants are
        // looked at, and four or five names can appear.
        int x = 0;
        for (UserObject uo : conversation.getParticipantUsers()) {
            if (x >= 5) {
                break;
            }

            if (currentUser.getId() != uo.getId()) {
                conversationName = conversationName + getUserName(uo, cs) + ", ";
            }

            x++;
        }

        // Drops the trailing ", ". For "Ann, Bo, " this gives "Ann, Bo".
        if (conversationName.length() >= 2) {
            conversationName = conversationName.substring(0, conversationName.length() - 2);
        }

        return conversationName;
    }

    public static String getLastMessageTimestampString(Conversation conversation) {
        PrettyTime pt = new PrettyTime();

        Date latestMessageDatetime = getLastMessageTimestamp(conversation);
        return pt.format(latestMessageDatetime);
    }

    public static Date getLastMessageTimestamp(Conversation conversation) {
        // Starts one millisecond after the epoch, so a conversation with no messages sorts as the
        // oldest.
        Date latestMessageDatetime = new Date(1);

        for (ConversationUserInput cui : conversation.getConversationUserInputs()) {
            if (latestMessageDatetime.before(cui.getConvertedTimestamp()) && isConversationUserInputMessage(cui)) {
                latestMessageDatetime = cui.getConvertedTimestamp();
            }
        }

        return latestMessageDatetime;
    }

    public static String getConversationPreviewMessage(Conversation conversation, UserObject currentUser) {
        ConversationUserInput latestMessage = null;

        for (ConversationUserInput cui : conversation.getConversationUserInputs()) {
            if (isConversationUserInputMessage(cui)) {
                if (latestMessage == null) {
                    latestMessage = cui;
                }

                // On equal timestamps the earlier input in list order is kept.
                if (cui.getConvertedTimestamp().after(latestMessage.getConvertedTimestamp())) {
                    latestMessage = cui;
                }
            }
        }

        if (latestMessage == null) {
            // conversation has no messages
            return "";
        }

        String msg = latestMessage.getArg1();
        if (latestMessage.getPcuId() == currentUser.getId()) {
            msg = "You: "+msg;
        }

        return msg;
    }

    public static String[] getConversationPreviewUrls(Conversation conversation, UserObject currentUser, ProfileSystem ps) {
        ArrayList<String> urls = new ArrayList<String>();

        ConversationChannel conversationChannel = conversation.getChannel();
        if (conversationChannel != null) {
            urls.add(conversationChannel.getImage());
        } else {
            for (UserObject uo : conversation.getParticipantUsers()) {
                if (uo.getId() == currentUser.getId()) {
                    continue;
                }

                urls.add(UserModel.getProfileImage(uo, ps));
            }
        }

        return urls.toArray(new String[urls.size()]);
    }

    public static Boolean isConversationUserInputMessage(ConversationUserInput cui) {
        if (cui.getPmcvuihId() == 1) { // message type
            return true;
        }

        return false;
    }

    /* Messages */
    public static ArrayList<MessageViewContainer> generateMessageViewContainerArray(Conversation conversation, ConversationSystem cs, ArrayList<MessageViewContainer> previousMvcArray) {
        if (previousMvcArray == null) {
            previousMvcArray = new ArrayList<MessageViewContainer>();
        }

        ArrayList<ConversationUserInput> conversationUserInputs = conversation.getConversationUserInputs();
        // Sorts the conversation's own list in place, so later reads of it see timestamp order.
        Collections.sort(conversationUserInputs, new ConversationUserInputTimestampComparator());

        ArrayList<MessageViewTemplate> mvts = new ArrayList<MessageViewTemplate>();
        int currentUserId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        /* 1st loop. builds Message View Templates that are used to build Message Views in the 3rd loop */
        MessageViewTemplate lastMvt = null;
        for (ConversationUserInput cui : conversation.getConversationUserInputs()) {
            if (isConversationUserInputMessage(cui)) {
                MessageViewTemplate mvt = new MessageViewTemplate();
                mvt.setId(cui.getId());
                mvt.setSentByUserId(cui.getPcuId());
                mvt.setTimestamp(cui.getConvertedTimestamp());

                mvt.setMessage(generateMessage(cui));
                mvt.setForCurrentUser(cui.getPcuId() == currentUserId);

                mvt.setUsername(cui.getSendingUserName());
                mvt.setSentByUserAvatarUrl(cui.getSendingUserImage());
                mvts.add(mvt);

                int bubbleColor = ConversationConfig.getColor(cs, "primary_color");
                int textColorOnBubble = ConversationConfig.getColor(cs, "text_color_on_primary_color");
                if (! mvt.getForCurrentUser()) {
                    // Other users' bubbles use the text colour at alpha 10 with text at alpha 87,
                    // rather than the primary colours.
                    bubbleColor = MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(cs, "text_color"), 10);
                    textColorOnBubble = MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(cs, "text_color"), 87);
                }
                mvt.setBubbleColor(bubbleColor);
                mvt.setDefaultTextColor(textColorOnBubble);

                if (lastMvt != null) {
                    Date nmt = mvt.getTimestamp();
                    Date lmt = lastMvt.getTimestamp();

                    // A time label appears above a message 60 or more minutes after the one before
                    // it, and always above the first.
                    Boolean includeTimeAbove = MyMiscUtil.getDateDiff(lmt, nmt, TimeUnit.MINUTES) >= 60;
                    mvt.setIncludeTimeAbove(includeTimeAbove);
                } else {
                    mvt.setIncludeTimeAbove(true);
                }

                lastMvt = mvt;
            }
        }

        // 2nd loop For avatar, username
        MessageViewTemplate mvtBefore = null;
        MessageViewTemplate mvtAfter = null;
        for (int x = 0; x < mvts.size(); x++) {
            /* Because include avatar can be false we can't look at the previous view to decide; the real position in the array is used instead */
            MessageViewTemplate mvt = mvts.get(x);
            // mvtBefore is not cleared on x == 0, which only works because it starts as null.
            if (x != 0) {
                mvtBefore = mvts.get(x - 1);
            }
            if (x != mvts.size() - 1) {
                mvtAfter = mvts.get(x + 1);
            } else {
                mvtAfter = null;
            }

            Boolean includeAvatar = (mvt.getIncludeTimeAbove() && ! mvt.getForCurrentUser()) ||
                    (mvtBefore != null && mvtBefore.getSentByUserId() != mvt.getSentByUserId() && ! mvt.getForCurrentUser()) ||
                    (mvtBefore == null && ! mvt.getForCurrentUser()); // first chat bubble including avatar is important
            mvt.setIncludeAvatar(includeAvatar);

            Boolean includeUsername = (conversation.getChannel() != null) ||
                    (conversation.getParticipantUsers() != null && conversation.getParticipantUsers().size() >= 2); // username is shown if it's a channel or two or more participants (inc currentUser)
            Boolean includeUsernameAbove = includeUsername && (mvtBefore == null || mvtBefore.getSentByUserId() != mvt.getSentByUserId() || mvt.getIncludeTimeAbove()); // username only shows when its the first item from that user or a time is over it
            mvt.setIncludeUsernameAbove(includeUsernameAbove);

            // set margin above & below
            if (mvt.getIncludeTimeAbove()) {
                mvt.setMarginAbove(0);
            } else if (mvtBefore != null && mvt.getSentByUserId() == mvtBefore.getSentByUserId()) {
                mvt.setMarginAbove(2);
            } else if (mvtBefore != null && mvt.getSentByUserId() != mvtBefore.getSentByUserId()) {
                mvt.setMarginAbove(4);
            } else {
                // first chat bubble
                mvt.setMarginAbove(2);
            }

            if (mvtAfter != null && mvtAfter.getIncludeTimeAbove()) {
                mvt.setMarginBelow(0);
            } else if (mvtAfter != null && mvt.getSentByUserId() == mvtAfter.getSentByUserId()) {
                mvt.setMarginBelow(2);
            } else if (mvtAfter != null && mvt.getSentByUserId() != mvtAfter.getSentByUserId()) {
                mvt.setMarginBelow(4);
            } else if (mvtAfter == null) {
                mvt.setMarginBelow(4);
            } else {
                mvt.setMarginBelow(2);
            }
        }

        /* 3rd loop. Build MessageView Containers */
        ArrayList<MessageViewContainer> newlyGeneratedMessageViewContainersOnly = new ArrayList<MessageViewContainer>();
        int p = 0;

        for(int x = 0; x < mvts.size(); x++) {
            // Is this container already recorded
            MessageViewTemplate mvt = mvts.get(x);

            // Matching is positional. Existing containers must appear in the same order as the
            // sorted messages, and only a matching id at p advances p.
            if (previousMvcArray.size() > p && mvt.getId() == previousMvcArray.get(p).getMessageViewTemplate().getId()) {
                // container already exists. Update it
                MessageViewContainer currentMvc = previousMvcArray.get(p);

                Boolean mvtsEqual = areMessageViewTemplatesEqual(mvt, currentMvc.getMessageViewTemplate());
                if (!mvtsEqual) {
                    currentMvc.setMessageViewTemplate(mvt);
                    currentMvc.update();


                    currentMvc.getMessageView().setMessageViewTemplate(mvt);
                    currentMvc.getMessageView().notifyMessageViewTemplateChanged();
                }

                p++;
            } else {
                // container doesn't exist. Create it
                MessageViewContainer currentMvc = new MessageViewContainer(BaseApplication.getAppContext(), cs, mvt);
                currentMvc.setMessageView(generateMessageView(mvt));

                // Containers created before the first match go in front. Later ones are appended
                // after all the previous containers, not at their own position.
                if (p == 0) {
                    newlyGeneratedMessageViewContainersOnly.add(currentMvc);
                } else {
                    previousMvcArray.add(currentMvc);
                }
            }
        }

        // combine the new
        newlyGeneratedMessageViewContainersOnly.addAll(previousMvcArray);
        return newlyGeneratedMessageViewContainersOnly;
    }

    public static Boolean areMessageViewTemplatesEqual(MessageViewTemplate first, MessageViewTemplate second) {
        /* Only the fields that can change are compared */
        Boolean basicElementsEqual = Arrays.asList(
                first.getId() == second.getId(),
                first.getForCurrentUser() == second.getForCurrentUser(),
                first.getIncludeAvatar() == second.getIncludeAvatar(),
                first.getIncludeTimeAbove() == second.getIncludeTimeAbove(),
                first.getBubbleColor() == second.getBubbleColor(),
                first.getDefaultTextColor() == second.getDefaultTextColor(),
                first.getMarginAbove()== second.getMarginAbove(),
                first.getMarginBelow() == second.getMarginBelow()
        ).contains(false);

        if (basicElementsEqual) {
            // not equal
            return false;
        }

        // check the message content
        Message m1 = first.getMessage();
        Message m2 = second.getMessage();

        if (m1 instanceof TextMessage && m2 instanceof TextMessage) {
            TextMessage tm1 = (TextMessage) m1;
            TextMessage tm2 = (TextMessage) m2;

            return tm1.getMessage().equals(tm2.getMessage());
        }

        // other types of messages are treated as not equal
        return false;
    }

    public static Message generateMessage(ConversationUserInput cui) {
        // Only text messages are supported; other types return null.

        if (cui.getPmcvuihId() == 1) { // text message
            TextMessage tm = new TextMessage();
            tm.setMessage(cui.getArg1());

            return tm;
        }

        return null;
    }

    public static MessageView generateMessageView(MessageViewTemplate mvt) {
        if (mvt.getMessage() instanceof TextMessage) {
            MessageView mv = new TextMessageView(BaseApplication.getAppContext(), mvt);

            return mv;
        }

        return null;
    }

    public static class ConversationUserInputTimestampComparator implements Comparator<ConversationUserInput> {

        @Override
        public int compare(ConversationUserInput a, ConversationUserInput b) {
            return a.getConvertedTimestamp().compareTo(b.getConvertedTimestamp());
        }
    }

    /* Chat page structure stuff */

    /**
     * @return If the conversation has any new messages in it that the user hasn't read. If the user's own latest input marks the conversation as seen, it returns false.
     */
    public static Boolean doesConversationHaveAnyNewMessages(Conversation conversation, Boolean sortCuiArray) {
        ArrayList<ConversationUserInput> cuiArray = conversation.getConversationUserInputs();
        if (sortCuiArray) {
            Collections.sort(cuiArray, new ConversationUserInputTimestampComparator());
        }

        int myUserId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        Boolean doesHaveNewMessage = false;
        ConversationUserInput firstCui;
        // Walks back from the newest input. A "seen" input (type 2) from this user ends the
        // search. A message (type 1) from someone else first means there is something unread.
        for (int cuiArrayPos = cuiArray.size() - 1; cuiArrayPos >= 0; cuiArrayPos --) {
            firstCui = cuiArray.get(cuiArrayPos);

            if (firstCui.getPmcvuihId() == 2 && firstCui.getPcuId() == myUserId) { // last cui is from me and seen
                break;
            }

            if (firstCui.getPcuId() != myUserId && firstCui.getPmcvuihId() == 1/* just to make sure it's a message */) {
                doesHaveNewMessage = true;
                break;
            }
        }

        return doesHaveNewMessage;
    }

    /**
     * Returns the id of the newest message from anyone but userId, or -1 if there is none. The
     * sort flag is never read, so the list must already be in order.
     */
    public static int getLastConversationMessageId(Conversation conversation, Boolean sort, int userId) {
        ArrayList<ConversationUserInput> cuiArray = conversation.getConversationUserInputs();

        for (int cuiArrayPos = cuiArray.size() - 1; cuiArrayPos >= 0; cuiArrayPos --) {
            ConversationUserInput cui = cuiArray.get(cuiArrayPos);
            if (cui.getPcuId() != userId && cui.getPmcvuihId() == 1) {
                return cui.getId();
            }
        }

        return -1;
    }

    /* Sending user actions */
    public static void sendConversationUserInputToServer(BaseApplication app, ConversationUserInput cui, Conversation c, String topic, MyMqttActionCallback actionCallback) {
        ArrayList<ConversationUserInput> cuiArray = new ArrayList<ConversationUserInput>();
        cuiArray.add(cui);

        sendConversationUserInputsToServer(app, cuiArray, topic, c, actionCallback);
    }

    /**
     * If any input fails the permission check, none are sent. Dates are serialised as "yyyy-MM-dd
     * HH:mm:ss" and published with QoS 1, not retained.
     */
    public static void sendConversationUserInputsToServer(BaseApplication app, ArrayList<ConversationUserInput> cuiArray, String mqttTopic, Conversation c, MyMqttActionCallback actionCallback) {
        for (ConversationUserInput cui : cuiArray) {
            if (!canUserSendMessageToConversation(cui, c)) {
                MyLog.quickToast("You can't message this conversation.");
                return;
            }
        }

        Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String json = g.toJson(cuiArray);

        MqttMessage mqttMessage  = new MqttMessage(Integer.toString(MyMqttModel.getClientId()), 1, json, false);
        MyMqttActionHelper.publish(app, mqttTopic, mqttMessage, actionCallback);
    }

    /**
     * For a channel with a non-empty readOnly list, only ids in that comma-separated list may post
     * messages. Inputs that aren't messages, and private conversations, are always allowed.
     */
    public static Boolean canUserSendMessageToConversation(ConversationUserInput cui, Conversation c) {
        Boolean canUserSendMessage = true;
        ConversationChannel channel = c.getChannel();

        if (cui.getPmcvuihId() == 1/* message */ && channel != null) {
            String readOnly = channel.getReadOnly();
            if (readOnly != null && ! readOnly.isEmpty()) {
                String[] readOnlyArray = readOnly.split(",");
                Boolean isUserListedInReadonly = false;
                for (String readOnlyUserString : readOnlyArray) {
                    // Ids are compared as exact strings, so " 5" with a space won't match 5.
                    if (Integer.toString(cui.getPcuId()).equals(readOnlyUserString)) {
                        isUserListedInReadonly = true;
                        break;
                    }
                }

                if (! isUserListedInReadonly) {
                    canUserSendMessage = false;
                }
            }
        }

        return canUserSendMessage;
    }

    /* Profile stuff */
    public static String getConversationLastActiveString(Conversation conversation, UserObject currentUser) {
        String lastActiveTimestamp = "";

        return lastActiveTimestamp;
    }

    public static ProfileObject getProfileFromConversation(Conversation conversation, int userId) {
        for (UserObject uo : conversation.getParticipantUsers()) {
            if (uo.getId() == userId) {
                return uo.getProfileObject();
            }
        }
        return null;
    }

    /* Notifications */
    public static Boolean isConversationMuted(int convId, Boolean isAChannel, BaseApplication app) {
        Boolean conversationIsChannel = isAChannel;
        if (conversationIsChannel == null) {
            for (Conversation conv : ConversationLocalStorageModel.getConversationList(false, app)) {
                if (conv.getId() != convId) {
                    continue;
                }

                conversationIsChannel = conv.getChannel() != null;
            }
            if (conversationIsChannel == null) {
                conversationIsChannel = false;
            }
        }

        HashMap<String, String> userConfigValues = MyMemory.getUserConfigValues();

        String convIdString = Integer.toString(convId);

        String receiveChannelNotifications = userConfigValues.get("receive_channel_push_notifications");
        String receiveConversationNotifications = userConfigValues.get("receive_conversation_push_notifications");
        String mutedConversationIdsDirty = userConfigValues.get("muted_conversation_ids");
        // All four config keys must be present, or split and equals throw.
        String[] mutedConversationIds = mutedConversationIdsDirty.split(",");
        String unmutedConversationIdsDirty = userConfigValues.get("unmuted_conversation_ids");
        String[] unmutedConversationIds = unmutedConversationIdsDirty.split(",");

        // Explicit per-conversation settings take precedence
        if (Arrays.asList(mutedConversationIds).contains(convIdString)) {
            return true;
        }
        if (Arrays.asList(unmutedConversationIds).contains(convIdString)) {
            return false;
        }

        // Otherwise fall back to the global channel / conversation notification setting

        if (conversationIsChannel) {
            // Is channel
            if(! receiveChannelNotifications.equals("true")) {
                // channel notifications disabled
                return true;
            } else {
                // channel notifications enabled
                return false;
            }
        } else {
            // Is conversation
            if(! receiveConversationNotifications.equals("true")) {
                // conversation notifications disabled
                return true;
            } else {
                // conversation notifications enabled
                return false;
            }
        }
    }

    /**
     * Moves the id into the target list, muted if mute is true and unmuted otherwise. It first
     * removes the id from the opposite list. The lists are swapped for unmute and swapped back
     * when written.
     */
    public static void muteConversation(final int conversationId, final Boolean mute) {
        HashMap<String, String> files = new HashMap<String, String>();

        MyUserConfigModel.updateUserConfig(files, new MyGenericCallback() {
            @Override
            public void onCallback(Object result) {
                List<String> updatedMutedIds, updatedUnmutedIds = null;

                List<String> mutedIds = Arrays.asList(MyUserConfigModel.retrieveValue("muted_conversation_ids").split(","));
                List<String> unmutedIds = Arrays.asList(MyUserConfigModel.retrieveValue("unmuted_conversation_ids").split(","));

                if (mute) {
                    updatedMutedIds = mutedIds;
                    updatedUnmutedIds = unmutedIds;
                } else {
                    updatedMutedIds = Arrays.asList(MyUserConfigModel.retrieveValue("unmuted_conversation_ids").split(","));
                    updatedUnmutedIds = Arrays.asList(MyUserConfigModel.retrieveValue("muted_conversation_ids").split(","));
                }

                // Arrays.asList is fixed-size, so it is copied before add and remove.
                updatedMutedIds = new ArrayList<String>(updatedMutedIds);
                updatedUnmutedIds = new ArrayList<String>(updatedUnmutedIds);

                // Prevent duplication
                if (updatedUnmutedIds.contains(Integer.toString(conversationId))) {
                    updatedUnmutedIds.remove(updatedUnmutedIds.indexOf(Integer.toString(conversationId)));
                }
                // When the id is already in the target list, nothing is written, including the
                // removal above.
                if (updatedMutedIds.contains(Integer.toString(conversationId))) {
                    // Already in the target list. Do nothing
                    return;
                }

                updatedMutedIds.add(Integer.toString(conversationId));

                // Every id is followed by a comma. For [3, 7] this gives "3,7,", and split drops
                // the trailing empty part on the next read.
                String joinedUpdatedMutedIds = "";
                String joinedUpdatedUnmutedIds = "";
                for (String s : updatedMutedIds) {
                    joinedUpdatedMutedIds = joinedUpdatedMutedIds + s + ",";
                }
                for (String s : updatedUnmutedIds) {
                    joinedUpdatedUnmutedIds = joinedUpdatedUnmutedIds + s + ",";
                }

                HashMap<String, String> files = new HashMap<String, String>();
                files.put("muted_conversation_ids", joinedUpdatedMutedIds);
                files.put("unmuted_conversation_ids", joinedUpdatedUnmutedIds);

                if (!mute) {
                    files.put("unmuted_conversation_ids", joinedUpdatedMutedIds);
                    files.put("muted_conversation_ids", joinedUpdatedUnmutedIds);
                }

                MyLog.quickToast("Updated config values: " + new Gson().toJson(files));
                MyUserConfigModel.updateUserConfig(files, null);
            }
        });
    }

    /**
     * Sorts by newest message first; conversations with no messages go last.
     */
    public static class ConversationTimestampComparator implements Comparator<Conversation> { // sorts newest first
        @Override
        public int compare(Conversation a, Conversation b) {
            Date aDate = ConversationModel.getLastMessageTimestamp(a);
            Date bDate = ConversationModel.getLastMessageTimestamp(b);
            return bDate.compareTo(aDate);
        }
    }
}
