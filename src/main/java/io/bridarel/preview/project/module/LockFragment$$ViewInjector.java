/*
 * Binds the four LockFragment view fields from a view tree and clears them again, using
 * ButterKnife's finder.
 */
package io.bridarel.preview.project.module;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class LockFragment$$ViewInjector<T extends io.bridarel.preview.project.module.LockFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a layout lacking any of these ids fails here rather
   * than leaving a field null. The quoted string names the field in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.toolbar_lock, "field 'toolbar_lock'");
    target.toolbar_lock = (Toolbar) finder.castView(view, R.id.toolbar_lock, "field 'toolbar_lock'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Nulls the same four fields so the fragment stops holding views after its view is torn down.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_message = null;
    target.toolbar_lock = null;
    target.rl_root = null;
  }
}
