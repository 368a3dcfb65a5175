/*
 * Screen for picking one or more recipients and sending them a first message. onCreate reads a
 * ConversationSystem from the launching intent, binds the views and styles them, then loads a
 * default suggestion list. Typing in the search box sends a debounced query. Tapping rows or chips
 * keeps the chip row and currentlySelectedRecipients in step, and the input bar shows only while a
 * chip exists. Sending posts the text and recipient ids, stores the returned conversation and
 * opens ConversationActivity. currentSearchRequestCode lets late search replies be dropped. While
 * the activity is resumed, EventBus events write incoming conversation data to local storage.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wefika.flowlayout.FlowLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.preview.project.module.conversation.input.ConversationInputView;
import io.bridarel.preview.project.module.conversation.input.OnMessageSentListener;
import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.util.MyDividerItemDecoration;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecipientSelectActivity extends BaseActivity {

    @InjectView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @InjectView(R.id.iv_toolbar_logo)
    ImageView iv_toolbar_logo;
    @InjectView(R.id.rl_toolbar_logo)
    RelativeLayout rl_toolbar_logo;
    @InjectView(R.id.rl_toolbar_recipient_select)
    RelativeLayout rl_toolbar_recipient_select;
    @InjectView(R.id.v_line_toolbar_bottom)
    View v_line_toolbar_bottom;
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;
    @InjectView(R.id.met_search_recipients)
    MaterialEditText met_search_recipients;
    @InjectView(R.id.rv_recipients)
    RecyclerView rv_recipients;
    @InjectView(R.id.fl_recipient_chips)
    FlowLayout fl_recipient_chips;
    @InjectView(R.id.rl_loading_container)
    RelativeLayout rl_loading_container;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;
    @InjectView(R.id.rl_input_container)
    RelativeLayout rl_input_container;
    @InjectView(R.id.rl_loading_mask)
    RelativeLayout rl_loading_mask;
    @InjectView(R.id.cpb_loading_mask)
    CircularProgressBar cpb_loading_mask;

    /**
     * Parsed from the intent in _retrieveFromBundle before init runs. It supplies the theme
     * colours, the config strings and the pmcsId sent with every request.
     */
    protected ConversationSystem conversationSystem;
    /**
     * Stays null until the first user list arrives; _showUsers creates it once and only swaps its
     * data afterwards.
     */
    RecipientAdapter recipientAdapter;
    /**
     * Users currently chosen, in tap order. It is handed to the adapter in _showUsers and
     * removeRecipientChip, and its ids are sent when a message goes out.
     */
    private ArrayList<UserObject> currentlySelectedRecipients = new ArrayList<UserObject>();
    /**
     * Bumped for each search and whenever the box is cleared. Each request captures the value, and
     * its callbacks act only if it is still current. Example: the query "an" captures 1, then
     * "ann" captures 2. When the reply for "an" comes back, the code is 2, not 1, so that reply is
     * ignored.
     */
    private int currentSearchRequestCode = 0;
    /**
     * Latest search text. The delayed runnable reads it when it fires, not when it is scheduled,
     * so it always queries the newest text.
     */
    private String currentRequestString = "";
    /**
     * Row-click handler. It is built in getNewMessageUserSuggestions, but only the instance that
     * exists when the adapter is first created is attached to it.
     */
    RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so the ids can be found. The bundle
        // must be read before init, because init reads conversationSystem throughout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_select);
        ButterKnife.inject(this);
        _retrieveFromBundle();
        init();
    }

    @Subscribe
    public void onEvent(MyEvent e){
        if (e.getEventId()==MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION){
            MyLog.quickLog("Receive Conversation received");
        }
        else if (e.getEventId()==MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT){
            // Unchecked cast: the event payload must be an ArrayList of ConversationUserInput, or
            // iteration throws ClassCastException.
            ArrayList<ConversationUserInput> conversationUserInputArrayList = (ArrayList<ConversationUserInput>)e.getObject();
            for (ConversationUserInput cui : conversationUserInputArrayList) {
                ConversationLocalStorageModel.addConversationUserInput(cui, (BaseApplication)getApplication());
            }
        }
        else if (e.getEventId()==MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT){
            Conversation c = (Conversation)e.getObject();
            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication)getApplication(),c,true);
        }
    }

    private void _retrieveFromBundle() {
        // The launching intent must carry a conversationSystemJson string extra; getExtras and
        // getString are called without null checks.
        Bundle b = getIntent().getExtras();
        String conversationSystemJSON = b.getString("conversationSystemJson");
        Gson gson = new Gson();
        conversationSystem = gson.fromJson(conversationSystemJSON,ConversationSystem.class);
    }

    private void init() {
        // Builds the toolbar and adds the input view to its container before styling the rest of
        // the screen.
        _initToolbar();
        _initInputBar();
        rl_root.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
        met_search_recipients.setTypeface(typeface);

        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this)
                .color(ConversationConfig.getColor(conversationSystem, "primary_color"))
                .sweepSpeed(1f)
                .style(CircularProgressDrawable.Style.ROUNDED).build()
        );

        met_search_recipients.setHint("Search Recipients...");

        cpb_loading_mask.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this)
                        .color(Color.WHITE)
                        .sweepSpeed(1f)
                        .style(CircularProgressDrawable.Style.ROUNDED).build()
        );

        rl_loading_mask.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        // Making the mask clickable makes it consume touches while it is visible during a send, so
        // the screen underneath cannot be used.
        rl_loading_mask.setClickable(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(this, 1);
        // Starts each divider 66dp in from the left edge, converted to pixels for this screen's
        // density.
        itemDecoration.setLeft(MyMiscUtil.dpToPx(this, 66));
        rv_recipients.addItemDecoration(itemDecoration);
        rv_recipients.setLayoutManager(linearLayoutManager);
        rv_recipients.setHasFixedSize(true);

        // Loads the default suggestions and creates the adapter; a search creates it instead if
        // this load failed.
        getNewMessageUserSuggestions();

        // Created on the UI thread, so the posted search runnable also runs there and may touch
        // views.
        final Handler handler = new Handler();

        // Debounced search body. It shows the spinner, takes a new request code and posts the
        // current query with the name-detail id and pmcsId.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                rl_loading_container.setVisibility(View.VISIBLE);
                rv_recipients.setVisibility(View.GONE);

                currentSearchRequestCode++;
                final int i = currentSearchRequestCode;
                MyRequestHelper qs = new MyRequestHelper();
                Map<String,String> map = new HashMap<String,String>();
                map.put("profileDetailId",ConversationConfig.getString(conversationSystem, "user_name_profile_detail_id"));
                map.put("query",currentRequestString);
                map.put("pmcsId",Integer.toString(conversationSystem.getId()));
                qs.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.QUERY_USERS)).setPostPairs(map).request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // Only the latest search may restore the list after a failure, so an old
                        // failure cannot hide the spinner of a newer request.
                        if (currentSearchRequestCode==i) {
                            MyLog.quickToast("Failed to run search.");
                            rl_loading_container.setVisibility(View.GONE);
                            rv_recipients.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onSuccess(MyResponse myResponse, String s) {
                        // Stale replies are dropped here, before parsing, so their results never
                        // replace the list.
                        if (currentSearchRequestCode==i) {
                            MyJSONParse.asyncParseToArrayList(s, UserObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object o) {
                                    _showUsers((ArrayList<UserObject>) o);
                                }
                            });
                        }
                    }
                });
            }
        };

        met_search_recipients.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search. A search therefore fires only once
                // the text has been unchanged for 1000 ms. Example: if "j" and then "o" are typed
                // 300 ms apart, one query for "jo" runs 1000 ms after the "o".
                handler.removeCallbacks(run);
                currentRequestString = s.toString();
                // Text that is blank after trimming (empty or only spaces) reloads the default
                // suggestions instead of searching.
                if (currentRequestString.trim().isEmpty()) {
                    // Invalidates any search already in flight, so its reply cannot overwrite the
                    // suggestions about to load.
                    currentSearchRequestCode++;
                    getNewMessageUserSuggestions();
                }
                else {
                    handler.postDelayed(run, 1000);
                }
                // The spinner is shown at once on both branches, before any request completes.
                rl_loading_container.setVisibility(View.VISIBLE);
                rv_recipients.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getNewMessageUserSuggestions() {

        // The checkbox is flipped from its current state. Turning it on adds a chip and the user;
        // turning it off removes the chip without refreshing the adapter, because the tapped row
        // already shows its new state.
        recipientSelectAdapterOnItemClick = new RecipientSelectAdapterOnItemClick() {
            @Override
            public void onRecipientClick(RecipientAdapter.RecipiantRowViewHolder holder, UserObject user) {
                Boolean newConfiguration = !holder.cb_recipient.isChecked();
                holder.cb_recipient.setChecked(newConfiguration);
                if (newConfiguration){
                    // Is toggled on.
                    addRecipientChip(user);
                    currentlySelectedRecipients.add(user);
                }
                else {
                    removeRecipientChip(user,false);
                    currentlySelectedRecipients.remove(user);
                }
            }
        };

        rl_loading_container.setVisibility(View.VISIBLE);
        rv_recipients.setVisibility(View.GONE);
        // The search box stays disabled while the suggestions load; it is re-enabled on failure or
        // once parsing finishes.
        met_search_recipients.setEnabled(false);

        MyRequestHelper qs = new MyRequestHelper();
        Map<String,String> map = new HashMap<String,String>();
        map.put("pmcsId",Integer.toString(conversationSystem.getId()));
        qs.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_NEW_MESSAGE_USER_SUGGESTIONS)).setPostPairs(map).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                MyLog.quickToast("Failed to load user suggestions");
                rl_loading_container.setVisibility(View.GONE);
                rv_recipients.setVisibility(View.VISIBLE);
                met_search_recipients.setEnabled(true);
            }
            @Override
            public void onSuccess(MyResponse myResponse, String s){
                MyJSONParse.asyncParseToArrayList(s, UserObject.class, new MyJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object o) {
                        _showUsers((ArrayList<UserObject>)o);
                        met_search_recipients.setEnabled(true);
                    }
                });
            }
        });
    }

    private void _showUsers(ArrayList<UserObject> users) {
        // The first list creates the adapter and gives it the click handler and the selection.
        // Later lists only replace its users and refresh, so the handler and selection set at
        // creation stay.
        if (recipientAdapter==null) {
            recipientAdapter = new RecipientAdapter(users,RecipientSelectActivity.this,conversationSystem);
            recipientAdapter.setRecipientSelectAdapterOnItemClick(recipientSelectAdapterOnItemClick);
            recipientAdapter.setCurrentlySelectedUsers(currentlySelectedRecipients);
            rv_recipients.setAdapter(recipientAdapter);
        }
        else {
            recipientAdapter.setUsers(users);
            recipientAdapter.notifyDataSetChanged();
        }
        rl_loading_container.setVisibility(View.GONE);
        rv_recipients.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a chip with an 8dp top and left margin and shows the input bar. Tapping the chip
     * removes it with an adapter refresh, so the matching row's checkbox clears.
     */
    private void addRecipientChip(final UserObject u){
        final RecipientChipView recipientChipView = new RecipientChipView(this,u,conversationSystem);
        recipientChipView.setBackgroundColor(ConversationConfig.getColor(conversationSystem,"primary_color"));
        recipientChipView.setTextColor(ConversationConfig.getColor(conversationSystem,"text_color_on_primary_color"));
        FlowLayout.LayoutParams rlp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int spacing = MyMiscUtil.dpToPx(this,8);
        rlp.setMargins(spacing,spacing,0,0);
        recipientChipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRecipientChip(recipientChipView.getUser(),true);
            }
        });
        fl_recipient_chips.addView(recipientChipView,rlp);
        showInputBar(true);
    }

    /**
     * Matches by id rather than by reference, so it works with UserObject instances from a
     * different list load. It removes the first matching chip and the first matching selected
     * user. The selection is handed back to the adapter, which is assumed to exist because chips
     * and rows only appear after it is created.
     */
    private void removeRecipientChip(UserObject user, Boolean shouldNotifyAdapter){
        int chipsChildCount = fl_recipient_chips.getChildCount();
        for (int i = 0; i < chipsChildCount; i ++) {
            // Every child of the chip container is cast to RecipientChipView, so only chips may
            // ever be added to it.
            RecipientChipView recipientChipView = (RecipientChipView)fl_recipient_chips.getChildAt(i);
            if (user.getId()==recipientChipView.getUser().getId()){
                fl_recipient_chips.removeView(recipientChipView);
                break;
            }
        }
        for (UserObject u: currentlySelectedRecipients) {
            if (u.getId()==user.getId()) {
                currentlySelectedRecipients.remove(u);
                // The break is required: removing from the list inside a for-each loop and then
                // continuing would throw ConcurrentModificationException on the next step.
                break;
            }
        }
        recipientAdapter.setCurrentlySelectedUsers(currentlySelectedRecipients);
        if (shouldNotifyAdapter) {
            recipientAdapter.notifyDataSetChanged();
        }
        // When the last chip is gone, the input bar hides again, so a message cannot be sent with
        // no recipients chosen.
        if (fl_recipient_chips.getChildCount()==0) {
            showInputBar(false);
        }
    }

    protected void showInputBar(Boolean shouldShow) {
        if (shouldShow){
            rl_input_container.setVisibility(View.VISIBLE);
        }
        else {
            rl_input_container.setVisibility(View.GONE);
        }
    }

    private void _initToolbar() {
        rl_toolbar_recipient_select.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        rl_toolbar_recipient_select.setPadding(0, MyMiscUtil.getStatusBarHeight(), 0, 0);
        String textColor = ConversationConfig.getString(conversationSystem,"text_color");
        // The title uses the configured text colour at alpha 87 via getColorWithAlpha.
        tv_toolbar_title.setTextColor(MyMiscUtil.getColorWithAlpha(textColor,87));
        Typeface typefaceHeading = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        tv_toolbar_title.setTypeface(typefaceHeading);
        tv_toolbar_title.setText("New Message");
        Drawable myIcon = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_toolbar_logo.setImageDrawable(myIcon);

        // The selectable-item background resolved from the theme gives the back button touch
        // feedback. It is applied only on API 11 and above.
        if (Build.VERSION.SDK_INT>=11) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
        }
        rl_toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just finishes this activity; no selection is kept.
                finish();
            }
        });
        v_line_toolbar_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(
                ConversationConfig.getString(conversationSystem, "text_color"), 5));
    }

    protected void _initInputBar() {
        // The input view goes into rl_input_container, which stays hidden until showInputBar(true)
        // is called after the first chip is added.
        ConversationInputView conversationInputView = new ConversationInputView(this,conversationSystem);
        conversationInputView.setOnMessageSentListener(new OnMessageSentListener() {
            @Override
            public void onMessageSent(ConversationMessage conversationMessage) {
                // The mask blocks the screen until the request fails or the returned conversation
                // has been stored and opened.
                rl_loading_mask.setVisibility(View.VISIBLE);
                String fullMessage = "";
                // Only text messages carry content here; any other message type is sent with an
                // empty message string.
                if (conversationMessage instanceof TextConversationMessage) {
                    TextConversationMessage tcm = (TextConversationMessage) conversationMessage;
                    fullMessage = tcm.getTextMessage();
                }
                ArrayList<Integer> recipientIds = new ArrayList<Integer>();
                for (UserObject u : currentlySelectedRecipients) {
                    recipientIds.add(u.getId());
                }
                Gson gson = new Gson();
                // Selected ids become a JSON array in tap order; for example, users with ids 4 and
                // 9 give "[4,9]".
                String recipientIdsJson = gson.toJson(recipientIds);

                MyRequestHelper qs = new MyRequestHelper();
                Map<String,String> map = new HashMap<String,String>();
                map.put("message",fullMessage);
                map.put("recipientIdsJson",recipientIdsJson);
                map.put("pmcsId",Integer.toString(conversationSystem.getId()));
                qs.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SEND_INITIAL_MESSAGE)).setPostPairs(map).request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        rl_loading_mask.setVisibility(View.GONE);
                        MyLog.quickToast("Failed to send message.");
                    }
                    @Override
                    public void onSuccess(MyResponse myResponse, final String s) {
                        MyJSONParse.asyncParse(s, Conversation.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object o) {
                                Conversation c = (Conversation)o;
                                Gson gson = new Gson();
                                String conversationJson = gson.toJson(c,Conversation.class);
                                String conversationSystemJson = gson.toJson(conversationSystem,ConversationSystem.class);
                                // The new conversation is stored before ConversationActivity
                                // opens, and both objects are passed to it as JSON extras under
                                // the names shown.
                                ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication)getApplication(),c,false);
                                Intent i = new Intent(getApplicationContext(), ConversationActivity.class);
                                i.putExtra("conversationSystemJson",conversationSystemJson);
                                i.putExtra("conversationJson",conversationJson);
                                // This activity is not finished, so going back from the
                                // conversation returns to this screen.
                                startActivity(i);
                                rl_loading_mask.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_input_container.addView(conversationInputView,rlp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register for the particular event

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister
        EventBus.getDefault().unregister(this);
    }
}
