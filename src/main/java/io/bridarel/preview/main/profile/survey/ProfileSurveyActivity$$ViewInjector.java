/*
 * Wires ProfileSurveyActivity's seven view fields through ButterKnife. inject finds each view by
 * its resource id in the source and casts it to the field's type, and reset sets the same fields
 * back to null.
 */
package io.bridarel.preview.main.profile.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileSurveyActivity$$ViewInjector<T extends ProfileSurveyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is looked up with findRequiredView, so a layout missing any of these ids makes
    // inject fail rather than leave the field null. The quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    target.rl_bottom_container = finder.castView(view, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.rcpb_main, "field 'rcpb_main'");
    target.rcpb_main = finder.castView(view, R.id.rcpb_main, "field 'rcpb_main'");
  }

  /**
   * Nulls the seven fields that inject set, so the target no longer holds references to those
   * views.
   */
  @Override public void reset(T target) {
    target.nsvp_main = null;
    target.rl_top_container = null;
    target.rl_bottom_container = null;
    target.rl_root = null;
    target.iv_background = null;
    target.fab_continue = null;
    target.rcpb_main = null;
  }
}
