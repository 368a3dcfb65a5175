/*
 * Shows one list of conversations in a RecyclerView with loading and empty states. newInstance
 * puts the filter type and a Gson JSON copy of the ConversationSystem into the arguments, and
 * onCreate rebuilds both from there, so the fragment can be re-created from its arguments alone.
 * onViewCreated binds the views and init styles them, sets up the layout manager, divider and
 * adapter, and wires row clicks to open ConversationActivity. The owner then drives the screen
 * through startLoading, stopLoading and notifyUpdatedConversations, and the fragment and adapter
 * share one list object.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.util.MyDividerItemDecoration;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ConversationListFragment extends Fragment {
    private static final String ARG_FILTER_TYPE= "filterType";
    private static final String ARG_FILTER_CONVERSATION_SYSTEM_JSON = "conversationSystemJson";

    protected ConversationSystem conversationSystem;
    private String filterType;
    RecyclerView rv_conversations;
    RelativeLayout rl_loading_container;
    CircularProgressBar cpb_loading;
    RelativeLayout rl_empty_indicator;
    TextView tv_empty;

    private ConversationAdapter conversationAdapter;     //Adapter
    /**
     * Starts empty so the adapter has a list before data arrives; notifyUpdatedConversations
     * replaces the object.
     */
    private ArrayList<Conversation> conversationArrayList = new ArrayList<>();       //Array List

    //Constructor
    public ConversationListFragment() {}

    /**
     * The system is serialised with Gson, so the fragment works on its own deserialised copy and
     * later changes to the passed object are not seen.
     */
    public static ConversationListFragment newInstance(String filterType, ConversationSystem conversationSystem) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILTER_TYPE, filterType);
        args.putString(ARG_FILTER_CONVERSATION_SYSTEM_JSON, new Gson().toJson(conversationSystem));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor, and the next
        // line would then throw, so instances must come from newInstance.
        Bundle bundle = getArguments();
        //Set filter
        String filterType = bundle.getString(ARG_FILTER_TYPE);
        this.setFilterType(filterType);

        //Set conversationSystemJson
        String conversationSystemJson = bundle.getString(ARG_FILTER_CONVERSATION_SYSTEM_JSON);
        // Gson builds a new ConversationSystem from the JSON each time the fragment is created.
        ConversationSystem conversationSystem = new Gson().fromJson(conversationSystemJson, ConversationSystem.class);
        this.setConversationSystem(conversationSystem);
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against rootView kept from onCreateView; this must precede init, which
        // dereferences every bound field.
        ButterKnife.inject(this, rootView);
        init();
    }

    private void init(){
        int primaryColor = ConversationConfig.getColor(conversationSystem, "primary_color");

        //Set circularProgressDrawable
        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                .color(primaryColor)
                .sweepSpeed(1f)
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        //Init tv_empty color and typeface
        tv_empty.setTextColor(MyMiscUtil.getColorWithAlpha(
                ConversationConfig.getString(conversationSystem, "text_color"),
                54));

        Typeface medTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_empty.setTypeface(medTypeface);

        //Init recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The divider is inset 86 dp from the left, converted to pixels for the device before it
        // is applied.
        MyDividerItemDecoration mDividerItemDecoration = new MyDividerItemDecoration(getActivity(), 1);
        mDividerItemDecoration.setLeft(MyMiscUtil.dpToPx(getActivity(),86));
        rv_conversations.addItemDecoration(mDividerItemDecoration);
        rv_conversations.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that content changes do not alter its own size, letting it skip a
        // full relayout on updates.
        rv_conversations.setHasFixedSize(true);

        //Init adapter
        conversationAdapter = new ConversationAdapter(conversationSystem);
        // The field is null only if notifyUpdatedConversations was given null before the views
        // existed; an empty list replaces it so getItemCount and updateListVisibility do not
        // throw.
        if(conversationArrayList == null){
            conversationArrayList = new ArrayList<>();
        }
        // The adapter receives the same list object held in this fragment.
        conversationAdapter.setConversationArrayList(conversationArrayList);
        conversationAdapter.setConversationAdapterOnItemClick(new ConversationAdapterOnItemClick() {
            @Override
            public void onConversationClick(ConversationAdapter.ConversationRowViewHolder conversationRowViewHolder, Conversation conversation) {
                //Open intent to conversationActivity, passing conversation
                Intent intent = new Intent(getActivity(), ConversationActivity.class);

                //Pass conversation as JSON string
                Gson gson = new Gson();
                // The receiving activity reads the extras under the keys conversationJson and
                // conversationSystemJson, so these names must match there.
                String conversationJson = gson.toJson(conversation, Conversation.class);
                intent.putExtra("conversationJson", conversationJson);

                //Pass conversationSystemJson
                String conversationSystemJson = gson.toJson(conversationSystem, ConversationSystem.class);
                intent.putExtra("conversationSystemJson", conversationSystemJson);
                startActivity(intent);
            }
        });

        //Init rv
        rv_conversations.setAdapter(conversationAdapter);
    }

    //Outside methods
    public void startLoading(){
        // Views are bound only after onViewCreated, so an earlier call does nothing and the
        // loading state is not recorded for later.
        if(rv_conversations != null){
            rv_conversations.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);       //Hide this text while loading
            rl_loading_container.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading(){
        // Same guard as startLoading; once loading ends the list or empty indicator is shown
        // according to the current list size.
        if(rl_loading_container != null){
            rl_loading_container.setVisibility(View.GONE);
            updateListVisibility();
        }
    }

    public void notifyUpdatedConversations(ArrayList<Conversation> conversationArrayList){
        // Stored even when the adapter does not exist yet, so init later hands this list to the
        // adapter. A null list with a live adapter would throw in updateListVisibility and in
        // getItemCount.
        this.conversationArrayList = conversationArrayList;     //Store it to update the variable too
        if(conversationAdapter != null){
            conversationAdapter.setConversationArrayList(this.conversationArrayList);       //Set conversation array list
            conversationAdapter.notifyDataSetChanged();             //Notify data set changed
            updateListVisibility();
        }
    }

    public void updateListVisibility(){
        // tv_empty and rl_empty_indicator are used without null checks, so this needs bound views;
        // both callers reach it only inside their own checks. It leaves rl_loading_container
        // untouched, so calling notifyUpdatedConversations during loading shows the list while the
        // spinner stays visible.
        if(conversationArrayList.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("No conversations in this list." + "");
            rl_empty_indicator.setVisibility(View.VISIBLE);
            if(rv_conversations != null){
                rv_conversations.setVisibility(View.GONE);
            }
        } else {
            rl_empty_indicator.setVisibility(View.GONE);
            if(rv_conversations != null){
                rv_conversations.setVisibility(View.VISIBLE);
            }
        }
    }
}
