/*
 * Shows a single chat conversation, rebuilt from JSON in the launching intent, with a themed
 * toolbar, an input bar and a reversed message list. init runs its steps in a fixed order: bind
 * views, read extras, build toolbar, input bar and list, subscribe to the MQTT topic, then maybe
 * send an opened input. New inputs, whether typed, fetched, opened or received through EventBus,
 * go through addConversationUserInput or prependConversationUserInputs into the shared
 * conversation. They are then written to local storage and may trigger a rebuild of
 * messageViewContainers for the MessageViewAdapter. Events are handled only between onResume and
 * onPause.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.preview.project.module.conversation.ConversationUserInputModel;
import io.bridarel.preview.project.module.conversation.input.ConversationInputView;
import io.bridarel.preview.project.module.conversation.input.OnMessageSentListener;
import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;
import io.bridarel.util.MyColorHelper;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.mqtt.MyMqttActionCallback;
import io.bridarel.util.mqtt.MyMqttActionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends BaseActivity {

    /**
     * Deserialized from the "conversationJson" extra; its list of user inputs is the live message
     * history, ordered oldest first, that every add, prepend and rebuild works on.
     */
    private Conversation conversation;

    /**
     * Deserialized from the "conversationSystemJson" extra; supplies the colors and strings read
     * through ConversationConfig and its id for paging requests.
     */
    private ConversationSystem conversationSystem;

    private ProfileSystem profileSystem;

    private MessageViewAdapter messageViewAdapter;

    /**
     * Created in the constructor so the adapter gets a non-null list before the first rebuild;
     * updateMessageViews replaces it with whatever the model returns.
     */
    private ArrayList<MessageViewContainer> messageViewContainers;

    TextView tv_toolbar_title;

    TextView tv_toolbar_subtitle;

    ImageView iv_toolbar_logo;

    RelativeLayout rl_toolbar_logo;

    RelativeLayout rl_toolbar_muted_icon;

    ImageView iv_toolbar_muted_icon;

    RelativeLayout rl_toolbar_conversation;

    View v_line_toolbar_bottom;

    RelativeLayout rl_root;

    RelativeLayout rl_input_container;

    RecyclerView rv_messages;

    public ConversationActivity(){
        super();

        messageViewContainers = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        init();
    }

    /**
     * Order matters: the toolbar reads conversationSystem, so the extras must be read first. The
     * opened-input step can rebuild message views, which needs messageViewAdapter from
     * _initMessages.
     */
    private void init(){
        ButterKnife.inject(this);

        _retrieveFromBundle();

        _initToolbar();
        _initInputBar();
        _initMessages();

        _subscribeToMqttTopic();

        sendConversationOpenedIfNecessary();
    }

    private void _subscribeToMqttTopic(){
        MyMqttActionHelper.subscribeIfNotAlreadySubscribed((BaseApplication) getApplication(),
                _getConversationMqttTopic());
    }

    private String _getConversationMqttTopic(){
        // A conversation with id 42 gives the topic "bridarel/module/conversation/42"; the same
        // string is used for subscribing and for sending inputs.
        return "bridarel/module/conversation/" + Integer.toString(conversation.getId());
    }

    /**
     * Routes three kinds of events. Downstream inputs for this conversation are appended and
     * shown, while inputs for other conversations only go to local storage. A downstream
     * conversation is stored locally through a local variable, so the on-screen conversation field
     * is left unchanged. MQTT inputs are treated like downstream ones except as noted below.
     */
    @Subscribe
    public void onEvent(MyEvent myEvent){
        if(myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION){
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) myEvent.getObject();
            for(ConversationUserInput conversationUserInput : conversationUserInputs){
                if(conversationUserInput.getPmcvId() == conversation.getId()){
                    addConversationUserInput(conversationUserInput);
                }else{
                    ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication) getApplication());
                }
            }
        }else if(myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION){
            Conversation conversation = (Conversation) myEvent.getObject();

            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getApplication(), conversation, true);
        }else if(myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT){
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) myEvent.getObject();
            for(ConversationUserInput conversationUserInput : conversationUserInputs){
                if(conversationUserInput.getPmcvId() == conversation.getId()){
                    // Inputs whose pcuId matches the current user are skipped here; this activity
                    // already appends its own inputs locally before sending them.
                    if(conversationUserInput.getPcuId() != MyMemory.getUserAuth().getUserId()) {
                        addConversationUserInput(conversationUserInput);

                        // Each input shown from another user may leave new messages, so the opened
                        // check runs again after each one.
                        sendConversationOpenedIfNecessary();
                    }
                }else{
                    ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication) getApplication());
                }
            }
        }
    }

    private void updateMessageViews(){
        // The current list is passed in, and the returned list is handed to the adapter.
        // notifyDataSetChanged is needed because the adapter only stores the reference.
        messageViewContainers = ConversationModel.generateMessageViewContainerArray(conversation, conversationSystem, messageViewContainers);

        messageViewAdapter.setMessageViewContainers(messageViewContainers);
        messageViewAdapter.notifyDataSetChanged();
    }

    private void _retrieveFromBundle(){
        Bundle bundle = this.getIntent().getExtras();

        String conversationJSONString = bundle.getString("conversationJson");
        String conversationSystemJSONString = bundle.getString("conversationSystemJson");

        conversation = new Gson().fromJson(conversationJSONString, Conversation.class);
        conversationSystem = new Gson().fromJson(conversationSystemJSONString, ConversationSystem.class);

        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
    }

    /**
     * When the model reports new messages, an opened input is built with the id from
     * getLastConversationMessageId. It is appended locally first, so it appears before the server
     * round trip, and then sent on the conversation topic. Both send callbacks are empty, so the
     * outcome of the send is not reported to the user.
     */
    private Boolean sendConversationOpenedIfNecessary(){
        Boolean shouldSendConversationOpened = ConversationModel.doesConversationHaveAnyNewMessages(conversation, true);

        if(shouldSendConversationOpened){
            UserObject userAuth = MyMemory.getAuthenticatedUser().getUserObject();

            ConversationUserInput conversationUserInput = ConversationUserInputModel.createConversationOpenedUserInput(userAuth, ConversationModel.getLastConversationMessageId(conversation, false, userAuth.getId()), conversation, conversationSystem, profileSystem);

            addConversationUserInput(conversationUserInput);

            ConversationModel.sendConversationUserInputToServer((BaseApplication) getApplication(), conversationUserInput, conversation, _getConversationMqttTopic(), new MyMqttActionCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }

        return shouldSendConversationOpened;
    }

    private void _initToolbar(){
        rl_toolbar_conversation.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        // Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS is what
        // lets setStatusBarColor take effect on Lollipop and later. The bar gets a color derived
        // from the toolbar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(MyColorHelper.toolbarColorToStatusBarColor(ConversationConfig.getColor(conversationSystem, "background_color")));
        }

        // Title and subtitle both take text_color, with alpha arguments 87 and 54 respectively.
        tv_toolbar_title.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));
        Typeface primaryHeaderTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        tv_toolbar_title.setTypeface(primaryHeaderTypeface);
        tv_toolbar_title.setText(ConversationModel.getConversationName(conversation, MyMemory.getAuthenticatedUser().getUserObject(), conversationSystem));
        tv_toolbar_title.setClickable(true);
        tv_toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.quickToast(ConversationModel.getConversationName(conversation, MyMemory.getAuthenticatedUser().getUserObject(), conversationSystem));
            }
        });

        tv_toolbar_subtitle.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
        Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        tv_toolbar_subtitle.setTypeface(contentTypeface);
        tv_toolbar_subtitle.setText(ConversationModel.getConversationLastActiveString(conversation, MyMemory.getAuthenticatedUser().getUserObject()));
        // An empty last-active string hides the subtitle entirely with GONE, so it takes no layout
        // space.
        if(tv_toolbar_subtitle.getText().toString().isEmpty()){
            tv_toolbar_subtitle.setVisibility(View.GONE);
        }

        Drawable toolbarLogo = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // SRC_ATOP tints the opaque pixels of the white arrow with primary_color.
        toolbarLogo.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_toolbar_logo.setImageDrawable(toolbarLogo);
        rl_toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Drawable mutedIconOn = getResources().getDrawable(R.drawable.ic_volume_up_black_24dp);
        // The icon reflects the stored mute state; getChannel() != null is passed as the second
        // argument.
        Drawable actualMutedIcon = ConversationModel.isConversationMuted(conversation.getId(), (conversation.getChannel() != null), null) ? getResources().getDrawable(R.drawable.ic_volume_off_black_24dp) : mutedIconOn;
        iv_toolbar_muted_icon.setImageDrawable(actualMutedIcon);
        rl_toolbar_muted_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New muted state after toggling
                Boolean silenceState = !ConversationModel.isConversationMuted(conversation.getId(), (conversation.getChannel() != null), null);
                int resource = silenceState ? R.drawable.ic_volume_off_black_24dp : R.drawable.ic_volume_up_black_24dp;
                String message = silenceState ? "Conversation successfully muted. You will not receive push notifications for this conversation." : "Conversation successfully unmuted. You will receive push notifications for this conversation.";

                Drawable actualMutedIcon = getResources().getDrawable(resource);
                actualMutedIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
                iv_toolbar_muted_icon.setImageDrawable(actualMutedIcon);
                MyLog.quickToast(message);

                ConversationModel.muteConversation(conversation.getId(), silenceState);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so the back and mute buttons show
            // touch feedback.
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
            rl_toolbar_muted_icon.setBackgroundResource(outValue.resourceId);
        }

        v_line_toolbar_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
    }

    private void _initInputBar(){
        ConversationInputView conversationInputView = new ConversationInputView(this, conversationSystem);
        conversationInputView.setOnMessageSentListener(new OnMessageSentListener() {
            @Override
            public void onMessageSent(ConversationMessage conversationMessage) {
                String messageContent = "";

                if(conversationMessage instanceof TextConversationMessage){
                    messageContent = ((TextConversationMessage) conversationMessage).getTextMessage();
                }

                ConversationUserInput conversationUserInput = ConversationUserInputModel.createMessageConversationUserInput(MyMemory.getAuthenticatedUser().getUserObject(), messageContent, conversation, conversationSystem, profileSystem);

                addConversationUserInput(conversationUserInput);

                ConversationModel.sendConversationUserInputToServer((BaseApplication) getApplication(), conversationUserInput, conversation, _getConversationMqttTopic(), new MyMqttActionCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rl_input_container.addView(conversationInputView, layoutParams);
    }

    private void _initMessages(){
        // Reverse layout puts adapter position 0 at the bottom, so the newest message sits next to
        // the input bar and older ones appear as the user scrolls up.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(true);
        rv_messages.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not change the list's own size,
        // so it can skip relayout of the parent.
        rv_messages.setHasFixedSize(true);
        messageViewAdapter = new MessageViewAdapter();
        messageViewAdapter.setMessageViewContainers(messageViewContainers);
        rv_messages.setAdapter(messageViewAdapter);

        updateMessageViews();

        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Layout is reversed, so scrolling up moves toward older messages
                if(dy < 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findLastVisibleItemPosition();

                    // findLastVisibleItemPosition is the highest position on screen, which here is
                    // the oldest loaded message. For example, with 8 children visible, last
                    // position 22 and 30 items, 8 + 22 = 30 reaches the total and starts a load.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMoreMessages();
                    }
                }
            }
        });
    }

    /**
     * Guard that allows one paging request at a time. It is cleared after the parsed result is
     * prepended, or on request failure.
     */
    Boolean currentlyLoadingMessages = false;
    public void loadMoreMessages(){
        if(currentlyLoadingMessages){
            return;
        }

        currentlyLoadingMessages = true;

        Map<String, String> params = new HashMap<>();
        params.put("conversationId", Integer.toString(conversation.getId()));

        // The request asks for 10 inputs older than the first stored input. With an empty history
        // the oldest id is omitted.
        if(!conversation.getConversationUserInputs().isEmpty()){
            params.put("oldestConversationUserInputId", Integer.toString(conversation.getConversationUserInputs().get(0).getId()));
        }
        params.put("pmcsId", Integer.toString(conversationSystem.getId()));

        final int messagesBack = 10;
        params.put("messagesBack", Integer.toString(messagesBack));

        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATION_USER_INPUTS)).setPostPairs(params).request(new MyRequestCallback() {
            @Override
            public void onSuccess(MyResponse myResponse, String response) {
                MyJSONParse.asyncParseToArrayList(response, ConversationUserInput.class, new MyJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) object;
                        prependConversationUserInputs(conversationUserInputs);

                        currentlyLoadingMessages = false;
                    }
                });
            }

            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                MyLog.quickToast("Failed to load more messages.");

                currentlyLoadingMessages = false;
            }
        });
    }

    /**
     * The fetched older inputs come first and the existing history is appended after them, so the
     * list stays oldest first. The parsed list itself becomes the conversation's list, and it is
     * then stored and redrawn.
     */
    private void prependConversationUserInputs(ArrayList<ConversationUserInput> conversationUserInputs){
        conversationUserInputs.addAll(conversation.getConversationUserInputs());
        conversation.setConversationUserInputs(conversationUserInputs);

        updateConversation(true);
    }

    private void addConversationUserInput(ConversationUserInput conversationUserInput){
        conversation.getConversationUserInputs().add(conversationUserInput);

        // Every input is stored, but the list is only rebuilt when the model classes the input as
        // a message.
        updateConversation(ConversationModel.isConversationUserInputMessage(conversationUserInput));
    }

    private void updateConversation(Boolean updateMessages){
        // The whole conversation is written to local storage on every change, before any view
        // refresh.
        ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getApplication(), conversation, true);

        if(updateMessages) {
            updateMessageViews();
        }
    }

    private void _hideSoftKeyboard(){
        View curFocusedView = this.getCurrentFocus();

        if(curFocusedView != null){
            InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(curFocusedView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the foreground.
        // The rebuild shows inputs stored while paused.
        EventBus.getDefault().register(this);

        updateMessageViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
