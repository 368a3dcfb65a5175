/*
 * Sends one downstream action to one of three handlers, chosen by its numeric handler id. Each
 * handler first parses the action's data string as a JSON map on the asynchronous parser. The push
 * handler then builds a notification from string fields in that map. The two conversation handlers
 * instead parse a nested JSON string from the map and post the result on the default EventBus.
 * Because results arrive in callbacks, each method returns before its work is done. Failures of
 * the nested parse are logged, but the outer parse uses a callback that has no failure method.
 */
package io.bridarel.util.downstream;

import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.downstream.pushnotification.MyNotification;
import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns one downstream action into work, chosen by its dahId.
 */
public class DownstreamActionProcessor {
    /**
     * Handler ids compared with getDahId: 1 shows a push notification, 2 delivers conversation
     * user inputs, and 3 delivers a conversation.
     */
    protected static final int KEY_DOWNSTREAM_ACTION_PUSH_NOTIFICATION = 1;
    protected static final int KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION_USER_INPUT = 2;
    protected static final int KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION = 3;

    /**
     * Unknown ids are ignored silently.
     */
    public void processDownstreamAction(DownstreamActionDetail dad) {
        // getDahId is read once per branch, and an id that matches none of the constants falls
        // through with no work.
        if (dad.getDahId() == KEY_DOWNSTREAM_ACTION_PUSH_NOTIFICATION) {
            processDownstreamPushNotification(dad);
        } else if (dad.getDahId() == KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION_USER_INPUT) {
            processDownstreamReceiveConversationUserInput(dad);
        } else if (dad.getDahId() == KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION) {
            processDownstreamReceiveConversation(dad);
        }
    }

    public void processDownstreamPushNotification(DownstreamActionDetail dad) {
        MyJSONParse.asyncParse(dad.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                HashMap pn = (HashMap) result;

                MyNotificationHelper mph = new MyNotificationHelper();
                // Every map value is cast to String, so each field must arrive as a JSON string: a
                // groupId of "7" becomes 7, and "true" for showWhileAppOpen becomes true, while a
                // missing or other value gives false. The id -1 lets the helper assign the next
                // free id.
                mph.pushNotification(new MyNotification(-1, Integer.parseInt((String)pn.get("groupId")), (String)pn.get("title"), (String)pn.get("message"), (String)pn.get("icon"), (String)pn.get("link"), (String)pn.get("color"), Boolean.parseBoolean((String)pn.get("showWhileAppOpen"))));
            }
        });
    }


    public void processDownstreamReceiveConversationUserInput(DownstreamActionDetail dad) {
        MyJSONParse.asyncParse(dad.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                final HashMap pn = (HashMap) result;

                // The value under "conversationUserInputs" is itself a JSON string holding an
                // array, so it goes through a second parse into a list of ConversationUserInput.
                MyJSONParse.asyncParseToArrayList((String)pn.get("conversationUserInputs"), ConversationUserInput.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object o) {
                        ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>)o;

                        // Subscribers receive the whole parsed list in one event under the
                        // user-input event key.
                        EventBus.getDefault().post(new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION, conversationUserInputs));
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        MyLog.quickLog("Error processing downstream conversation user inputs: " + e.toString());
                    }
                });
            }
        });
    }

    public void processDownstreamReceiveConversation(DownstreamActionDetail dad) {
        MyJSONParse.asyncParse(dad.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                final HashMap pn = (HashMap) result;

                // The value under "conversation" is itself a JSON string, parsed a second time
                // into one Conversation object.
                MyJSONParse.asyncParse((String)pn.get("conversation"), Conversation.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object o) {
                        Conversation conversation = (Conversation)o;

                        EventBus.getDefault().post(new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION, conversation));
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        MyLog.quickLog("Error processing downstream conversation: " + e.toString());
                    }
                });
            }
        });
    }
}
