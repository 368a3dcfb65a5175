/*
 * Looks up eleven required views by id in the source and stores each in the matching
 * package-visible field of a ConversationActivity. ButterKnife.inject(this) in the activity's init
 * reaches inject, which must run after setContentView so the ids exist; reset clears the same
 * fields.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ConversationActivity$$ViewInjector<T extends ConversationActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field gets its view in two steps: findRequiredView locates the view by id and fails,
   * naming the field in its message, when the layout lacks that id. castView then converts it to
   * the field's declared type, so changing a widget type in the layout without changing the field
   * breaks here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.tv_toolbar_title = finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_subtitle, "field 'tv_toolbar_subtitle'");
    target.tv_toolbar_subtitle = finder.castView(view, R.id.tv_toolbar_subtitle, "field 'tv_toolbar_subtitle'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    target.iv_toolbar_logo = finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    target.rl_toolbar_logo = finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_muted_icon, "field 'rl_toolbar_muted_icon'");
    target.rl_toolbar_muted_icon = finder.castView(view, R.id.rl_toolbar_muted_icon, "field 'rl_toolbar_muted_icon'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_muted_icon, "field 'iv_toolbar_muted_icon'");
    target.iv_toolbar_muted_icon = finder.castView(view, R.id.iv_toolbar_muted_icon, "field 'iv_toolbar_muted_icon'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_conversation, "field 'rl_toolbar_conversation'");
    target.rl_toolbar_conversation = finder.castView(view, R.id.rl_toolbar_conversation, "field 'rl_toolbar_conversation'");
    view = finder.findRequiredView(source, R.id.v_line_toolbar_bottom, "field 'v_line_toolbar_bottom'");
    // v_line_toolbar_bottom is declared as a plain View, so the found view is assigned without a
    // cast.
    target.v_line_toolbar_bottom = view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'");
    target.rl_input_container = finder.castView(view, R.id.rl_input_container, "field 'rl_input_container'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rv_messages'");
    target.rv_messages = finder.castView(view, R.id.rv_messages, "field 'rv_messages'");
  }

  /**
   * Nulls every field that inject filled, all eleven of them, so the target no longer holds
   * references to the views.
   */
  @Override public void reset(T target) {
    target.tv_toolbar_title = null;
    target.tv_toolbar_subtitle = null;
    target.iv_toolbar_logo = null;
    target.rl_toolbar_logo = null;
    target.rl_toolbar_muted_icon = null;
    target.iv_toolbar_muted_icon = null;
    target.rl_toolbar_conversation = null;
    target.v_line_toolbar_bottom = null;
    target.rl_root = null;
    target.rl_input_container = null;
    target.rv_messages = null;
  }
}
