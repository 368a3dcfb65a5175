/*
 * Binds, and later clears, the two widgets of a TextMessageView's layout for ButterKnife. Both ids
 * must exist with the right types, or injection fails with an error naming the field.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class TextMessageView$$ViewInjector<T extends TextMessageView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
  }

  /**
   * Nulling the fields drops this view's references to its inflated children.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.tv_message = null;
  }
}
