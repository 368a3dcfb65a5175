/*
 * Tests the conversations module's lists, conversation screen, recipient selection and channel
 * management against the backend's HTTP API and its MQTT broker. Messages reach the app either
 * through the broker, published by a second client this class connects, or through a GCM push
 * handed to the listener service. Assertions read the screen, the backend's tables, the app's
 * stored conversations in BaseApplication, the received envelopes and the notification shadow.
 * Every test adds the current user to conversations in shared backend data, so the after-hook
 * removes that user again and closes both MQTT clients before the next test runs in the same JVM.
 */
package io.bridarel.preview.project.module.conversation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import io.bridarel.AppTestCase;
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.conversation.channelsmanagement.ChannelsManagementActivity;
import io.bridarel.preview.project.module.conversation.list.ConversationListFragment;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.preview.project.module.conversation.recipientselect.RecipientSelectActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.downstream.gcm.MyGcmListenerService;
import io.bridarel.util.mqtt.MyMqttConnectionCallback;
import io.bridarel.util.mqtt.MyMqttSubscriptionLocalStorage;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversations module (type 17) against the backend stand-in and its broker.
 */
public class ConversationTest extends AppTestCase {

    /**
     * The second MQTT client made by connectOther; it stays null in tests that never call it.
     */
    MqttClient other;
    /**
     * Envelopes received by the second client; a copy-on-write list because Paho runs message
     * callbacks on its own thread while the test thread reads.
     */
    final List<JsonNode> received = new CopyOnWriteArrayList<>();

