/*
 * Binds the seven view fields of ProfileEditActivity to views in its layout by resource id, and
 * clears them again. ButterKnife.inject on the activity drives inject, with the activity as both
 * target and source. The ids, field names and types must stay in step with the activity's
 * @InjectView fields.
 */
package io.bridarel.preview.main.profile.edit;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileEditActivity$$ViewInjector<T extends ProfileEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted field description if the id is missing from the source, so a
   * layout without any of these views stops injection instead of leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_profile_edit, "field 'rv_profile_edit'");
    target.rv_profile_edit = finder.castView(view, R.id.rv_profile_edit, "field 'rv_profile_edit'");
    view = finder.findRequiredView(source, R.id.tv_profile_edit_header, "field 'tv_profile_edit_header'");
    target.tv_profile_edit_header = finder.castView(view, R.id.tv_profile_edit_header, "field 'tv_profile_edit_header'");
    view = finder.findRequiredView(source, R.id.tv_profile_edit_subheader, "field 'tv_profile_edit_subheader'");
    target.tv_profile_edit_subheader = finder.castView(view, R.id.tv_profile_edit_subheader, "field 'tv_profile_edit_subheader'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.fl_fragment_container, "field 'fl_fragment_container'");
    target.fl_fragment_container = finder.castView(view, R.id.fl_fragment_container, "field 'fl_fragment_container'");
    // v_mask is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.v_mask = view;
  }

  /**
   * Nulls every injected field so the views are no longer held by the activity.
   */
  @Override public void reset(T target) {
    target.rv_profile_edit = null;
    target.tv_profile_edit_header = null;
    target.tv_profile_edit_subheader = null;
    target.iv_background = null;
    target.rl_root = null;
    target.fl_fragment_container = null;
    target.v_mask = null;
  }
}
