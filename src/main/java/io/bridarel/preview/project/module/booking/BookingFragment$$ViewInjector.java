/*
 * Binds the six view fields of a BookingFragment to views found by id inside a given source, and
 * clears them again. inject looks up each id with findRequiredView, which fails with an error
 * naming the field if the id is absent, then casts the view to the field's declared type. reset
 * sets every field back to null so the fragment stops holding on to its views.
 */
package io.bridarel.preview.project.module.booking;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class BookingFragment$$ViewInjector<T extends BookingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.toolbar_booking, "field 'toolbar_booking'");
    target.toolbar_booking = finder.castView(view, R.id.toolbar_booking, "field 'toolbar_booking'");
    view = finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.fab_refresh, "field 'fab_refresh'");
    target.fab_refresh = finder.castView(view, R.id.fab_refresh, "field 'fab_refresh'");
  }

  /**
   * Undoes inject; the fragment's view fields stay null until inject runs again, so nothing may
   * touch them in between.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_top_container = null;
    target.toolbar_booking = null;
    target.psts_main = null;
    target.vp_main = null;
    target.fab_refresh = null;
  }
}
