/*
 * Binds the five view fields of a ProfileEditDetailViewHolder to views in one inflated row by
 * resource id, and nulls them in reset. The holder's constructor calls inject with the row view as
 * source, so these fields are set before the constructor styles them. A row layout lacking any of
 * these ids makes injection fail with the quoted field description.
 */
package io.bridarel.preview.main.profile.edit;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileEditDetailAdapter$ProfileEditDetailViewHolder$$ViewInjector<T extends ProfileEditDetailAdapter.ProfileEditDetailViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    target.rl_profile_detail_value_container = finder.castView(view, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    view = finder.findRequiredView(source, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    target.tv_profile_detail_label = finder.castView(view, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    target.iv_edit_icon = finder.castView(view, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    view = finder.findRequiredView(source, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
    target.rl_edit_icon_container = finder.castView(view, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
  }

  @Override public void reset(T target) {
    target.rl_container = null;
    target.rl_profile_detail_value_container = null;
    target.tv_profile_detail_label = null;
    target.iv_edit_icon = null;
    target.rl_edit_icon_container = null;
  }
}
