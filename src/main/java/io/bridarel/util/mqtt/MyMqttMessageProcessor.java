/*
 * Routes parsed MQTT messages by topic and message type, and turns conversation data into
 * notifications, local storage writes or UI events. processMessage first drops the client's own
 * messages unless the sender asked to receive them. It then sends module conversation topics to
 * processConversationUserInputsMessage and the current user's topic to processConversationMessage.
 * Both handlers parse the payload asynchronously. In the background they notify and store each
 * input; in the foreground they only post an EventBus event and leave storage and display to its
 * subscribers.
 */
package io.bridarel.util.mqtt;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.downstream.pushnotification.MyNotification;
import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MyMqttMessageProcessor {

    public static void processMessage(String[] topicParts, MqttMessage mqttMessage, BaseApplication baseApplication) {

        // Echo filter: the sender's client id is compared with this client's id, which is the user
        // id as a string, so any client using the same user id is treated as this one.
        if (!mqttMessage.getShouldSendingClientReceive() && mqttMessage.getClientId().equals(Integer.toString(MyMqttModel.getClientId()))) {
            return;
        }

        // The caller splits topics on "/"; first segments other than "bridarel" and "test" are
        // ignored.
        switch (topicParts[0]) {
            case "bridarel":

                // Handle "bridarel/module/___" messages
                if (topicParts[1].equals("module")) {
                    // A module conversation topic needs a fourth segment, which is parsed as the
                    // conversation id; for example, "bridarel/module/conversation/42" gives 42.
                    // Only message type 1 is handled, and other types are dropped.
                    switch (topicParts[2]) {

                        // Handle "bridarel/module/conversation/___" messages
                        case "conversation":
                            switch (mqttMessage.getMessageType()) {
                                // Conversation user inputs
                                case 1:
                                    processConversationUserInputsMessage(Integer.parseInt(topicParts[3]), mqttMessage, baseApplication);
                                    break;
                            }
                            break;
                    }
                }
                // Handle "bridarel/user/___" messages
                else if (topicParts[1].equals("user")) {
                    // User topics are acted on only when the third segment equals the logged-in
                    // user's id, and then only for message type 2.
                    if (topicParts[2].equals(Integer.toString(MyMemory.getUserAuth().getUserId()))) {
                        switch (mqttMessage.getMessageType()) {
                            // Conversation
                            case 2:
                                processConversationMessage(mqttMessage, baseApplication);
                                break;
                        }
                    }
                }
                break;
            case "test":
                MyLog.quickLog("Test message: " + mqttMessage);
                break;
        }
    }

    public static void processConversationUserInputsMessage(int pmcvId, MqttMessage mqttMessage, final BaseApplication baseApplication) {
        MyAdvancedJSONParseCallback myAdvancedJSONParseCallback = new MyAdvancedJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                // The result is the list that asyncParseToArrayList builds for
                // ConversationUserInput.
                ArrayList<ConversationUserInput> cuis = (ArrayList<ConversationUserInput>) result;

                // Check if app is running in foreground
                if (!MyMiscUtil.isAppInForeground()) {
                    for (ConversationUserInput cui : cuis) {

                        // Each received input is stamped with the local receive time, which
                        // replaces any parsed timestamp.
                        cui.setTimestamp(new Date());

                        // Handle "go to link"
                        String goToLinkString = cui.getGoToLink();
                        if (goToLinkString == null || goToLinkString.isEmpty()) {
                            // If no Link and project is active, default to ProjectActivity
                            if (MyMemory.getCurrentProjectId() != -1) {
                                // If Conversation module is active goToLink ProjectActivity
                                for (ModuleHeader moduleHeader : MyMemory.getCurrentProjectCore().getModuleHeaders()) {
                                    if (moduleHeader.getId() == ModuleModel.ID_MODULE_CONVERSATION) {
                                        goToLinkString = "internal://" + Integer.toString(moduleHeader.getPmId()) + "/projectActivity";
                                    }
                                }
                            }
                        }

                        // Handle "conversationName"
                        String conversationName = cui.getConversationName() == null ? "" : cui.getConversationName();
                        // A null or empty name becomes "New Message", which is used as the
                        // notification title.
                        if (conversationName.isEmpty()) {
                            conversationName = "New Message";
                        }

                        // Handle arg1
                        String arg1 = cui.getArg1();
                        // Example: sender "S", conversation "C" and arg1 "hi" give "S: hi"; when
                        // the sender name equals the conversation name, arg1 stays as it is.
                        if (cui.getSendingUserName() != null && !cui.getSendingUserName().equals(conversationName))
                            arg1 = cui.getSendingUserName() + ": " + arg1;

                        // PUSH NOTIFICATION, for messages only (not for seen markers)
                        if (ConversationModel.isConversationUserInputMessage(cui) && !ConversationModel.isConversationMuted(cui.getPmcvId(), null, baseApplication)) {
                            // The notification carries the topic's conversation id and the
                            // resolved link; the other arguments are fixed values.
                            MyNotification myNotification = new MyNotification(-1, pmcvId, conversationName, arg1, "", goToLinkString, "#000000", false);
                            MyNotificationHelper helper = new MyNotificationHelper();
                            helper.pushNotification(myNotification);
                        }

                        try {
                            // Storing happens after the notification, so a storage failure still
                            // leaves the notification shown; the force-refresh flag then asks for
                            // the conversations to be reloaded from the server.
                            ConversationLocalStorageModel.addConversationUserInput(cui, baseApplication);
                        } catch (Exception e) {
                            MyLog.quickLog("Failed to add conversation user input from Mqtt callback: " + e.toString());
                            MyMemory.setForceRefreshConversationsFromServer(true);
                        }
                    }
                }
                // Otherwise app is running in foreground's memory
                else {
                    // In the foreground nothing is stored here; the event carries the whole list,
                    // with the topic's conversation id as arg1.
                    MyEvent myEvent = new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT, cuis);
                    myEvent.setArg1(pmcvId);
                    EventBus.getDefault().post(myEvent);
                }
            }

            @Override
            public void onParseFailed(Exception e) {
                MyLog.quickLog("Receiving Conversation User Inputs failed due to JSON parsing issue: " + e.toString());
            }
        };

        // Parsing is asynchronous, so this method returns before any input is handled.
        MyJSONParse.asyncParseToArrayList(mqttMessage.getMessage(), ConversationUserInput.class, myAdvancedJSONParseCallback);
    }


    public static void processConversationMessage(MqttMessage mqttMessage, final BaseApplication baseApplication) {

        MyAdvancedJSONParseCallback myAdvancedJSONParseCallback = new MyAdvancedJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                Conversation conversation = (Conversation) result;

                // Check if app is running in foreground
                if (!MyMiscUtil.isAppInForeground()) {
                    // Store the new conversation and subscribe to it, even without inputs
                    ConversationLocalStorageModel.addOrUpdateConversation(baseApplication, conversation, true);
                    // Subscribing to the conversation's module topic means later inputs for it
                    // arrive through processConversationUserInputsMessage; the helper skips topics
                    // already recorded as subscribed.
                    MyMqttActionHelper.subscribeIfNotAlreadySubscribed(baseApplication, "bridarel/module/conversation/" + Integer.toString(conversation.getId()));

                    // Unlike the user-input path, every input here is notified with the fixed
                    // title "New Message", with no mute or message-type check and no sender
                    // prefix.
                    for (ConversationUserInput cui : conversation.getConversationUserInputs()) {

                        cui.setTimestamp(new Date());

                        // Handle "go to link"
                        String goToLinkString = cui.getGoToLink();
                        // Same default-link rule as in processConversationUserInputsMessage, with
                        // the last conversation module header winning.
                        if (goToLinkString == null || goToLinkString.isEmpty()) {
                            // If no Link and project is active, default to ProjectActivity
                            if (MyMemory.getCurrentProjectId() != -1) {
                                // If Conversation module is active goToLink ProjectActivity
                                for (ModuleHeader moduleHeader : MyMemory.getCurrentProjectCore().getModuleHeaders()) {
                                    if (moduleHeader.getId() == ModuleModel.ID_MODULE_CONVERSATION) {
                                        goToLinkString = "internal://" + Integer.toString(moduleHeader.getPmId()) + "/projectActivity";
                                    }
                                }
                            }
                        }

                        // PUSH NOTIFICATION
                        MyNotification myNotification = new MyNotification(-1, conversation.getId(), "New Message", cui.getArg1(), "", goToLinkString, "#000000", false);
                        MyNotificationHelper helper = new MyNotificationHelper();
                        helper.pushNotification(myNotification);

                        try {
                            // A failed write sets the force-refresh flag so the conversations are
                            // later reloaded from the server.
                            ConversationLocalStorageModel.addConversationUserInput(cui, baseApplication);
                        } catch (Exception e) {
                            MyLog.quickLog("Failed to add conversation user input from Mqtt callback: " + e.toString());
                            MyMemory.setForceRefreshConversationsFromServer(true);
                        }
                    }
                }
                // Otherwise app is running in foreground's memory
                else {
                    // The event carries the whole Conversation, with its id as arg1.
                    MyEvent myEvent = new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT, conversation);
                    myEvent.setArg1(conversation.getId());
                    EventBus.getDefault().post(myEvent);
                }
            }

            @Override
            public void onParseFailed(Exception e) {
                MyLog.quickLog("Receiving Conversation User Inputs failed due to JSON parsing issue: " + e.toString());
            }
        };

        // Parsed as a single Conversation object, not a list.
        MyJSONParse.asyncParse(mqttMessage.getMessage(), Conversation.class, myAdvancedJSONParseCallback);
    }
}
