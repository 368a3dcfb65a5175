/*
 * Shows a list of users as rows, each with a name, a profile image and a checkbox. A row's
 * checkbox is ticked when that user's id is among the currently selected users. onCreateViewHolder
 * inflates a row, and the holder's constructor binds its views and applies font, text color and a
 * click background once per holder. onBindViewHolder fills in the data for one position and hands
 * row clicks to the registered click callback. That callback, not this adapter, is what changes
 * the selection.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.model.UserModel;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class RecipientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Read only in onBindViewHolder, to tick checkboxes by user id; nothing in this class adds to
     * or removes from it.
     */
    ArrayList<UserObject> currentlySelectedUsers = new ArrayList<UserObject>();
    /**
     * Row order: position n shows users.get(n), and getItemCount is its size.
     */
    ArrayList<UserObject> users = new ArrayList<UserObject>();
    protected ConversationSystem conversationSystem;
    /**
     * Receives each row click; when null, clicks are only logged.
     */
    RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick;
    private Activity activity;

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    public RecipientAdapter(ArrayList<UserObject> users, Activity activity, ConversationSystem conversationSystem) {

        setUsers(users);
        this.activity = activity;
        setConversationSystem(conversationSystem);
    }

    public ArrayList<UserObject> getUsers() {
        return users;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must call a
     * notify method for the rows to change.
     */
    public void setUsers(ArrayList<UserObject> users) {
        this.users = users;
    }
    public ArrayList<UserObject> getCurrentlySelectedUsers() {
        return currentlySelectedUsers;
    }

    /**
     * Checkbox states follow a new list only when rows are bound again, so the caller must notify
     * after changing it.
     */
    public void setCurrentlySelectedUsers(ArrayList<UserObject> currentlySelectedUsers) {
        this.currentlySelectedUsers = currentlySelectedUsers;
    }
    public RecipientSelectAdapterOnItemClick getRecipientSelectAdapterOnItemClick() {
        return recipientSelectAdapterOnItemClick;
    }

    public void setRecipientSelectAdapterOnItemClick(RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick) {
        this.recipientSelectAdapterOnItemClick = recipientSelectAdapterOnItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_recipient_row_view, parent, false);
        // Styling happens here once per holder, not on every bind, so recycled holders keep it.
        return new RecipiantRowViewHolder(view, conversationSystem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){

        // The cast always holds because onCreateViewHolder ignores viewType and only creates
        // RecipiantRowViewHolder.
        final RecipientAdapter.RecipiantRowViewHolder recipiantRowViewHolder = (RecipientAdapter.RecipiantRowViewHolder) viewHolder;
        final UserObject user = users.get(position);
        // Name and image are looked up again on every bind, not cached in the holder.
        String name = ConversationModel.getUserName(user, conversationSystem);
        String image = UserModel.getProfileImage(user, MyMemory.getProjectContainerCore().getProfileSystem());
        recipiantRowViewHolder.tv_profile_name.setText(name);

        // the global setting wins; otherwise the recipient-select specific setting applies
        Boolean forceImageIcon =  !ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon") ?
                ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon_recipient_select") :
                ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon");

        // One image URL is passed, tinted with the conversation's secondary color. forceImageIcon
        // comes out true when either flag is set: global false with recipient-select true gives
        // true, and global true gives true.
        recipiantRowViewHolder.cuiv_image.reinitWith(new String[]{image},
                ConversationConfig.getColor(conversationSystem, "secondary_color"), -1, forceImageIcon, null);


        // A new listener is set on every bind, replacing the one from the holder's last use, so a
        // recycled row reports the user it now shows.
        recipiantRowViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recipientSelectAdapterOnItemClick != null){
                    recipientSelectAdapterOnItemClick.onRecipientClick(recipiantRowViewHolder, user);
                }else{
                    MyLog.quickLog("Must set recipientSelectAdapterOnItemClick with RecipientAdapter to handle onItemClick");
                }
            }
        });

        // Linear scan of the selection by id. It costs one pass over currentlySelectedUsers per
        // bound row.
        Boolean isSelected = false;

        for(UserObject u : currentlySelectedUsers){
            if(u.getId() == user.getId()){
                isSelected = true;
                break;
            }
        }

        // Set on every bind, both true and false, so a recycled row never keeps a tick left from
        // another user.
        recipiantRowViewHolder.cb_recipient.setChecked(isSelected);


    }
    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * Holds one row's views; the four fields below are filled by ButterKnife.inject in the
     * constructor.
     */
    public static class RecipiantRowViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;

        ConversationUserImageView cuiv_image;

        TextView tv_profile_name;

        CheckBox cb_recipient;


        public RecipiantRowViewHolder(View v, ConversationSystem conversationSystem){
            super(v);
            // Must run before the lines below, which would otherwise use null fields.
            ButterKnife.inject(this, v);

            //apply fonts
            Typeface content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_profile_name.setTypeface(content);

            // The config text color is given an alpha of 87 through getColorWithAlpha.
            tv_profile_name.setTextColor(MyMiscUtil.getColorWithAlpha(
                    ConversationConfig.getString(conversationSystem, "text_color"), 87));


            //fancy transition on click
            rl_root.setClickable(true);
            // The ripple or highlight background is only set on API 11 and up; older devices keep
            // the layout's own background.
            if(Build.VERSION.SDK_INT >= 11){
                TypedValue typedValue = new TypedValue();
                // The attribute is resolved against the application context's theme, not the
                // activity's.
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                rl_root.setBackgroundResource(typedValue.resourceId);
            }

        }


    }

}
