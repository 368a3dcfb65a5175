/*
 * Binds the three views of WebViewFragment by resource id. inject looks up each view in the
 * source, casts it to the field's type and assigns it. reset nulls the same three fields, so the
 * fragment no longer holds its old views.
 */
package io.bridarel.preview.project.module.webview;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class WebViewFragment$$ViewInjector<T extends WebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.psts_main = null;
    target.nsvp_main = null;
  }
}
