/*
 * Binds the six views of a conversation row into a ConversationRowViewHolder: inject looks up each
 * view by resource id in the source view, casts it to the type of the matching holder field and
 * stores it, and reset clears those fields again. The holder constructor triggers inject through
 * ButterKnife.inject, so the fields are set before any styling code reads them.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;

public class ConversationAdapter$ConversationRowViewHolder$$ViewInjector<T extends ConversationAdapter.ConversationRowViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: if the row layout lacks one of these ids, findRequiredView raises
    // an error that includes the quoted field text, and castView fails the same way when the
    // view's class does not match the field type, such as a cuiv_image view that is not a
    // ConversationUserImageView.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
    target.cuiv_image = finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
    view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'tv_profile_name'");
    target.tv_profile_name = finder.castView(view, R.id.tv_profile_name, "field 'tv_profile_name'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rl_text'");
    target.rl_text = finder.castView(view, R.id.rl_text, "field 'rl_text'");
  }

  /**
   * Nulls every bound field so the holder no longer holds the row's views; the fields must not be
   * used again until inject runs.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.cuiv_image = null;
    target.tv_profile_name = null;
    target.tv_message = null;
    target.tv_timestamp = null;
    target.rl_text = null;
  }
}