    @After
    public void disconnect() throws Exception {
        // The data file's conversations keep their participants for the next test
        int userId = MyMemory.getUserAuth() == null ? -1 : userId();
        // Taken under the backend's lock, as every helper here that reads or changes its tables.
        synchronized (backend) {
            for (JsonNode conversation : backend.table("conversations")) {
                for (Iterator<JsonNode> it = conversation.path("participantIds").iterator(); it.hasNext(); ) {
                    // Removes each occurrence of the user, so a doubled takePart is undone too.
                    if (it.next().asInt() == userId) {
                        it.remove();
                    }
                }
            }
        }
        // The app's client would live on into the next test of this JVM
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        if (app.getMyMqttService() != null) {
            // The client is reached through the service's callback and closed with no quiesce time
            // and a 100 ms disconnect timeout.
            app.getMyMqttService().getConnectedClientInstance(new MyMqttConnectionCallback() {
                @Override
                public void onConnected(MqttAsyncClient client) {
                    try {
                        client.disconnectForcibly(0, 100);
                        client.close();
                    } catch (Exception e) {
                        // The callback cannot throw checked exceptions, so failures are rethrown
                        // unchecked.
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void onConnectionFailed(Throwable throwable) {
                }
            });
        }
        if (other != null) {
            // The second client is closed the same way.
            other.disconnectForcibly(0, 100);
            other.close();
        }
    }

    @Test
    public void listsTheUsersConversationsInTheirTabs() {
        ProjectActivity activity = openModule();
        ConversationListFragment[] tabs = module(activity).conversationListPagerFragment;
        // The first tab is the one filtered as "premade".
        assertEquals("premade", tabs[0].getFilterType());
        // The expected preview is read from the backend rather than fixed.
        assertTrue(visibleTexts(tabs[0].getView()).containsAll(Arrays.asList("Ada Organiser", _preview(1))));
        // The second tab holds nothing until the user takes part in a conversation.
        assertEquals(Arrays.asList("No conversations in this list."), visibleTexts(tabs[1].getView()));

        // Added to a conversation and a channel elsewhere: refresh fetches them
        takePart(2);
        // Conversation 4 is a channel and lands in the third tab.
        takePart(4);
        activity.findViewById(R.id.fab_refresh).performClick();
        idleUntil(() -> findText(tabs[2].getView(), "Lobby") != null);
        // The two-person conversation shows both names and its preview in the second tab.
        assertTrue(visibleTexts(tabs[1].getView()).containsAll(Arrays.asList("Ada Organiser, Ben Guide", _preview(2))));
        assertTrue(visibleTexts(tabs[2].getView()).contains(_preview(4)));
        // The channel is not listed in the second tab.
        assertTrue(findText(tabs[1].getView(), "Lobby") == null);
    }

    @Test
    public void aMessageGoesOutThroughTheBrokerAndAReplyComesIn() throws Exception {
        // Subscribed before the conversation opens, so the seen marker sent on opening is caught.
        connectOther("bridarel/module/conversation/2");
        ConversationActivity conversation = openConversation(openModuleIn(2), "Ada Organiser, Ben Guide");
        idleUntil(() -> visibleTexts(conversation).contains("Will do."));

        // Unread messages: the conversation is marked seen up to the newest one of the others
        idleUntil(() -> _inputs(received, 2).size() == 1);
        assertEquals(Integer.toString(_newestMessageOfOthers(2)), _inputs(received, 2).get(0).path("arg1").asText());

        // The user id makes the text unique per run, so the backend lookup below finds this
        // message only.
        String text = "Hello from user " + userId();
        ((EditText) conversation.findViewById(R.id.et_main)).setText(text);
        conversation.findViewById(R.id.rl_iv_et_main).performClick();
        idleUntil(() -> _inputs(received, 1).size() == 1);
        // The last envelope received is the one holding the sent message: its client id is the
        // user's id and its type 1.
        JsonNode envelope = received.get(received.size() - 1);
        assertEquals(Integer.toString(userId()), envelope.path("clientId").asText());
        assertEquals(1, envelope.path("messageType").asInt());
        assertEquals(userId(), _inputs(received, 1).get(0).path("pcuId").asInt());
        assertEquals(text, _inputs(received, 1).get(0).path("arg1").asText());
        // The message is also stored by the backend.
        idleUntil(() -> _stored(2, text) != null);

        // The user's own echo is dropped; another user's message shows
        publish("bridarel/module/conversation/2", _envelope(userId(), 2, "An echo"));
        // The user's own id on the first envelope is what makes the app drop it as an echo.
        publish("bridarel/module/conversation/2", _envelope(1, 2, "Reply from Ada"));
        idleUntil(() -> visibleTexts(conversation).contains("Reply from Ada"));
        assertTrue(visibleTexts(conversation).contains(text));
        assertTrue(!visibleTexts(conversation).contains("An echo"));
    }

    @Test
    public void aConversationPushReachesTheOpenConversation() throws Exception {
        ConversationActivity conversation = openConversation(openModuleIn(2), "Ada Organiser, Ben Guide");
        idleUntil(() -> visibleTexts(conversation).contains("Will do."));

        // GCM starts the listener service with a push whose action carries a new input
        ObjectNode action = backend.mapper.createObjectNode();
        // The push action's conversationUserInputs field takes the envelope's message string, the
        // JSON array with the one input.
        action.put("conversationUserInputs", backend.mapper.readTree(_envelope(1, 2, "Pushed from Ada")).path("message").asText());
        ArrayNode actions = backend.mapper.createArrayNode();
        // The actions array holds one action for dahId 2, its data a JSON string of the action
        // object.
        actions.addObject().put("dahId", 2).put("data", backend.json(action));
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", backend.json(actions));
        // The service is created and started directly with the push intent, in place of GCM's
        // delivery.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        idleUntil(() -> visibleTexts(conversation).contains("Pushed from Ada"));
    }

    @Test
    public void aModuleThatRequiresAProfileIsBlockedWithoutOne() {
        // The module's config in the backend is changed in place and reset in finally for later
        // tests.
        ObjectNode config = (ObjectNode) backend.module("conversation", "115").path("configValues");
        config.put("require_profile", "true");
        try {
            ProjectActivity activity = openProject(17);
            idleUntil(() -> visibleTexts(activity).contains("Module Currently Blocked."));
            // After the block shows, a further second checks that a later answer does not replace
            // it.
            idleFor(1000);
            assertTrue(visibleTexts(activity).contains("Module Currently Blocked."));
        } finally {
            config.put("require_profile", "false");
        }
    }

    @Test
    public void aReadOnlyChannelRefusesMessagesOfOthers() {
        ConversationActivity conversation = openConversation(openModuleIn(3), "Announcements");
        ((EditText) conversation.findViewById(R.id.et_main)).setText("May I post here?");
        conversation.findViewById(R.id.rl_iv_et_main).performClick();
        // The toast is read at once, without idling, so it must come straight from the tap.
        assertEquals("You can't message this conversation.", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        // A second later the backend still holds no such message.
        assertTrue(_stored(3, "May I post here?") == null);
    }

    @Test
    public void olderMessagesLoadWhenScrollingUp() {
        ConversationActivity conversation = openConversation(openModuleIn(4), "Lobby");
        idleUntil(() -> visibleTexts(conversation).contains("Hello everyone!"));
        RecyclerView messages = conversation.findViewById(R.id.rv_messages);
        // The number of messages shown before scrolling up.
        int shown = messages.getAdapter().getItemCount();

        // Scrolling far upwards reaches the top and asks for older messages.
        messages.scrollBy(0, -100000);
        idleUntil(() -> messages.getAdapter().getItemCount() > shown);
        // A second scroll reaches the next older page, which holds the earliest message.
        messages.scrollBy(0, -100000);
        idleUntil(() -> findText(messages, "Earlier lobby message 1") != null);
    }

    @Test
    public void aNewConversationWithTwoRecipientsIsCreatedAndOpens() throws Exception {
        // Listening on the topic of user 2, one of the recipients.
        connectOther("bridarel/user/2");
        ProjectActivity activity = openModule();
        activity.findViewById(R.id.fab_new_message).performClick();
        RecipientSelectActivity select = Robolectric.buildActivity(RecipientSelectActivity.class, nextStartedActivity()).setup().get();
        idleUntil(() -> rowOf(select.findViewById(R.id.rv_recipients), "Cleo Speaker") != null);
        // The message input stays hidden until a recipient is picked.
        assertEquals(View.GONE, select.findViewById(R.id.rl_input_container).getVisibility());

        rowOf(select.findViewById(R.id.rv_recipients), "Ada Organiser").performClick();
        rowOf(select.findViewById(R.id.rv_recipients), "Ben Guide").performClick();
        rowOf(select.findViewById(R.id.rv_recipients), "Cleo Speaker").performClick();
        // A tapped chip takes its recipient off again
        ((View) rowOf(select.findViewById(R.id.fl_recipient_chips), "Cleo Speaker").getParent()).performClick();
        assertEquals(Arrays.asList("Ada Organiser", "Ben Guide"), visibleTexts(select.findViewById(R.id.fl_recipient_chips)));
        // Removing the chip also unchecks the recipient's box in the list.
        idleUntil(() -> !((CheckBox) rowOf(select.findViewById(R.id.rv_recipients), "Cleo Speaker").findViewById(R.id.cb_recipient)).isChecked());

        String text = "Shall we meet at noon, " + userId() + "?";
        ((EditText) select.findViewById(R.id.rl_input_container).findViewById(R.id.et_main)).setText(text);
        select.findViewById(R.id.rl_input_container).findViewById(R.id.rl_iv_et_main).performClick();
        // Peeked without consuming, so nextStartedActivity below still returns the intent.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStartedActivity();
        JsonNode created = backend.mapper.readTree(intent.getStringExtra("conversationJson"));
        // Three participants: the user and the two recipients.
        assertEquals(3, created.path("participantUsers").size());

        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        idleUntil(() -> visibleTexts(conversation).contains(text));
        assertEquals("Ada Organiser, Ben Guide", ((TextView) conversation.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Each recipient is told on its own topic
        idleUntil(() -> !received.isEmpty());
        // The broker envelope has message type 2 and holds the created conversation, matched by
        // id.
        assertEquals(2, received.get(0).path("messageType").asInt());
        assertEquals(created.path("id").asInt(), backend.mapper.readTree(received.get(0).path("message").asText()).path("id").asInt());
    }

    @Test
    public void searchingRecipientsWaitsForTypingToStop() {
        ProjectActivity activity = openModule();
        activity.findViewById(R.id.fab_new_message).performClick();
        RecipientSelectActivity select = Robolectric.buildActivity(RecipientSelectActivity.class, nextStartedActivity()).setup().get();
        idleUntil(() -> findText(select.findViewById(R.id.rv_recipients), "Ada Organiser") != null);

        ((EditText) select.findViewById(R.id.met_search_recipients)).setText("cle");
        // The loading view shows at once while the query waits for typing to stop.
        assertEquals(View.VISIBLE, select.findViewById(R.id.rl_loading_container).getVisibility());
        idleUntil(() -> select.findViewById(R.id.rv_recipients).getVisibility() == View.VISIBLE);
        // Only the matching recipient is listed once the search returns.
        assertEquals(Arrays.asList("Cleo Speaker"), visibleTexts(select.findViewById(R.id.rv_recipients)));

        // A blank query brings the suggestions back
        ((EditText) select.findViewById(R.id.met_search_recipients)).setText(" ");
        idleUntil(() -> findText(select.findViewById(R.id.rv_recipients), "Ada Organiser") != null);
    }

    @Test
    public void aSearchShowsItsResultsAfterTheSuggestionsFailedToLoad() throws Exception {
        ProjectActivity activity = openModule();
        activity.findViewById(R.id.fab_new_message).performClick();
        // Stopped before the screen is built, so the suggestions fail to load.
        backend.stopHttp();
        final RecipientSelectActivity select;
        try {
            select = Robolectric.buildActivity(RecipientSelectActivity.class, nextStartedActivity()).setup().get();
            // The search box is enabled once loading has ended, failed or not.
            idleUntil(() -> select.findViewById(R.id.met_search_recipients).isEnabled());
        } finally {
            // Restarted before searching, so the search itself can reach the backend.
            backend.restartHttp();
        }

        ((EditText) select.findViewById(R.id.met_search_recipients)).setText("cle");
        idleUntil(() -> findText(select.findViewById(R.id.rv_recipients), "Cleo Speaker") != null);
    }

    @Test
    public void aChannelIsFoundByCodeAndJoined() {
        ChannelsManagementActivity channels = openChannels(openModule());
        _check(channels, "nowhere");
        // An unknown code gives a message naming the code.
        idleUntil(() -> findText(channels.findViewById(R.id.rl_frame_check_channel), "No channel has the code nowhere.") != null);

        _check(channels, "lobby");
        idleUntil(() -> channels.findViewById(R.id.rl_frame_join_channel).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(channels.findViewById(R.id.rl_frame_join_channel)).containsAll(Arrays.asList("Lobby", "Chat with everyone at the event.")));
        // Back returns to the code, emptied
        channels.onBackPressed();
        idleUntil(() -> channels.findViewById(R.id.rl_frame_check_channel).getVisibility() == View.VISIBLE);
        assertEquals("", ((EditText) channels.findViewById(R.id.met_check_channel)).getText().toString());
        // The code in capitals still finds the channel.
        _check(channels, "LOBBY");
        idleUntil(() -> channels.findViewById(R.id.rl_frame_join_channel).getVisibility() == View.VISIBLE);
        channels.findViewById(R.id.fab_join_channel).performClick();
        // The screen finishes after joining.
        idleUntil(channels::isFinishing);
        assertEquals("Successfully joined channel: Lobby", ShadowToast.getTextOfLatestToast());
        // The backend now lists the user among the channel's participants.
        assertTrue(_participants(4).contains(userId()));
    }

    @Test
    public void aNewChannelIsCreatedThenJoined() {
        ChannelsManagementActivity channels = openChannels(openModule());
        channels.findViewById(R.id.rl_create_channel_button).performClick();
        idleUntil(() -> channels.findViewById(R.id.rl_frame_create_channel).getVisibility() == View.VISIBLE);
        channels.findViewById(R.id.fab_create_channel).performClick();
        // Checked without idling, so the empty code is caught before any request.
        assertTrue(visibleTexts(channels).contains("Channel Code must not be empty."));

        ((EditText) channels.findViewById(R.id.met_code_input)).setText("lobby");
        ((EditText) channels.findViewById(R.id.met_name_input)).setText("Second lobby");
        ((EditText) channels.findViewById(R.id.met_description_input)).setText("Taken code");
        channels.findViewById(R.id.fab_create_channel).performClick();
        // A taken code is refused with a message naming it.
        idleUntil(() -> visibleTexts(channels).contains("The code lobby is already taken by another channel."));

        // The user id keeps the code unique per run.
        String code = "team" + userId();
        ((EditText) channels.findViewById(R.id.met_code_input)).setText(code);
        ((EditText) channels.findViewById(R.id.met_name_input)).setText("Team " + userId());
        ((EditText) channels.findViewById(R.id.met_description_input)).setText("Our team");
        channels.findViewById(R.id.fab_create_channel).performClick();
        // A created channel goes straight to the join frame.
        idleUntil(() -> channels.findViewById(R.id.rl_frame_join_channel).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(channels).contains("Team " + userId()));
        channels.findViewById(R.id.fab_join_channel).performClick();
        idleUntil(channels::isFinishing);

        // The joined channel is kept for the module's lists
        assertTrue(((BaseApplication) channels.getApplication()).getConversations().stream().anyMatch(c -> c.getChannel() != null && c.getChannel().getCode().equals(code)));
    }

    @Test
    public void muteTogglesTheUserConfigAndSilencesPushes() throws Exception {
        // Connected with no topics, only to publish.
        connectOther();
        ProjectActivity activity = openModuleIn(2);
        ConversationActivity conversation = openConversation(activity, "Ada Organiser, Ben Guide");
        conversation.findViewById(R.id.rl_toolbar_muted_icon).performClick();
        // The mute is done once the app's model reports conversation 2 as muted.
        idleUntil(() -> ConversationModel.isConversationMuted(2, false, null));
        // The backend's user config lists the muted conversation's id.
        assertTrue(_config("muted_conversation_ids").contains("2"));

        // In the background a muted conversation stays silent, any other one notifies
        _inBackground(true);
        publish("bridarel/module/conversation/2", _envelope(1, 2, "Muted news"));
        publish("bridarel/module/conversation/1", _envelope(1, 1, "Loud news"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(notifications).size() > 0);
        // Waiting until the muted message is stored shows it was processed, so its missing
        // notification is not a timing effect.
        idleUntil(() -> _local(activity, 2, "Muted news"));
        // Only the unmuted conversation notified.
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New Message", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text starts with the sender name set by _input for user 1.
        assertEquals("Ada Organiser: Loud news", notification.extras.getString(Notification.EXTRA_TEXT));

        _inBackground(false);
        conversation.findViewById(R.id.rl_toolbar_muted_icon).performClick();
        // Unmuting moves the id from the muted list to the unmuted one.
        idleUntil(() -> !ConversationModel.isConversationMuted(2, false, null));
        assertTrue(_config("unmuted_conversation_ids").contains("2"));
        assertTrue(!_config("muted_conversation_ids").contains("2"));
    }

    @Test
    public void aConversationAnotherUserStartsArrivesOnTheUserTopic() throws Exception {
        ProjectActivity activity = openModule();
        ConversationListFragment[] tabs = module(activity).conversationListPagerFragment;
        // Sent straight to the backend as seeded user 2, not through the app.
        _sendInitialMessageAs(2, "Are you coming to the workshop?");
        // The new conversation shows in the second tab with the sender's name.
        idleUntil(() -> findText(tabs[1].getView(), "Ben Guide") != null);
        assertTrue(visibleTexts(tabs[1].getView()).contains("Are you coming to the workshop?"));

        // In the background it notifies, and the conversation is kept for the lists
        _inBackground(true);
        // Sent while the app is in the background, so it notifies.
        _sendInitialMessageAs(1, "Your badge is ready.");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(notifications).size() > 0);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New Message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your badge is ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The conversation is stored in BaseApplication, found by its message text.
        assertTrue(((BaseApplication) activity.getApplication()).getConversations().stream()
                .anyMatch(c -> c.getConversationUserInputs().stream().anyMatch(i -> i.getArg1().equals("Your badge is ready."))));
    }

    @Test
    public void aToConversationHoldsOnlyMessagesOfOthersAndAFromConversationOnlyTheUsers() throws Exception {
        connectOther();
        ProjectActivity activity = openModule();
        // Conversation 901 comes with a message from user 1, conversation 902 with one from the
        // user; both are given type names to check.
        publish("bridarel/user/" + userId(), _conversationEnvelope(901, "to", 1));
        publish("bridarel/user/" + userId(), _conversationEnvelope(902, "from", userId()));
        // Waits until the app has stored both conversations.
        idleUntil(() -> _type(activity, 901) != null && _type(activity, 902) != null);
        assertEquals("to", _type(activity, 901));
        assertEquals("from", _type(activity, 902));
    }

    @Test
    public void seenMarkersOfOthersDoNotNotify() throws Exception {
        connectOther();
        ProjectActivity activity = openModule();
        _inBackground(true);
        // A kind 2 input from user 1, with arg1 "5".
        publish("bridarel/module/conversation/1", _envelope(1, 1, "5", 2));
        // Stored locally, yet no notification is raised.
        idleUntil(() -> _local(activity, 1, "5"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aConversationSystemThatComesAfterTheUserLeftIsDropped() {
        ProjectActivity activity = leaveTheModuleBeforeItsAnswer(17, "modules/conversation/getConversationSystem", 0);
        // The title stays at "Welcome", so the late answer did not switch the screen to the
        // module.
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    /** The project screen on the conversations module, its lists loaded. */
    static ProjectActivity openModule() {
        // Waits for the module, its pager, and a first tab showing a known name.
        ProjectActivity activity = openProject(17);
        idleUntil(() -> module(activity) != null && module(activity).conversationListPagerFragment != null
                && findText(module(activity).conversationListPagerFragment[0].getView(), "Ada Organiser") != null);
        // The test taps on at once, while the broker connection the new user started is still
        // being made, and the lists' subscriptions made meanwhile fail; a refresh makes them again
        idleUntil(() -> MyMqttSubscriptionLocalStorage.doesSubscriptionExist("bridarel/user/" + userId()));
        // The list's own subscription is checked through conversation 1's topic; when it is
        // missing a refresh makes it again.
        if (!MyMqttSubscriptionLocalStorage.doesSubscriptionExist("bridarel/module/conversation/1")) {
            activity.findViewById(R.id.fab_refresh).performClick();
            idleUntil(() -> MyMqttSubscriptionLocalStorage.doesSubscriptionExist("bridarel/module/conversation/1"));
        }
        return activity;
    }

    /** The module after the user was added to a conversation elsewhere and refreshed the lists. */
    static ProjectActivity openModuleIn(int conversationId) {
        // The user takes part only after the module has loaded its lists, so the refresh is what
        // brings the conversation in.
        ProjectActivity activity = openModule();
        takePart(conversationId);
        activity.findViewById(R.id.fab_refresh).performClick();
        // Done once the app's stored conversations hold that id.
        idleUntil(() -> ((BaseApplication) activity.getApplication()).getConversations().stream().anyMatch(c -> c.getId() == conversationId));
        return activity;
    }

    static ConversationsFragment module(ProjectActivity activity) {
        // Scans every fragment; returns null while the module is not attached, which callers wait
        // on.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationsFragment) {
                return (ConversationsFragment) fragment;
            }
        }
        return null;
    }

    static ChannelsManagementActivity openChannels(ProjectActivity activity) {
        activity.findViewById(R.id.fab_channels).performClick();
        return Robolectric.buildActivity(ChannelsManagementActivity.class, nextStartedActivity()).setup().get();
    }

    static int userId() {
        // The id of MyMemory's user auth, checked for null in the after-hook before this is
        // called.
        return MyMemory.getUserAuth().getUserId();
    }

    /** Makes the user a participant of a stored conversation, as another device would have. */
    static void takePart(int conversationId) {
        // The user's id is appended to the participants of the conversation with that id; a second
        // call appends it again.
        synchronized (backend) {
            for (JsonNode conversation : backend.table("conversations")) {
                if (conversation.path("id").asInt() == conversationId) {
                    ((ArrayNode) conversation.path("participantIds")).add(userId());
                }
            }
        }
    }

    static View rowOf(View root, String text) {
        // Finds the view whose text matches anywhere under root.
        View view = findText(root, text);
        // A list row off the screen is scrolled in
        if (view == null && root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            // Scrolls through every position, idling the main looper so each newly shown row is
            // bound before searching again.
            for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                view = findText(root, text);
            }
        }
        // Climbs to the enclosing view with id rl_root, so the whole row is returned.
        while (view != null && view.getId() != R.id.rl_root) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row with this name and opens the conversation screen it starts. */
    static ConversationActivity openConversation(Activity activity, String name) {
        // Tapping the row only records the intent; the check below makes sure it starts the
        // conversation screen.
        rowOf(activity.getWindow().getDecorView(), name).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Waits for the subscription to the conversation's topic, so messages published afterwards
        // reach the screen.
        idleUntil(() -> MyMqttSubscriptionLocalStorage.doesSubscriptionExist("bridarel/module/conversation/" + conversationId(intent)));
        return conversation;
    }

    static int conversationId(Intent intent) {
        try {
            // The id is read from the conversation JSON the intent carries.
            return backend.mapper.readTree(intent.getStringExtra("conversationJson")).path("id").asInt();
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can run inside idleUntil's lambda.
            throw new IllegalStateException(e);
        }
    }

    /** A second MQTT client, such as another user's device, listening on the topics given. */
    void connectOther(String... topics) throws Exception {
        // nanoTime makes the client id unique, since an MQTT broker drops an earlier connection
        // with the same client id.
        other = new MqttClient(backend.brokerUri(), "test-" + System.nanoTime(), new MemoryPersistence());
        other.connect();
        for (String topic : topics) {
            // Subscribed at QoS 1; each payload is parsed as JSON and stored.
            other.subscribe(topic, 1, (t, message) -> received.add(backend.mapper.readTree(new String(message.getPayload(), StandardCharsets.UTF_8))));
        }
    }

    void publish(String topic, String envelope) throws Exception {
        other.publish(topic, new MqttMessage(envelope.getBytes(StandardCharsets.UTF_8)));
    }

    /** The envelope another user's device publishes: one input, a message unless a kind is given. */
    static String _envelope(int fromUserId, int conversationId, String arg1, int... kind) throws Exception {
        // The kind defaults to 1; for example _envelope(1, 1, "5", 2) gives one input of kind 2
        // with arg1 "5" from user 1.
        return _wrap(Integer.toString(fromUserId), 1, backend.mapper.createArrayNode().add(_input(fromUserId, conversationId, arg1, kind.length > 0 ? kind[0] : 1)));
    }

    /** The envelope the server sends on the user's topic: a conversation of the type with one message of a user. */
    static String _conversationEnvelope(int conversationId, String type, int fromUserId) throws Exception {
        ObjectNode conversation = backend.mapper.createObjectNode();
        conversation.put("id", conversationId);
        conversation.put("type", type);
        // The conversation carries one kind 1 input from fromUserId.
        conversation.putArray("conversationUserInputs").add(_input(fromUserId, conversationId, "Hello", 1));
        // Sent with client id "0" and message type 2.
        return _wrap("0", 2, conversation);
    }

    static ObjectNode _input(int fromUserId, int conversationId, String arg1, int kind) {
        ObjectNode input = backend.mapper.createObjectNode();
        input.put("pcuId", fromUserId);
        input.put("pmcvId", conversationId);
        input.put("pmcvuihId", kind);
        input.put("arg1", arg1);
        // The timestamp is the current time, so a message made here is the newest in its
        // conversation.
        input.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        input.put("createdLocally", true);
        // A random id string keeps each input distinct.
        input.put("randomIdString", UUID.randomUUID().toString());
        // Only user 1 gets a sender name; notification texts rely on it.
        input.put("sendingUserName", fromUserId == 1 ? "Ada Organiser" : "");
        return input;
    }

    static String _wrap(String clientId, int messageType, JsonNode message) throws Exception {
        ObjectNode envelope = backend.mapper.createObjectNode();
        envelope.put("clientId", clientId);
        envelope.put("messageType", messageType);
        // The message is nested as a JSON string, not as an object, so readers parse it a second
        // time.
        envelope.put("message", backend.json(message));
        envelope.put("shouldSendingClientReceive", false);
        return backend.json(envelope);
    }

    /** The type of the app's stored conversation, or null while it has none of that id. */
    static String _type(Activity activity, int conversationId) {
        // Returns the first stored conversation with that id, or null if none.
        return ((BaseApplication) activity.getApplication()).getConversations().stream().filter(c -> c.getId() == conversationId)
                .map(Conversation::getType).findFirst().orElse(null);
    }

    /** The inputs of one kind in the envelopes received. */
    static List<JsonNode> _inputs(List<JsonNode> envelopes, int kind) {
        List<JsonNode> inputs = new ArrayList<>();
        for (JsonNode envelope : envelopes) {
            try {
                // Each envelope's message string is parsed and its inputs walked.
                for (JsonNode input : backend.mapper.readTree(envelope.path("message").asText())) {
                    if (input.path("pmcvuihId").asInt() == kind) {
                        inputs.add(input);
                    }
                }
            } catch (Exception e) {
                // Wrapped unchecked so callers can use it inside lambdas.
                throw new IllegalStateException(e);
            }
        }
        return inputs;
    }

    static JsonNode _stored(int conversationId, String arg1) {
        synchronized (backend) {
            for (JsonNode input : backend.table("conversationUserInputs")) {
                // Returns the first stored input of that conversation with matching text.
                if (input.path("pmcvId").asInt() == conversationId && input.path("arg1").asText().equals(arg1)) {
                    return input;
                }
            }
        }
        return null;
    }

    /** The list's preview of a conversation: its newest message (the first of equal times) as the stand-in has it. */
    static String _preview(int conversationId) {
        JsonNode newest = null;
        synchronized (backend) {
            for (JsonNode input : backend.table("conversationUserInputs")) {
                // Only kind 1 inputs count as messages for the preview.
                if (input.path("pmcvId").asInt() == conversationId && input.path("pmcvuihId").asInt() == 1
                        && (newest == null || input.path("timestamp").asText().compareTo(newest.path("timestamp").asText()) > 0)) {
                    newest = input;
                }
            }
        }
        // A message by the user gets the "You: " prefix, as the list shows it.
        return (newest.path("pcuId").asInt() == userId() ? "You: " : "") + newest.path("arg1").asText();
    }

    static int _newestMessageOfOthers(int conversationId) {
        // -1 when the conversation holds no message by another user.
        int newest = -1;
        synchronized (backend) {
            for (JsonNode input : backend.table("conversationUserInputs")) {
                // Messages (kind 1) by anyone but the user; the largest id wins.
                if (input.path("pmcvId").asInt() == conversationId && input.path("pmcvuihId").asInt() == 1 && input.path("pcuId").asInt() != userId()) {
                    newest = Math.max(newest, input.path("id").asInt());
                }
            }
        }
        return newest;
    }

    static List<Integer> _participants(int conversationId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (backend) {
            for (JsonNode conversation : backend.table("conversations")) {
                if (conversation.path("id").asInt() == conversationId) {
                    // Collects every participant id of the matching conversation.
                    conversation.path("participantIds").forEach(id -> ids.add(id.asInt()));
                }
            }
        }
        return ids;
    }

    /** A config value of the user as the stand-in keeps it. */
    static List<String> _config(String key) {
        synchronized (backend) {
            // The comma-separated config value of the user's record, split into its ids.
            return Arrays.asList(backend.userById(userId()).path("userObject").path("configValues").path(key).asText().split(","));
        }
    }

    /** Whether the app keeps the input in its stored conversation. */
    static boolean _local(Activity activity, int conversationId, String arg1) {
        return ((BaseApplication) activity.getApplication()).getConversations().stream().anyMatch(c -> c.getId() == conversationId
                && c.getConversationUserInputs().stream().anyMatch(i -> i.getArg1().equals(arg1)));
    }

    /** Puts the app's process in the background (no foreground process) or back. */
    static void _inBackground(boolean background) {
        // A running process for the app's package at foreground importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // An empty process list means no foreground process, which the app reads as being in the
        // background.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(background ? new ArrayList<>() : new ArrayList<>(Arrays.asList(process)));
    }

    /** A seeded user starts a conversation with this one from its own device. */
    static void _sendInitialMessageAs(int seededUserId, String message) throws Exception {
        // A multipart form like the app's, carrying the seeded user's credentials.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("userAuthJson", "{\"pcus_pcu_id\":\"" + seededUserId + "\",\"pcus_auth_key\":\"seeded-user-" + seededUserId + "\"}")
                .addFormDataPart("message", message)
                .addFormDataPart("recipientIdsJson", "[" + userId() + "]")
                .addFormDataPart("pmcsId", "1").build();
        Request request = new Request.Builder().url(backend.apiRoot() + "modules/conversation/sendInitialMessage").post(body).build();
        // Posted straight to the backend's API with a separate client; the request must succeed.
        assertTrue(new OkHttpClient().newCall(request).execute().isSuccessful());
    }

    static void _check(ChannelsManagementActivity channels, String code) {
        ((EditText) channels.findViewById(R.id.met_check_channel)).setText(code);
        // Enters the code and taps check; callers wait for the result themselves.
        channels.findViewById(R.id.fab_check_channel).performClick();
    }
}
