/*
 * Shows a conversation module as tabbed lists of conversations. Once the host activity exists, it
 * binds its views and posts the module's pmId to fetch a ConversationSystem. The config values of
 * that system then drive colours, the tab list and tab titles. init builds one
 * ConversationListFragment per configured list type, and each conversation load then follows the
 * same path: it upserts into ConversationLocalStorageModel, reads back into the conversations
 * field, subscribes MQTT topics, and splits the list across the tabs by type tag. EventBus pushes
 * received while resumed update local storage and redistribute without a network call.
 * conversationSystem and conversationListPagerFragment stay null until init runs, and the two load
 * methods check for this first.
 */
package io.bridarel.preview.project.module.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.conversation.channelsmanagement.ChannelsManagementActivity;
import io.bridarel.preview.project.module.conversation.list.ConversationListFragment;
import io.bridarel.preview.project.module.conversation.recipientselect.RecipientSelectActivity;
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
import io.bridarel.util.mqtt.MyMqttActionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationsFragment extends ModuleFragment {

    /**
     * This and the other view fields, except rootView, are filled by ButterKnife.inject in
     * onActivityCreated and are null before then.
     */
    RelativeLayout rl_root;

    PagerSlidingTabStrip psts_conversations;

    ViewPager vp_conversations;

    RelativeLayout rl_toolbar_conversations;
    View v_line_toolbar_conversations_bottom;
    View v_divider_toolbar_conversations_left;
    ImageView iv_toolbar_logo;

    FloatingActionButton fab_new_message;
    FloatingActionButton fab_refresh;
    FloatingActionButton fab_channels;
    RelativeLayout rl_toolbar_logo;

    /**
     * Parsed from the GET_CONVERSATION_SYSTEM response and null until that request succeeds; every
     * colour, label and list type below is read from its config values.
     */
    protected ConversationSystem conversationSystem;

    /**
     * Holds the list last read from local storage; it is replaced as a whole by setConversations,
     * and both distribution to tabs and MQTT subscription iterate it.
     */
    ArrayList<Conversation> conversations = new ArrayList<Conversation>();

    View rootView;
    Toolbar toolbar_conversations;

    /**
     * One fragment per entry of list_types, in config order; the pager adapter holds this same
     * array, so an index here equals a tab position.
     */
    ConversationListFragment[] conversationListPagerFragment;
    /**
     * Becomes true in onPause, and onResume reloads only when it is true, so the first resume
     * after creation does not start a second load alongside init.
     */
    Boolean paused=false;

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    /**
     * Only inflates and keeps the root view, because binding happens in onActivityCreated against
     * rootView.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conversations, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before setInitialScreen, which writes to the injected views right away.
        ButterKnife.inject(this, rootView);

        setInitialScreen();
    }

    /**
     * Paints neutral white, black and blue colours, then blocks the screen while it requests the
     * conversation system. On success the body is parsed off the UI thread and init builds the
     * real screen.
     */
    private void setInitialScreen() {

        // color
        rl_root.setBackgroundColor(Color.WHITE);
        MyMiscUtil.setFabColor(fab_new_message, Color.BLUE);

        // modify toolbar
        toolbar_conversations.setTitle(moduleHeader.getName());
        toolbar_conversations.setTitleTextColor(Color.BLACK);
        toolbar_conversations.setBackgroundColor(Color.WHITE);
        projectActivity.setToolbar(toolbar_conversations);

        // show loading
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        // Both callbacks call stopLoading, so the screen becomes clickable again whether the
        // request fails or succeeds.
        projectActivity.startLoadingAndMakeScreenUnclickable(0);
        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATION_SYSTEM))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, final IOException e) {
                        projectActivity.stopLoading("Failed to get your conversations.");
                        // On this first request no list fragments exist yet, so this call returns
                        // at its null check.
                        stopLoadingForConversationListFragments();
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String response) {
                        MyJSONParse.asyncParse(response, ConversationSystem.class, new MyJSONParseCallback() {

                            @Override
                            public void onParseFinished(Object object) {
                                // A fragment the user has left has no screen to fill.
                                if (!isAdded()) {
                                    return;
                                }
                                ConversationSystem conversationSystem = (ConversationSystem) object;
                                setConversationSystem(conversationSystem);

                                // make sure that there is a profile!
                                projectActivity.stopLoading();

                                // The comparison ignores case, so "TRUE" also locks. The config
                                // must hold require_profile as a String for the cast to work.
                                if (((String)conversationSystem.getConfigValues().get("require_profile")).toLowerCase().equals("true") &&
                                        MyMemory.getAuthenticatedUser().getUserObject().getProfileObject() == null) {
                                    lock();
                                }

                                // Runs even after lock, so the screen is still built behind the
                                // block.
                                init();
                            }
                        });
                    }
                });
    }

    private void lock() {
        projectActivity.blockCurrentModule("Module Currently Blocked.", "You must create a profile before accessing this module. Open the drawer to the left, and click the banner at the top to create a profile.", true);
    }

    /**
     * Order matters here: the toolbar and button colours come first, then the tab fragments and
     * the adapter, and only then the first fetch, which needs conversationListPagerFragment to be
     * set. The button listeners serialize the current conversationSystem with Gson under
     * "conversationSystemJson" for the activity they start.
     */
    private void init() {
        _initToolbar();

        // main background color
        rl_root.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        MyMiscUtil.setFabColor(fab_new_message, ConversationConfig.getColor(conversationSystem, "primary_color"));
        fab_new_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RecipientSelectActivity.class);
                i.putExtra("conversationSystemJson", new Gson().toJson(conversationSystem, ConversationSystem.class));
                startActivity(i);
            }
        });

        MyMiscUtil.setFabColor(fab_channels, ConversationConfig.getColor(conversationSystem, "primary_color"));
        fab_channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChannelsManagementActivity.class);
                i.putExtra("conversationSystemJson", new Gson().toJson(conversationSystem, ConversationSystem.class));
                startActivity(i);
            }
        });

        MyMiscUtil.setFabColor(fab_refresh, ConversationConfig.getColor(conversationSystem, "secondary_color"));
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConversationsFromServer("all", false);
            }
        });

        // prep conversation list pager fragment
        String[] listTypes = ((String)conversationSystem.getConfigValues().get("list_types")).split(",");
        ArrayList<ConversationListFragment> conversationPagerFragmentsArrayList = new ArrayList<ConversationListFragment>();
        for (String type : listTypes) {
            conversationPagerFragmentsArrayList.add(ConversationListFragment.newInstance(type, conversationSystem));
        }
        conversationListPagerFragment = conversationPagerFragmentsArrayList.toArray(new ConversationListFragment[conversationPagerFragmentsArrayList.size()]);

        // prep conversations pager
        final ConversationListFragmentPagerAdapter conversationListFragmentPagerAdapter = new ConversationListFragmentPagerAdapter(getChildFragmentManager(), conversationListPagerFragment);
        vp_conversations.setAdapter(conversationListFragmentPagerAdapter);
        // Keeps pages up to three positions from the current one alive, so with four tabs or fewer
        // no list fragment is torn down when switching tabs.
        vp_conversations.setOffscreenPageLimit(3);
        // setViewPager reads the pager's adapter, so the adapter has to be set first.
        psts_conversations.setViewPager(vp_conversations);


        // tab strip
        vp_conversations.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String selectedType = conversationListFragmentPagerAdapter.getItem(position).getFilterType();
                updateUIForListType(selectedType);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // ViewPager does not call onPageSelected for the page shown at start, so the button state
        // for tab 0 is applied here directly.
        updateUIForListType(conversationListFragmentPagerAdapter.getItem(0).getFilterType());

        getConversationsFromServer("all", false);

    }

    /**
     * Posts type and the system id, then upserts each returned conversation into local storage.
     * When add is false the stored list is trimmed afterwards. The view is then rebuilt from
     * storage rather than from the response, so locally known conversations stay merged in. It
     * returns at once until init has run.
     */
    public void getConversationsFromServer(String type, final Boolean add) {
        if (conversationSystem == null || conversationListPagerFragment == null) {
            return;
        }

        startLoadingForConversationListFragments();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("type", type);
        postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));

        new MyRequestHelper()
            .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATIONS))
            .setPostPairs(postPairs)
            .request(new MyRequestCallback() {
                @Override
                public void onFailure(MyResponse myResponse, IOException e) {
                    MyLog.quickToast("Failed to get your conversations.");
                    stopLoadingForConversationListFragments();
                }

                @Override
                public void onSuccess(MyResponse myResponse, final String response) {
                    MyJSONParse.asyncParseToArrayList(response, Conversation.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object object) {
                            // The parse finishes asynchronously, and by then the fragment may have
                            // no activity, whose application the storage calls need.
                            if (getActivity() == null) {
                                return;
                            }
                            ArrayList<Conversation> conversations = (ArrayList<Conversation>) object;

                            for (Conversation conversation : conversations) {
                                ConversationLocalStorageModel.addOrUpdateConversation(((BaseApplication)getActivity().getApplication()), conversation, false);
                            }

                            if (!add) {
                                ConversationLocalStorageModel.trimConversationsList();
                            }

                            setConversationsFromLocalStorage();
                            delegateConversationsToListsAndNotify();

                            stopLoadingForConversationListFragments();
                        }
                    });
                }
            });


    }

    /**
     * With sync true it fetches "all" from the server and passes add through. Otherwise it
     * rebuilds the lists from local storage without any network call.
     */
    public void refreshConversations(Boolean sync, Boolean add) {
        if (sync) {
            getConversationsFromServer("all", add);
        } else {
            setConversationsFromLocalStorage();
            delegateConversationsToListsAndNotify();
        }
    }

    /**
     * Builds a search order in which list_types_by_add_order comes first and any remaining
     * list_types are appended. For example, an add order of "to,from" with list types
     * "channels,to,from,all" searches to, from, channels, all. Each conversation goes to the first
     * type in that order that appears among its comma-separated tags, so one tagged "to,all" lands
     * only in the "to" list.
     */
    public void delegateConversationsToListsAndNotify() {
        if (conversationSystem == null || conversationListPagerFragment == null) {
            return;
        }
        ArrayList<Integer> conversationIdsFound = new ArrayList<Integer>();

        String list_types_by_add_order = ConversationConfig.getString(conversationSystem, "list_types_by_add_order");
        String list_types = ConversationConfig.getString(conversationSystem, "list_types");
        ArrayList<String> list_types_search_order = new ArrayList<>();

        if (list_types_by_add_order.isEmpty()) {
            list_types_search_order.addAll(Arrays.asList(list_types.trim().split(",")));
        } else {
            list_types_search_order.addAll(Arrays.asList(list_types_by_add_order.trim().split(",")));
            for (String list_type : Arrays.asList(list_types.trim().split(","))) {
                if (!(list_types_search_order.contains(list_type))) {
                    list_types_search_order.add(list_type);
                }
            }
        }

        for (String type : list_types_search_order) {
            ConversationListFragment fragment = null;
            // The loop does not break, so if two fragments share a filter type, the last one
            // receives the conversations.
            for (ConversationListFragment candidate : conversationListPagerFragment) {
                if (type.equals(candidate.getFilterType())) {
                    fragment = candidate;
                }
            }

            // Types in the add order that have no tab are skipped.
            if (fragment == null) {
                continue;
            }

            ArrayList<Conversation> fragmentConversations = new ArrayList<>();


            for (Conversation conversation : conversations) {
                // each conversation goes only to the first list type that matches it
                if (conversationIdsFound.contains(conversation.getId())) {
                    continue;
                }
                List<String> tags = Arrays.asList(conversation.getType().split(","));
                if (tags.contains(type)) {
                    fragmentConversations.add(conversation);
                    conversationIdsFound.add(conversation.getId());
                }
            }

            // Called even with an empty list, so a tab whose conversations have all moved
            // elsewhere is cleared.
            fragment.notifyUpdatedConversations(fragmentConversations);
        }

    }

    /**
     * Requires an attached activity, since the storage read goes through
     * getActivity().getApplication(). Each reload also re-subscribes the MQTT topics.
     */
    public void setConversationsFromLocalStorage() {
        setConversations(ConversationLocalStorageModel.getConversationList(false, ((BaseApplication)getActivity().getApplication())));
        updateConversationMqttSubscriptions();
    }

    /**
     * Has no null check of its own, so callers must make sure init has built the array;
     * getConversationsFromServer checks this before calling it.
     */
    public void startLoadingForConversationListFragments() {
        for (ConversationListFragment fragment : conversationListPagerFragment) {
            fragment.startLoading();
        }
    }
    public void stopLoadingForConversationListFragments() {
        if (conversationListPagerFragment == null) {
            return;
        }
        for (ConversationListFragment fragment : conversationListPagerFragment) {
            fragment.stopLoading();
        }
    }

    /**
     * The "channels" tab shows the channels and refresh buttons and hides new-message. Every other
     * type shows new-message and refresh and hides channels. The match is case-sensitive here,
     * while getPageTitle lowercases the type.
     */
    public void updateUIForListType(String type) {
        if (type.equals("channels")) {
            fab_channels.setVisibility(View.VISIBLE);
            fab_channels.show();
            fab_refresh.show();
            fab_new_message.hide();
        } else {
            fab_new_message.setVisibility(View.VISIBLE);
            fab_channels.hide();
            fab_refresh.show();
            fab_new_message.show();
        }
    }

    /**
     * Serves the fixed fragment array to the pager. It also provides custom tab views to the tab
     * strip, which calls tabSelected and tabUnselected to recolour the label.
     */
    public class ConversationListFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

        ConversationListFragment[] conversationListFragments;
        public ConversationListFragmentPagerAdapter(FragmentManager fm, ConversationListFragment[] conversationListFragments) {
            super(fm);
            this.conversationListFragments = conversationListFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Maps the lowercased type to one of six config keys, so "To" reads
            // rename_list_type_to. Any unknown type falls back to rename_list_type_all.
            final String type = conversationListFragments[position].getFilterType().toLowerCase();
            int typeIndex = -1;
            switch (type) {
                case "channels":  typeIndex = 0; break;
                case "conversations":  typeIndex = 1; break;
                case "to":  typeIndex = 2; break;
                case "from":  typeIndex = 3; break;
                case "premade": typeIndex = 4; break;
                case "all": typeIndex = 5; break;
            }

            switch (typeIndex) {
                case 0: return ConversationConfig.getString(conversationSystem, "rename_list_type_channels");
                case 1: return ConversationConfig.getString(conversationSystem, "rename_list_type_conversations");
                case 2: return ConversationConfig.getString(conversationSystem, "rename_list_type_to");
                case 3: return ConversationConfig.getString(conversationSystem, "rename_list_type_from");
                case 4: return ConversationConfig.getString(conversationSystem, "rename_list_type_premade");
                case 5: return ConversationConfig.getString(conversationSystem, "rename_list_type_all");
                default: return ConversationConfig.getString(conversationSystem, "rename_list_type_all");
            }
        }

        @Override
        public void tabSelected(View view) {
            TextView tv_conversation_type_pager_icon = (TextView) view.findViewById(R.id.tv_conversation_type_pager_icon);
            tv_conversation_type_pager_icon.setTextColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        }

        @Override
        public void tabUnselected(View view) {
            TextView tv_conversation_type_pager_icon = (TextView) view.findViewById(R.id.tv_conversation_type_pager_icon);
            // Uses the same colour as getCustomTabView, so a tab returns to its initial look when
            // it is deselected.
            tv_conversation_type_pager_icon.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
        }

        @Override
        public View getCustomTabView(ViewGroup parent, final int position) {
            // Returns no tab view when the inflater service is unavailable.
            final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater == null) {
                return null;
            }
            View customView = inflater.inflate(R.layout.misc_conversation_type_pager_icon, null);
            TextView tv_conversation_type_pager_icon = (TextView) customView.findViewById(R.id.tv_conversation_type_pager_icon);
            tv_conversation_type_pager_icon.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE));
            tv_conversation_type_pager_icon.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
            tv_conversation_type_pager_icon.setAllCaps(true);

            // Only the first tab gets a minimum width of 150dp, converted to pixels for the
            // current display.
            if (position == 0) {
                tv_conversation_type_pager_icon.setMinWidth(MyMiscUtil.dpToPx(getActivity(), 150));
            }

            // The label uses getPageTitle, so tab text and page title always come from the same
            // config key.
            tv_conversation_type_pager_icon.setText(getPageTitle(position));

            return customView;
        }

        @Override
        public ConversationListFragment getItem(int position) {
            return conversationListFragments[position];
        }

        @Override
        public int getCount() {
            return conversationListFragments.length;
        }
    }

    /**
     * Applies the configured colours to the toolbar and tab strip, and needs conversationSystem to
     * be set, which init guarantees.
     */
    public void _initToolbar() {

        // toolbar background and menu icon
        rl_toolbar_conversations.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        toolbar_conversations.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_white_24dp);
        // SRC_ATOP draws primary_color only where the icon has pixels, so the menu icon keeps its
        // shape and takes the new colour.
        drawable.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_toolbar_logo.setImageDrawable(drawable);

        // touch feedback for the logo
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
        }

        // psts
        psts_conversations.setIndicatorColor(ConversationConfig.getColor(conversationSystem, "secondary_color"));
        psts_conversations.setTextColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        psts_conversations.setUnderlineColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        // The divider, the bottom line and the left divider all use text_color through
        // getColorWithAlpha with 5, so they match each other.
        psts_conversations.setDividerColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
        v_line_toolbar_conversations_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
        v_divider_toolbar_conversations_left.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
        psts_conversations.setDividerWidth(MyMiscUtil.dpToPx(getActivity(), 3));
        psts_conversations.setDividerPadding(MyMiscUtil.dpToPx(getActivity(), 14));
        psts_conversations.setIndicatorHeight(Utils.dpToPx(getActivity(), 5));
    }

    /**
     * Delivered only between registration in onResume and unregistration in onPause. Downstream
     * actions are only logged. For a user-input push, the object must be an ArrayList of
     * ConversationUserInput. For a conversation push, it must be a single Conversation. Both
     * pushes update local storage and then redistribute with refreshConversations(false, false),
     * without a server call.
     */
    @Subscribe
    public void onEvent (final MyEvent myEvent) {
        // Receive Conversation Downstream Action
        if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {
            MyLog.quickLog("Receive Conversation received");
        }

        else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT) {

            for(ConversationUserInput conversationUserInput : (ArrayList<ConversationUserInput>)myEvent.getObject()) {
                ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication)getActivity().getApplication());
            }

            refreshConversations(false, false);
        }

        else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT) {
            Conversation conversation = (Conversation)myEvent.getObject();

            // Passes true as the last argument, whereas the server fetch path passes false for the
            // same call.
            ConversationLocalStorageModel.addOrUpdateConversation(((BaseApplication)getActivity().getApplication()), conversation, true);

            refreshConversations(false, false);
        }


    }

    /**
     * Serializes the ModuleHeader to pretty-printed JSON with Jackson under "moduleHeaderString".
     * If serialization throws, the error is only logged and the arguments are set without that
     * key.
     */
    public static ConversationsFragment newInstance(ModuleHeader moduleHeader) {
        ConversationsFragment conversationsFragment = new ConversationsFragment();
        Bundle bundle = new Bundle();

        try {
            String moduleHeaderString = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            bundle.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error", e.toString());
        }

        conversationsFragment.setArguments(bundle);
        return conversationsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        Boolean sync = false;

        // sync is false, so both branches pass false as add: a forced refresh fetches and trims,
        // and a plain resume rebuilds from local storage. Neither runs on the first resume,
        // because paused starts false.
        if (MyMemory.getForceRefreshConversationsFromServer() && paused) {
            getConversationsFromServer("all", sync);
        } else if (paused) {
            refreshConversations(sync, sync);
        }

        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushes that arrive while paused are not delivered; the local reload in onResume picks up
        // whatever storage holds by then.
        EventBus.getDefault().unregister(this);
        paused = true;
    }

    /**
     * Subscribes to one topic per conversation id, such as "bridarel/module/conversation/42" for id
     * 42.
     */
    public void updateConversationMqttSubscriptions() {
        if (conversations == null) { return; }
        // Requires an attached activity. Nothing here unsubscribes topics, so ids that disappear
        // from the list keep their subscriptions.
        BaseApplication application = (BaseApplication)getActivity().getApplication();
        for (Conversation conversation : conversations) {
            MyMqttActionHelper.subscribeIfNotAlreadySubscribed(application, "bridarel/module/conversation/" + Integer.toString((conversation.getId())));
        }
    }

    public ArrayList<Conversation> getConversations() {
        return conversations;
    }

    /**
     * Stores the given list itself; the next delegateConversationsToListsAndNotify or
     * updateConversationMqttSubscriptions call reads it.
     */
    public void setConversations(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }


}
