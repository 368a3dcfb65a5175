/*
 * A chip view that shows one user's name in bold content font, using the conversation system to
 * work out the name. The constructor stores the user and the conversation system, then init
 * inflates the layout into the chip, binds its views and sets the text. Color setters apply to the
 * inner root layout and text view. The name is set only during construction.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.util.MyTheme;

public class RecipientChipView  extends RelativeLayout {

    protected UserObject user;
    protected ConversationSystem conversationSystem;
    protected Context context;

    protected TextView tv_recipient_name;

    protected RelativeLayout rl_root;

    /**
     * user and conversationSystem must be set before init, which reads both to build the name.
     */
    public RecipientChipView(Context context, UserObject user, ConversationSystem conversationSystem){
        super(context);
        this.context = context;
        setUser(user);
        setConversationSystem(conversationSystem);
        init();
    }

    private void init(){

        // The layout is inflated with this chip as its parent, so ButterKnife.inject(this) can
        // find the views inside the chip.
        inflate(getContext(), R.layout.misc_recipient_chip_view, this);
        ButterKnife.inject(this);

        Typeface contentBold = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
        tv_recipient_name.setTypeface(contentBold);

        tv_recipient_name.setText(ConversationModel.getUserName(user, conversationSystem));

    }

    public UserObject getUser() {
        return user;
    }

    /**
     * Does not update the displayed name, which init already set.
     */
    public void setUser(UserObject user) {
        this.user = user;
    }

    /**
     * Colors the inner root layout instead of the chip itself, so the color matches the layout's
     * shape.
     */
    @Override
    public void setBackgroundColor(int color){
        rl_root.setBackgroundColor(color);
    }

    public void setTextColor(int color){
        tv_recipient_name.setTextColor(color);
    }

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    /**
     * Does not re-render the name; it only affects later reads through the getter.
     */
    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }
}
