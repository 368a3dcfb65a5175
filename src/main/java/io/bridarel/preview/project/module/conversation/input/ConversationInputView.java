/*
 * Builds the message input bar of a conversation: a themed text field, a row of input-type icons
 * and a send button that appears only while the field has text. The constructor stores the
 * ConversationSystem first because init reads all its colors from it through ConversationConfig.
 * Clicking send wraps the field's text in a TextConversationMessage and hands it to the
 * OnMessageSentListener if one is set. It then empties the field, and the text watcher hides the
 * send button again.
 */
package io.bridarel.preview.project.module.conversation.input;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class ConversationInputView extends RelativeLayout {
    RelativeLayout rl_input_container;
    View v_top_line;
    View v_top_line_et_main;
    LinearLayout ll_input_selection;
    ImageView iv_input_selection_text;
    RelativeLayout rl_input;
    RelativeLayout rl_et_main_container;
    EditText et_main;
    ImageView iv_et_main;
    RelativeLayout rl_iv_et_main;
    RelativeLayout rl_input_keyboard;
    /**
     * This is the source for every ConversationConfig color lookup in init; the constructor sets
     * it before calling init.
     */
    ConversationSystem conversationSystem;
    /**
     * The listener is optional; with none set, a send click still clears the text but the message
     * goes nowhere.
     */
    OnMessageSentListener onMessageSentListener;

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    public OnMessageSentListener getOnMessageSentListener() {
        return onMessageSentListener;
    }

    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    public ConversationInputView(Context context, ConversationSystem conversationSystem) {
        super(context);
        setConversationSystem(conversationSystem);
        init();
    }

    private void init() {
        // Inflating must come before inject, since inject looks up the child views inside the
        // inflated layout.
        inflate(getContext(), R.layout.misc_conversation_input_view, this);
        ButterKnife.inject(this);

        rl_et_main_container.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
        et_main.setTypeface(typeface);

        // The same text color is applied at different alpha values: 87 for typed text, 24 for the
        // hint and the outer top line, and 12 for the line above the field.
        et_main.setHintTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 24));
        et_main.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));
        v_top_line.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 24));
        v_top_line_et_main.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 12));
        et_main.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        ll_input_selection.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        Drawable drawableIvEtMain = getResources().getDrawable(R.drawable.ic_send_black_36dp);
        // The send icon is tinted with the primary color; SRC_ATOP keeps the icon's shape and
        // replaces its color.
        drawableIvEtMain.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_et_main.setImageDrawable(drawableIvEtMain);

        et_main.setHint("Write a Message");

        // Handle ripple effect
        for (int i = 0; i < ll_input_selection.getChildCount(); i++) {
            // Only RelativeLayout children are treated as input-type buttons. On API 11 and above
            // each one gets the theme's selectable background. If its first child is an ImageView,
            // that icon is tinted with the text color and set to 0.24 alpha.
            View viewInputSelection = ll_input_selection.getChildAt(i);
            if (viewInputSelection instanceof RelativeLayout) {
                RelativeLayout rlInputSelection = (RelativeLayout) viewInputSelection;

                if (Build.VERSION.SDK_INT >= 11) {
                    TypedValue outValue = new TypedValue();
                    // Passing true resolves the attribute through any references, so resourceId
                    // points at an actual drawable.
                    BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    rlInputSelection.setBackgroundResource(outValue.resourceId);
                }

                if (rlInputSelection.getChildCount() > 0) {
                    View viewInput = rlInputSelection.getChildAt(0);
                    if (viewInput instanceof ImageView) {
                        ImageView iv_input = (ImageView) viewInput;

                        Drawable drawableInput = iv_input.getDrawable();
                        drawableInput.setColorFilter(ConversationConfig.getColor(conversationSystem, "text_color"), PorterDuff.Mode.SRC_ATOP);

                        iv_input.setAlpha((float) 0.24);
                        iv_input.setImageDrawable(drawableInput);
                    }
                }

            }
        }

        et_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show the send button
                int visibility = s.length() == 0 ? View.GONE : View.VISIBLE;
                // An empty field hides the container with GONE, so clearing the field after
                // sending also removes the send button.
                rl_iv_et_main.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The send button container gets the same selectable background as the input-type buttons,
        // on API 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_iv_et_main.setBackgroundResource(outValue.resourceId);
        }
        rl_iv_et_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageSentListener != null) {
                    TextConversationMessage textConversationMessage = new TextConversationMessage();
                    textConversationMessage.setTextMessage(et_main.getText().toString());
                    onMessageSentListener.onMessageSent(textConversationMessage);
                }
                // The field is cleared whether or not a listener exists; setText fires
                // onTextChanged with length 0, which hides the send button.
                et_main.setText("");
            }
        });

    }
}
