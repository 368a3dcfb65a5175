/*
 * Shows a text message inside a message bubble. MessageView's constructors call init() during
 * construction, so this class inflates and binds its layout there, fills the text from the
 * template, and then sets the readable-content typeface.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.main.message.Message;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.preview.project.module.conversation.main.message.TextMessage;
import io.bridarel.util.MyTheme;

public class TextMessageView extends MessageView {
    RelativeLayout rl_container;
    TextView tv_message;

    @Override
    protected void init() {
        super.init();
        inflate(getContext(), R.layout.misc_text_message_view, this);
        ButterKnife.inject(this);
        // Must run only after injection, since it writes to tv_message, which is null until
        // ButterKnife.inject binds it.
        notifyMessageViewTemplateChanged();
        Typeface textTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
        tv_message.setTypeface(textTypeface);
    }

    @Override
    public void notifyMessageViewTemplateChanged(){
        MessageViewTemplate messageViewTemplate = getMessageViewTemplate();
        Message message = messageViewTemplate.getMessage();
        // A message that is not a TextMessage leaves the current text untouched, though the color
        // is still applied.
        if (message instanceof TextMessage){
            TextMessage textMessage = (TextMessage)message;
            tv_message.setText(textMessage.getMessage());
        }
        tv_message.setTextColor(messageViewTemplate.getDefaultTextColor());
    }

    //region Constructors
    public TextMessageView(Context context, MessageViewTemplate messageViewTemplate) {
        // All three constructors only pass their arguments through. MessageView stores the
        // template and then triggers init().
        super (context, messageViewTemplate);
    }

    public TextMessageView(Context context, AttributeSet attrs, MessageViewTemplate messageViewTemplate) {
        super (context, attrs, messageViewTemplate);
    }

    public TextMessageView(Context context, AttributeSet attrs, int defStyle, MessageViewTemplate messageViewTemplate) {
        super (context, attrs, defStyle, messageViewTemplate);
    }
    //endregion
}
