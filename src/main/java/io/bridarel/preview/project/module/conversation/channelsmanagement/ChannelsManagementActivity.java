/*
 * Lets a user look up a channel by code, create a new one, or subscribe to a found one, showing
 * one of three frames at a time inside one screen. onCreate binds the views, reads the
 * conversation system from the launching intent's JSON extra and then calls init, which themes the
 * views, wires the listeners and shows the check frame. checkChannel and createChannel post to the
 * server and parse the reply. On success both move to the join frame through
 * setJoinChannelFrameWithChannel, whose button subscribes, saves the returned conversation locally
 * and closes the screen. currentFrameKey records the visible frame for setFrame and onBackPressed.
 * Between onResume and onPause, bus events store incoming conversations and user inputs.
 */
package io.bridarel.preview.project.module.conversation.channelsmanagement;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationChannel;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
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

public class ChannelsManagementActivity extends BaseActivity {
    /**
     * init reads this flag to decide whether to make the create-channel button visible. When it is
     * false, the button keeps whatever visibility the layout gives it.
     */
    private Boolean createChannelEnabled = true;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_root_container) RelativeLayout rl_root_container;

    // Frame
    int currentFrameKey = -1;
    /**
     * Frame keys double as one-based indexes into the frames array in setFrame, where key 1 maps
     * to index 0. They must keep the order check, join, create. currentFrameKey starts at -1 to
     * mean that no frame has been shown yet.
     */
    int KEY_FRAME_CHECK_CHANNEL = 1;
    int KEY_FRAME_JOIN_CHANNEL = 2;
    int KEY_FRAME_CREATE_CHANNEL = 3;

    /**
     * The first frame asks for a channel code and offers the create-channel button.
     */
    @InjectView(R.id.rl_frame_check_channel) RelativeLayout rl_frame_check_channel;
    @InjectView(R.id.tv_check_channel_header) TextView tv_check_channel_header;
    @InjectView(R.id.tv_check_channel_subheader) TextView tv_check_channel_subheader;
    @InjectView(R.id.met_check_channel) MaterialEditText met_check_channel;
    @InjectView(R.id.cpb_check_channel_loading) CircularProgressBar cpb_check_channel_loading;
    @InjectView(R.id.fab_check_channel) FloatingActionButton fab_check_channel;
    @InjectView(R.id.tv_check_channel_feedback) TextView tv_check_channel_feedback;
    @InjectView(R.id.rl_create_channel_button) RelativeLayout rl_create_channel_button;
    @InjectView(R.id.tv_create_channel_button) TextView tv_create_channel_button;

    /**
     * The second frame shows a found or created channel's name and description and offers to
     * subscribe.
     */
    @InjectView(R.id.rl_frame_join_channel) RelativeLayout rl_frame_join_channel;
    @InjectView(R.id.tv_join_channel_header) TextView tv_join_channel_header;
    @InjectView(R.id.tv_join_channel_channel_name_header) TextView tv_join_channel_channel_name_header;
    @InjectView(R.id.tv_join_channel_channel_name_content) TextView tv_join_channel_channel_name_content;
    @InjectView(R.id.tv_join_channel_channel_description_header) TextView tv_join_channel_channel_description_header;
    @InjectView(R.id.tv_join_channel_channel_description_content) TextView tv_join_channel_channel_description_content;
    @InjectView(R.id.rl_join_channel_fab_container) RelativeLayout rl_join_channel_fab_container;
    @InjectView(R.id.cpb_join_channel_loading) CircularProgressBar cpb_join_channel_loading;
    @InjectView(R.id.fab_join_channel) FloatingActionButton fab_join_channel;
    @InjectView(R.id.tv_join_channel_go_back_message) TextView tv_join_channel_go_back_message;

    /**
     * The third frame collects the code, name and description for a new channel.
     */
    @InjectView(R.id.rl_frame_create_channel) RelativeLayout rl_frame_create_channel;
    @InjectView(R.id.tv_create_channel_header) TextView tv_create_channel_header;
    @InjectView(R.id.tv_create_channel_subheader) TextView tv_create_channel_subheader;
    @InjectView(R.id.met_code_input) MaterialEditText met_code_input;
    @InjectView(R.id.met_name_input) MaterialEditText met_name_input;
    @InjectView(R.id.met_description_input) MaterialEditText met_description_input;
    @InjectView(R.id.rl_create_channel_fab_container) RelativeLayout rl_create_channel_fab_container;
    @InjectView(R.id.cpb_create_channel_loading) CircularProgressBar cpb_create_channel_loading;
    @InjectView(R.id.fab_create_channel) FloatingActionButton fab_create_channel;
    @InjectView(R.id.tv_create_channel_feedback) TextView tv_create_channel_feedback;

    /**
     * Filled by _retrieveFromBundle before init runs. Its config supplies the theme colours, and
     * its id is sent as pmcsId in every request this screen makes.
     */
    protected ConversationSystem conversationSystem;

    /**
     * Must run after view injection and after conversationSystem is set, because it styles the
     * bound views with colours read from that system's config.
     */
    private void init() {
        if(createChannelEnabled) {
            rl_create_channel_button.setVisibility(View.VISIBLE);
        }

        // The icon and background colours both come from primary_color, while content such as
        // text, inputs and button fills uses background_color. This draws light-on-dark content
        // over the primary colour. Color.parseColor throws if a configured string is not a colour
        // it can parse.
        String themeIconColor = ConversationConfig.getString(conversationSystem, "primary_color");
        String themeBackgroundColor = ConversationConfig.getString(conversationSystem, "primary_color");
        String themeContentColor = ConversationConfig.getString(conversationSystem, "background_color");

        rl_root_container.setBackgroundColor(Color.parseColor(themeBackgroundColor));
        MyMiscUtil.styleTextView(tv_check_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_check_channel_subheader, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, themeContentColor, 54);
        MyMiscUtil.styleTextView(tv_check_channel_feedback, MyTheme.KEY_CONTENT_TYPEFACE, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_button, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, themeBackgroundColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_channel_name_header, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, themeContentColor, 54);
        MyMiscUtil.styleTextView(tv_join_channel_channel_name_content, MyTheme.KEY_CONTENT_TYPEFACE, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_channel_description_header, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, themeContentColor, 54);
        MyMiscUtil.styleTextView(tv_join_channel_channel_description_content, MyTheme.KEY_CONTENT_TYPEFACE, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_go_back_message, MyTheme.KEY_CONTENT_TYPEFACE, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, themeContentColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_subheader, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, themeContentColor, 54);
        MyMiscUtil.styleTextView(tv_create_channel_feedback, MyTheme.KEY_CONTENT_TYPEFACE, themeContentColor, 54);
        rl_create_channel_button.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(themeContentColor)));

        met_check_channel.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        met_check_channel.setTextColor(Color.parseColor(themeContentColor));

        met_code_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_code_input.setTextColor(Color.parseColor(themeContentColor));
        met_name_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_name_input.setTextColor(Color.parseColor(themeContentColor));
        met_description_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_description_input.setTextColor(Color.parseColor(themeContentColor));

        MyMiscUtil.setFabColor(fab_check_channel, Color.parseColor(themeContentColor));
        MyMiscUtil.setFabColor(fab_join_channel, Color.parseColor(themeContentColor));
        MyMiscUtil.setFabColor(fab_create_channel, Color.parseColor(themeContentColor));

        fab_check_channel.setImageDrawable(
                MyMiscUtil.getColoredResource(
                        R.drawable.ic_arrow_forward_white_24dp,
                        themeIconColor
                )
        );
        fab_join_channel.setImageDrawable(
                MyMiscUtil.getColoredResource(
                        R.drawable.ic_check_white_24dp,
                        themeIconColor
                )
        );
        fab_create_channel.setImageDrawable(
                MyMiscUtil.getColoredResource(
                        R.drawable.ic_arrow_forward_white_24dp,
                        themeIconColor
                )
        );

        tv_check_channel_header.setText("Join a Channel.");
        tv_check_channel_subheader.setText("Enter a channel to join below.");
        tv_create_channel_button.setText("Create Channel".toUpperCase());
        tv_join_channel_header.setText("Join this Channel?");
        tv_join_channel_channel_name_header.setText("Name");
        tv_join_channel_channel_description_header.setText("Description");
        tv_join_channel_go_back_message.setText("Tap the back button to go back.");
        tv_create_channel_header.setText("Create a Channel.");
        tv_create_channel_subheader.setText("Enter channel details below.");

        // The arrow button and the keyboard action below both submit whatever is currently in the
        // code field through the same checkChannel path.
        fab_check_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = met_check_channel.getText().toString();
                checkChannel(code);
            }
        });

        // Hides the soft keyboard before submitting so the feedback or the next frame is not
        // covered. Returning true consumes every editor action, whatever its actionId.
        met_check_channel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(met_check_channel.getWindowToken(), 0);

                // OK PRESSED.
                String code = met_check_channel.getText().toString();
                checkChannel(code);
                return true;
            }
        });
        met_check_channel.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);

        // Only switches frames. setFrame then calls resetFrame on the create frame, so its inputs
        // and feedback start empty each time it opens from here.
        rl_create_channel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFrame(KEY_FRAME_CREATE_CHANNEL);
            }
        });

        fab_create_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = met_code_input.getText().toString();
                String name = met_name_input.getText().toString();
                String description = met_description_input.getText().toString();
                createChannel(code, name, description);
            }
        });

        // Called last, while currentFrameKey is still -1, so setFrame takes its first-frame branch
        // and only fades the check frame in.
        setFrame(KEY_FRAME_CHECK_CHANNEL);
    }

    /**
     * Validates the fields in order code, name, description, and only the first empty one is
     * reported. For example, code "abc", name "" and description "" gives "Channel Name must not
     * be empty.". Only empty strings are rejected, so whitespace-only input is sent as it is.
     */
    public void createChannel(String code, String name, String description) {
        if(code.isEmpty()) {
            _createChannelFeedbackMessage("Channel Code must not be empty.");
            return;
        } else if (name.isEmpty()) {
            _createChannelFeedbackMessage("Channel Name must not be empty.");
            return;
        } else if (description.isEmpty()) {
            _createChannelFeedbackMessage("Channel Description must not be empty.");
            return;
        }

        // Shrinks and hides the button while the request runs. Every callback path below calls
        // stopLoading to bring it back.
        startLoading(fab_create_channel);
        MyRequestHelper newRequest = new MyRequestHelper();
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("code", code);
        postPairs.put("name", name);
        postPairs.put("description", description);
        postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
        newRequest.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CREATE_CHANNEL))
                .setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                stopLoading(fab_create_channel);
                _createChannelFeedbackMessage("Something went wrong. Are you connected to the internet?");
            }

            @Override
            public void onSuccess(MyResponse myResponse, final String response) {
                // A reply that parses as a Conversation moves to the join frame with that
                // conversation's channel. A reply that fails to parse is shown word for word as
                // feedback, so server error text reaches the user as it is.
                MyJSONParse.asyncParse(response, Conversation.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object parsed) {
                        Conversation newConvo = (Conversation) parsed;
                        setJoinChannelFrameWithChannel(newConvo.getChannel());
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        _createChannelFeedbackMessage(response);
                    }
                });
                // Runs as soon as the asynchronous parse has been started, without waiting for
                // either parse callback.
                stopLoading(fab_create_channel);
            }
        });
    }

    /**
     * Mirrors createChannel with a single required code. Here a successful reply is parsed as a
     * ConversationChannel rather than a Conversation, and failures go to the check frame's
     * feedback text.
     */
    public void checkChannel(String code) {
        if(code.isEmpty()) {
            _checkChannelFeedbackMessage("Please enter a channel name to join.");
            return;
        }

        startLoading(fab_check_channel);
        MyRequestHelper newRequest = new MyRequestHelper();

        // Hit Server!
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("code", code);
        postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
        newRequest.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CHANNEL))
                .setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                stopLoading(fab_check_channel);
                _checkChannelFeedbackMessage("Something went wrong. Are you connected to the internet?");
            }

            @Override
            public void onSuccess(MyResponse myResponse, final String response) {
                // An unparseable reply body, such as a not-found message from the server, is shown
                // on the check frame as feedback.
                MyJSONParse.asyncParse(response, ConversationChannel.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object parsed) {
                        ConversationChannel channel = (ConversationChannel) parsed;
                        setJoinChannelFrameWithChannel(channel);
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        _checkChannelFeedbackMessage(response);
                    }
                });
                stopLoading(fab_check_channel);
            }
        });
    }

    /**
     * Fills the join frame with the channel's details and replaces the join button's listener on
     * each call, so the button always subscribes to the channel passed in most recently. The
     * channel is captured by the listener, so the shown name and the subscribed id always match.
     */
    public void setJoinChannelFrameWithChannel(final ConversationChannel conversationChannel) {
        tv_join_channel_channel_name_content.setText(conversationChannel.getName());
        tv_join_channel_channel_description_content.setText(conversationChannel.getDescription());

        fab_join_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading(fab_join_channel);
                MyRequestHelper newRequest = new MyRequestHelper();

                // Hit Server!
                Map<String, String> postPairs = new HashMap<>();
                // The channel id and the system id are both sent as decimal strings under the keys
                // the server expects.
                postPairs.put("pmcvcId", Integer.toString(conversationChannel.getId()));
                postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
                newRequest.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBSCRIBE_TO_CHANNEL))
                        .setPostPairs(postPairs).request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        stopLoading(fab_join_channel);
                        // Unlike the other two frames, a failure here is only logged. The join
                        // frame has no feedback view, so the user sees just the button reappear.
                        MyLog.quickLog("Something went wrong. Are you connected to the internet?");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String response) {
                        MyJSONParse.asyncParse(response, Conversation.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsed) {
                                Conversation conversation = (Conversation) parsed;
                                // The parsed conversation is saved to local storage before the
                                // toast and finish, so the conversation is stored by the time this
                                // screen closes.
                                ConversationLocalStorageModel.addOrUpdateConversation(((BaseApplication)getApplication()), conversation, true);
                                MyLog.quickToast("Successfully joined channel: " + conversationChannel.getName());
                                // Ends the activity, so a successful join leaves the screen
                                // instead of returning to another frame.
                                finish();
                            }

                            @Override
                            public void onParseFailed(Exception e) {
                                MyLog.quickLog("Server side error.");
                            }
                        });
                        stopLoading(fab_join_channel);
                    }
                });
            }
        });

        setFrame(KEY_FRAME_JOIN_CHANNEL);
    }

    /**
     * Shows the frame for frameKey and updates currentFrameKey. There are three cases: the first
     * call fades the frame straight in, a call for the frame already shown does nothing, and any
     * other call cross-fades. For example, going from check (1) to create (3) fades out frames[0],
     * then on animation end hides it, shows frames[2] and fades that in. Keys outside 1 to 3 throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setFrame(int frameKey) {
        final View[] frames = {rl_frame_check_channel, rl_frame_join_channel, rl_frame_create_channel};

        if(currentFrameKey == -1) {
            // FIRST FRAME!
            final View newView = (View) frames[frameKey - 1];
            newView.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
            newView.startAnimation(fadeIn);
            currentFrameKey = frameKey;

        } else if(currentFrameKey == frameKey) {
            // Returning early here also skips resetFrame, so re-selecting the visible frame keeps
            // its typed input and feedback.
            return;
        } else {
            final View currentView = (View) frames[currentFrameKey - 1];
            final View newView = (View) frames[frameKey - 1];

            // The key is updated before the fade-out starts, so a back press or another setFrame
            // during the animation already sees the new frame as current.
            currentFrameKey = frameKey;
            // Clears the incoming frame before it appears. Returning to the check frame from the
            // join frame therefore empties the code field and hides old feedback.
            resetFrame(frameKey);

            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    return;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE rather than INVISIBLE removes the old frame from layout, so only the
                    // new frame takes up space once it is shown.
                    currentView.setVisibility(View.GONE);
                    newView.setVisibility(View.VISIBLE);
                    Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
                    newView.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    return;
                }
            });
            currentView.startAnimation(fadeOut);
        }
    }

    /**
     * Only the check and create frames hold user input. Key 2, the join frame, is left untouched
     * because setJoinChannelFrameWithChannel overwrites its content on each entry.
     */
    public void resetFrame(int frameKey) {
        if(frameKey == KEY_FRAME_CHECK_CHANNEL) {
            tv_check_channel_feedback.setVisibility(View.GONE);
            met_check_channel.setText("");
        } else if (frameKey == KEY_FRAME_CREATE_CHANNEL) {
            tv_create_channel_feedback.setVisibility(View.GONE);
            met_name_input.setText("");
            met_code_input.setText("");
            met_description_input.setText("");
        }
    }

    /**
     * Each call replaces the text and replays the fade-in, so repeated errors are visibly
     * re-announced even if the message is the same.
     */
    public void _checkChannelFeedbackMessage(String message) {
        tv_check_channel_feedback.setVisibility(View.VISIBLE);
        tv_check_channel_feedback.setText(message);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        tv_check_channel_feedback.startAnimation(fadeIn);
    }

    /**
     * Same pattern as the check-frame helper, but it writes to the create frame's feedback view.
     */
    public void _createChannelFeedbackMessage(String message) {
        tv_create_channel_feedback.setVisibility(View.VISIBLE);
        tv_create_channel_feedback.setText(message);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        tv_create_channel_feedback.startAnimation(fadeIn);
    }

    /**
     * Clicks are blocked while the shrink animation plays, which stops a second tap from sending a
     * duplicate request. When the animation ends, the button is made INVISIBLE, which keeps its
     * layout space so the spinner placement does not shift. Clickable is restored at that point,
     * but an invisible button still cannot be tapped.
     */
    public void startLoading(final FloatingActionButton fab) {
        Animation shrink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_shrink_to_center);
        fab.setClickable(false);
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                return;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab.setVisibility(View.INVISIBLE);
                fab.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                return;
            }
        });
        fab.startAnimation(shrink);
    }

    /**
     * Visibility is restored before the grow animation so that the animation can be seen. Clicks
     * stay blocked until it ends, which keeps a half-grown button from being tapped.
     */
    public void stopLoading(final FloatingActionButton fab) {
        fab.setVisibility(View.VISIBLE);
        Animation grow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_grow_from_center);
        fab.setClickable(false);
        grow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                return;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                return;
            }
        });
        fab.startAnimation(grow);
    }

    /**
     * The order matters here. The layout must be set before injection so the ids resolve, and the
     * bundle must be read before init, because init uses conversationSystem for colours.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_management);
        ButterKnife.inject(this);

        _retrieveFromBundle();
        init();
    }

    /**
     * Delivered only while the screen is registered, between onResume and onPause. A
     * downstream-action event is only logged. Incoming user inputs and conversations are written
     * to local storage, so they are not lost while this screen is in front.
     */
    @Subscribe
    public void onEvent(MyEvent event) {
        if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {
            // New Downstream action received!
            MyLog.quickLog("Receive Conversation received");

        } else if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT) {
            // New Input via MQTT!
            @SuppressWarnings("unchecked")
            ArrayList<ConversationUserInput> conversationUserInputArrayList = (ArrayList<ConversationUserInput>) event.getObject();
            // The event object is cast without checking, so a producer must post an ArrayList of
            // ConversationUserInput under this event id, or a ClassCastException follows.
            for(ConversationUserInput conversationUserInput : conversationUserInputArrayList) {
                ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication) getApplication());
            }

        } else if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT) {
            // New conversation via MQTT!
            Conversation conversationRegistered = (Conversation) event.getObject();

            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getApplication(), conversationRegistered, true);
        }
    }

    /**
     * The launching intent must carry the system as a JSON string under the extra
     * conversationSystemJson. Gson rebuilds a ConversationSystem from it, whose id and config the
     * rest of the screen depends on.
     */
    private void _retrieveFromBundle() {
        Bundle extras = getIntent().getExtras();
        String conversationSystemJsonString = extras.getString("conversationSystemJson");
        conversationSystem = (new Gson().fromJson(conversationSystemJsonString, ConversationSystem.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause. This keeps exactly one
        // registration at a time, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * From the join or create frame, back returns to the check frame, and setFrame then clears it.
     * Only from the check frame, or before any frame is set, does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if(currentFrameKey == KEY_FRAME_JOIN_CHANNEL || currentFrameKey == KEY_FRAME_CREATE_CHANNEL) {
            setFrame(KEY_FRAME_CHECK_CHANNEL);
        } else {
            super.onBackPressed();
        }
    }
}
