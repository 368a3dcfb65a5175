/*
 * Wraps one message view in its surrounding chrome: a colored bubble, left or right alignment, a
 * relative timestamp, an optional avatar and username, and spacers above and below. The
 * constructor stores the ConversationSystem and MessageViewTemplate. init() then inflates the
 * layout, binds fields through ButterKnife, applies theme fonts and colors, and calls update() to
 * copy the template onto the widgets. The content view is placed inside the bubble with
 * setMessageView and read back with getMessageView.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.ocpsoft.pretty.time.PrettyTime;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class MessageViewContainer extends RelativeLayout {
    RelativeLayout rl_root;
    protected RelativeLayout rl_message_content_container;
    RelativeLayout rl_message_content_container_container;
    protected TextView tv_timestamp;
    LinearLayout ll_seen_users;
    RelativeLayout rl_avatar_container;
    ConversationUserImageView cuiv_image;
    TextView tv_name;
    View v_bottom_margin;
    View v_top_margin;

    /**
     * Source of every value update() applies, so it must be non-null before init() runs.
     */
    protected MessageViewTemplate messageViewTemplate;
    /**
     * Passed to ConversationConfig to look up theme colors and flags in initThematic and
     * includeAvatar.
     */
    protected ConversationSystem conversationSystem;

    //region Message

    public MessageViewTemplate getMessageViewTemplate() {
        return messageViewTemplate;
    }

    public void setMessageViewTemplate(MessageViewTemplate messageViewTemplate) {
        this.messageViewTemplate = messageViewTemplate;
    }

    //endregion

    //region ConversationSystem

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    //endregion

    public void init(){
        // Inflates into this view itself, so the layout's ids become descendants that the next
        // line can find. The fields stay null until then.
        inflate(getContext(), R.layout.misc_message_view_container, this);
        ButterKnife.inject(this);

        // Theme styling runs only here, before update(). Calling update() again later refreshes
        // content without re-applying fonts.
        initThematic();
        update();
    }

    /**
     * Can be called again after the template changes; each step reads template getters and sets
     * one part of the chrome. The Boolean flags for alignment, avatar and username are unboxed, so
     * they must not be null. A null timestamp-visibility flag is treated as hidden.
     */
    public void update(){
        adjustChatBubbleColors(messageViewTemplate.getBubbleColor());
        alignMessageViewLeftOrRight(messageViewTemplate.getForCurrentUser());
        setMargins(messageViewTemplate.getMarginAbove(), messageViewTemplate.getMarginBelow());
        // PrettyTime formats the timestamp relative to the current time, so the text is fixed when
        // update() runs and does not refresh by itself.
        setTimestampString(new PrettyTime().format(messageViewTemplate.getTimestamp()));
        setTimestampVisibility(messageViewTemplate.getIncludeTimeAbove());
        includeAvatar(messageViewTemplate.getIncludeAvatar(), messageViewTemplate.getSentByUserAvatarUrl());
        includeUsername(messageViewTemplate.getIncludeUsernameAbove(), messageViewTemplate.getUsername());
    }

    public void setMargins(int topMargin, int bottomMargin){
        // Each spacer is 1 px wide and as tall as the requested dp value in pixels. The int cast
        // drops any fraction, so 10.75 px becomes 10.
        RelativeLayout.LayoutParams topMarginLayoutParams = new RelativeLayout.LayoutParams(
                1,
                (int)Utils.dpToPx(BaseApplication.getAppContext(), topMargin)
        );
        v_top_margin.setLayoutParams(topMarginLayoutParams);

        RelativeLayout.LayoutParams bottomMarginLayoutParams = new RelativeLayout.LayoutParams(
                1,
                (int)Utils.dpToPx(BaseApplication.getAppContext(), bottomMargin)
        );
        // Only the bottom spacer gets a rule, which keeps it under the seen-users row. The fresh
        // params replace any earlier rules on both spacers.
        bottomMarginLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_seen_users);
        v_bottom_margin.setLayoutParams(bottomMarginLayoutParams);
    }

    public void alignMessageViewLeftOrRight(Boolean forCurrentUser){
        // Main message content
        {
            // New params are built on each call, so the content's previous left or right rule is
            // discarded rather than combined with the new one.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (forCurrentUser){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            else{
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            rl_message_content_container.setLayoutParams(layoutParams);
        }

        // username
        {
            // The existing params are reused here, so rules are added to whatever the layout or an
            // earlier call already set.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv_name.getLayoutParams();
            if (forCurrentUser){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            else{
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // For other users, the name also lines up with the left edge of the bubble's outer
                // container.
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.rl_message_content_container_container);
            }
            tv_name.setLayoutParams(layoutParams);
        }
    }

    protected void initThematic(){
        Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        tv_timestamp.setTypeface(typeface);
        // Both labels take the configured text color with a different alpha value: 54 for the
        // timestamp and 24 for the name.
        tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));

        tv_name.setTypeface(typeface);
        tv_name.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 24));
    }

    //region Message container  ----------------------------------------------------------------------------------------------------
    public void adjustChatBubbleColors(int bubbleColor){
        // Sets the bubble background to a rounded rectangle in the template's color, replacing any
        // earlier background.
        rl_message_content_container.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(bubbleColor));
    }
    //endregion

    //region Include avatar
    public void includeAvatar(Boolean includeAvatar, String sentByUserAvatar){
        if (includeAvatar){
            rl_avatar_container.setVisibility(View.VISIBLE);
            // The single avatar URL is wrapped in a one-element array, and the last argument is
            // passed as null.
            cuiv_image.reinitWith(
                    new String[]{sentByUserAvatar},
                    ConversationConfig.getColor(conversationSystem, "secondary_color"),
                    Color.WHITE,
                    ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon"),
                    null
            );
        }
        else{
            // INVISIBLE keeps the avatar container's space in the layout. A hidden username uses
            // GONE and takes no space.
            rl_avatar_container.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region username
    public void includeUsername(Boolean includeUsername, String username){
        if (includeUsername){
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(username);
        }
        else{
            tv_name.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Timestamp
    protected void setTimestampString(String timestamp){
        tv_timestamp.setText(timestamp);
    }

    protected void setTimestampVisibility(Boolean visible){
        if (visible == null)
            // default to invisible
            visible = false;

        // Hidden means GONE, so an absent timestamp takes no room in the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        tv_timestamp.setVisibility(visibility);
    }
    //endregion

    //region Seen Users  ----------------------------------------------------------------------------------------------------
    protected void setSeenUsers(ArrayList<UserObject> users){

    }

    protected void setSeenUsersVisibility(Boolean visible){
    }
    //endregion

    public MessageViewContainer(Context context, ConversationSystem conversationSystem, MessageViewTemplate messageViewTemplate) {
        super(context);
        // Both fields are set before init() because initThematic and update() read them.
        this.setConversationSystem(conversationSystem);
        setMessageViewTemplate(messageViewTemplate);
        init();
    }

    /**
     * Anything other than a MessageView is only logged and leaves the bubble unchanged. A valid
     * view replaces the previous one, so the bubble holds at most one child.
     */
    public void setMessageView(View view){
        // this container is meant for message views (i.e. child classes of MessageView)
        if (view instanceof MessageView){
            // Cleanup
            rl_message_content_container.removeAllViews();
            // Add the view
            rl_message_content_container.addView(view);
        }
        else{
            MyLog.quickLog("Must pass MessageView into setMessageView()");
        }
    }

    public MessageView getMessageView(){
        // Returns the bubble's first child, which setMessageView keeps as its only child. With no
        // child, getChildAt gives null, so this returns null.
        return (MessageView)rl_message_content_container.getChildAt(0);
    }
}
