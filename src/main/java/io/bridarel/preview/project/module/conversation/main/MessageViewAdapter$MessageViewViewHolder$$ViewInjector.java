/*
 * Binds the required rl_root view of a message row into MessageViewViewHolder.rl_root, failing
 * when the row layout lacks it; reset clears the field again.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class MessageViewAdapter$MessageViewViewHolder$$ViewInjector<T extends MessageViewAdapter.MessageViewViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
  }
}
