/*
 * Supplies a RecyclerView with one row per Conversation. onCreateViewHolder inflates the row
 * layout and builds a ConversationRowViewHolder, whose constructor binds the views and applies
 * default typefaces and colours. onBindViewHolder then fills the row from ConversationModel
 * helpers, restyles it for unread state, replaces the text for conversations without messages,
 * reloads the image and attaches a click listener. Clicks go to a ConversationAdapterOnItemClick
 * set by the owner. The list is held by reference, so after changing or replacing it the caller
 * must call a notify method for rows to update.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Row click receiver; it may be null, in which case a click only writes a log line.
     */
    private ConversationAdapterOnItemClick conversationAdapterOnItemClick;
    protected ProfileSystem profileSystem;
    protected ConversationSystem conversationSystem;
    /**
     * Starts empty so getItemCount returns 0 before any list is set; setConversationArrayList
     * swaps in the caller's list object, and a null list would make getItemCount throw.
     */
    ArrayList<Conversation> conversationArrayList = new ArrayList<>();

    //Constructor
    public ConversationAdapter(ConversationSystem conversationSystem) {
        this.setConversationSystem(conversationSystem);
        // The profile system comes from the global MyMemory container when the adapter is built,
        // so that container must already hold its core object at this point.
        this.setProfileSystem(MyMemory.getProjectContainerCore().getProfileSystem());
    }

    public ProfileSystem getProfileSystem() {
        return profileSystem;
    }

    public void setProfileSystem(ProfileSystem profileSystem) {
        this.profileSystem = profileSystem;
    }

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    public ConversationAdapterOnItemClick getConversationAdapterOnItemClick() {
        return conversationAdapterOnItemClick;
    }

    public void setConversationAdapterOnItemClick(ConversationAdapterOnItemClick conversationAdapterOnItemClick) {
        this.conversationAdapterOnItemClick = conversationAdapterOnItemClick;
    }

    public ArrayList<Conversation> getConversationArrayList() {
        return conversationArrayList;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView; callers follow it with
     * notifyDataSetChanged, as the list fragment does.
     */
    public void setConversationArrayList(ArrayList<Conversation> conversationArrayList) {
        this.conversationArrayList = conversationArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false so the row gets layout params from the parent while the
        // RecyclerView itself adds the row to the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_conversation_row_view, parent, false);
        // The ConversationSystem is passed so the holder constructor can read its default text
        // colours from ConversationConfig.
        return new ConversationRowViewHolder(v,conversationSystem);        //Pass holder_view to viewHolder
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // This cast holds because onCreateViewHolder returns a ConversationRowViewHolder for every
        // view type.
        final ConversationRowViewHolder conversationRowViewHolder = (ConversationRowViewHolder)holder;
        final Conversation conversation = getConversationArrayList().get(position);

        //Get loggedInUserObject
        UserObject loggedInUserObject = MyMemory.getAuthenticatedUser().getUserObject();

        //Set info
        String conversationName = ConversationModel.getConversationName(conversation, loggedInUserObject, getConversationSystem());
        String timestampString = ConversationModel.getLastMessageTimestampString(conversation);
        String previewMessage = ConversationModel.getConversationPreviewMessage(conversation, loggedInUserObject);

        //Set profile_name
        conversationRowViewHolder.tv_profile_name.setText(conversationName);

        //Set message
        conversationRowViewHolder.tv_message.setText(previewMessage);

        //Set the timestamp
        conversationRowViewHolder.tv_timestamp.setText(timestampString);

        //Alter styling and typefaces based on whether the conversation has any messages that the loggedInUser has not seen before
        boolean hasNewMessages = ConversationModel.doesConversationHaveAnyNewMessages(conversation, true);
        // Rows are recycled, so both branches set all three typefaces and the timestamp colour;
        // dropping one assignment would let a reused row keep the bold style or primary colour of
        // the conversation it showed before.
        if(hasNewMessages == true) {
            Typeface boldTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
            conversationRowViewHolder.tv_profile_name.setTypeface(boldTypeface);
            conversationRowViewHolder.tv_message.setTypeface(boldTypeface);
            conversationRowViewHolder.tv_timestamp.setTypeface(boldTypeface);

            //Make timestamp using color
            conversationRowViewHolder.tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "primary_color"),
                    87));
        } else { //If conversation does NOT have new messages
            Typeface regTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            // Both faces are read with KEY_CONTENT_TYPEFACE, so name, message and timestamp all
            // get the same face in the read state.
            Typeface medTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            conversationRowViewHolder.tv_profile_name.setTypeface(regTypeface);
            conversationRowViewHolder.tv_message.setTypeface(medTypeface);
            conversationRowViewHolder.tv_timestamp.setTypeface(medTypeface);

            //Make timestamp using color
            conversationRowViewHolder.tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "text_color"),
                    24));
        }

        //If no messages, make it italic
        if(conversation.getConversationUserInputs() == null || conversation.getConversationUserInputs().size() == 0){
            // A null or empty input list overrides the preview text set above; a non-null channel
            // picks the channel wording. The italic face replaces whichever face the unread branch
            // set, and the timestamp is blanked.
            if(conversation.getChannel() != null) {
                conversationRowViewHolder.tv_message.setText("No messages in this channel yet.");
            } else {
                conversationRowViewHolder.tv_message.setText("No messages in this conversation yet.");
            }
            Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
            conversationRowViewHolder.tv_message.setTypeface(typeface);
            conversationRowViewHolder.tv_timestamp.setText("");
        }

        //Set image
        String[] previewUrls = ConversationModel.getConversationPreviewUrls(conversation, loggedInUserObject, getProfileSystem());
        // Colour and flag are read from ConversationConfig on every bind rather than cached in the
        // holder.
        int secondaryColor = ConversationConfig.getColor(conversationSystem, "secondary_color");
        boolean shouldForceUserImageIcon = ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon");
        // Runs on every bind, so a recycled row's image view is re-initialised with the current
        // conversation's preview URLs, the secondary colour, white, the force flag and the
        // channel.
        conversationRowViewHolder.cuiv_image.reinitWith(
                previewUrls,
                secondaryColor,
                Color.WHITE,
                shouldForceUserImageIcon,
                conversation.getChannel());

        //Set clickListener
        conversationRowViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a receiver set after rows were
                // bound is still used.
                if (conversationAdapterOnItemClick != null) {
                    getConversationAdapterOnItemClick().onConversationClick(conversationRowViewHolder, conversation);
                } else {
                    MyLog.quickLog("Must set ConversationAdapterOnItemClick in ConversationAdapter to handle onClick");
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Throws if the list was set to null.
        return getConversationArrayList().size();
    }

    /**
     * Fields are package-private so the view injector in this package can assign and clear them.
     */
    public static class ConversationRowViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout rl_root;
        ConversationUserImageView cuiv_image;
        TextView tv_profile_name;
        TextView tv_message;
        TextView tv_timestamp;
        RelativeLayout rl_text;

        public ConversationRowViewHolder(View itemView, ConversationSystem conversationSystem)
        {
            super(itemView);
            // Must run first: every styling call below dereferences a field that inject fills.
            ButterKnife.inject(this, itemView);     //init ButterKnife

            //Init typeface
            Typeface regTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface medTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_profile_name.setTypeface(regTypeface);
            tv_message.setTypeface(medTypeface);
            tv_timestamp.setTypeface(medTypeface);

            //Init color
            tv_profile_name.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "text_color"),
                    87));
            // Alpha arguments 87, 54 and 24 go to the name, message and timestamp;
            // onBindViewHolder later overrides only the timestamp colour.
            tv_message.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "text_color"),
                    54));
            tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "text_color"),
                    24));

            //Init rootView onPress color
            rl_root.setClickable(true);
            // The ripple or highlight background is resolved from selectableItemBackground in the
            // application context's theme and applied only on API 11 and later; older devices keep
            // the layout's background. resolveRefs is true so resourceId holds the final drawable
            // reference.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                android.util.TypedValue outValue = new android.util.TypedValue();
                android.content.Context ctx = BaseApplication.getAppContext();
                android.content.res.Resources.Theme theme = ctx.getTheme();
                theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                rl_root.setBackgroundResource(outValue.resourceId);
            }
        }
    }
}
