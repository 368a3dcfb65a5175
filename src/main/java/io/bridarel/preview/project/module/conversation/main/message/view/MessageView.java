/*
 * Base Android view for one message's content, holding a MessageViewTemplate and two hooks for
 * subclasses. Each constructor stores the template first and then calls init(), so a subclass's
 * init() override can already read it.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.util.MyLog;

public class MessageView extends RelativeLayout {
    MessageViewTemplate messageViewTemplate;

    public MessageViewTemplate getMessageViewTemplate() {
        return messageViewTemplate;
    }

    public void setMessageViewTemplate(MessageViewTemplate messageViewTemplate) {
        this.messageViewTemplate = messageViewTemplate;
    }

    /**
     * Empty hook run once at the end of every constructor. Subclasses inflate and bind their
     * layout here, before their own constructor body runs.
     */
    protected void init(){

    }

    //region Contructors
    public MessageView(Context context, MessageViewTemplate messageViewTemplate) {
        super (context);
        setMessageViewTemplate(messageViewTemplate);
        init();
    }

    public MessageView(Context context, AttributeSet attrs, MessageViewTemplate messageViewTemplate) {
        super (context, attrs);
        setMessageViewTemplate(messageViewTemplate);
        init();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyle, MessageViewTemplate messageViewTemplate) {
        super (context, attrs, defStyle);
        setMessageViewTemplate(messageViewTemplate);
        init();
    }
    //endregion

    public void notifyMessageViewTemplateChanged(){
        // The default only logs and changes no widgets, so a subclass that does not override it
        // ignores template changes.
        MyLog.quickLog("Must override notifyMessageViewTemplateChanged from child message view class");
    }
}
