/*
 * Binds the eleven view fields of a ConversationInputView from its inflated layout, and clears
 * them again. inject looks up each view by resource id as a required view, passing a field
 * description that is used when the view is absent. reset nulls every field, so inject must run
 * again before the input view touches them.
 */
package io.bridarel.preview.project.module.conversation.input;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ConversationInputView$$ViewInjector<T extends ConversationInputView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.rl_input_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'"), R.id.rl_input_container, "field 'rl_input_container'");
        // The two divider lines are declared as plain View, so the found view is assigned with a
        // direct cast instead of castView.
        target.v_top_line = (View) finder.findRequiredView(source, R.id.v_top_line, "field 'v_top_line'");
        target.v_top_line_et_main = (View) finder.findRequiredView(source, R.id.v_top_line_et_main, "field 'v_top_line_et_main'");
        target.ll_input_selection = finder.castView((View) finder.findRequiredView(source, R.id.ll_input_selection, "field 'll_input_selection'"), R.id.ll_input_selection, "field 'll_input_selection'");
        target.iv_input_selection_text = finder.castView((View) finder.findRequiredView(source, R.id.iv_input_selection_text, "field 'iv_input_selection_text'"), R.id.iv_input_selection_text, "field 'iv_input_selection_text'");
        target.rl_input = finder.castView((View) finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'"), R.id.rl_input, "field 'rl_input'");
        target.rl_et_main_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_et_main_container, "field 'rl_et_main_container'"), R.id.rl_et_main_container, "field 'rl_et_main_container'");
        // et_main is the text field whose contents the send click reads. rl_iv_et_main below is
        // the send button container that its text watcher shows and hides.
        target.et_main = finder.castView((View) finder.findRequiredView(source, R.id.et_main, "field 'et_main'"), R.id.et_main, "field 'et_main'");
        target.iv_et_main = finder.castView((View) finder.findRequiredView(source, R.id.iv_et_main, "field 'iv_et_main'"), R.id.iv_et_main, "field 'iv_et_main'");
        target.rl_iv_et_main = finder.castView((View) finder.findRequiredView(source, R.id.rl_iv_et_main, "field 'rl_iv_et_main'"), R.id.rl_iv_et_main, "field 'rl_iv_et_main'");
        target.rl_input_keyboard = finder.castView((View) finder.findRequiredView(source, R.id.rl_input_keyboard, "field 'rl_input_keyboard'"), R.id.rl_input_keyboard, "field 'rl_input_keyboard'");
    }

    /**
     * reset must match inject field for field; any field left out here would keep a reference to
     * the old view hierarchy.
     */
    @Override
    public void reset(T target) {
        target.rl_input_container = null;
        target.v_top_line = null;
        target.v_top_line_et_main = null;
        target.ll_input_selection = null;
        target.iv_input_selection_text = null;
        target.rl_input = null;
        target.rl_et_main_container = null;
        target.et_main = null;
        target.iv_et_main = null;
        target.rl_iv_et_main = null;
        target.rl_input_keyboard = null;
    }
}
