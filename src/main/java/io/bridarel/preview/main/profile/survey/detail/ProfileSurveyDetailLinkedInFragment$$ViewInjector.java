/*
 * Binds the view fields of ProfileSurveyDetailLinkedInFragment to the views with matching layout
 * ids, and later clears them. inject finds each id under the given source through the Finder, then
 * castView converts the found View to the field's declared type. reset sets the same fifteen
 * fields back to null. inject has to run after the layout is inflated and before the fragment
 * reads any of these fields. After reset, the fragment must not touch them again until the next
 * inject.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import io.bridarel.preview.R;

/**
 * The type bound lets this injector fill the fields of the fragment or of any subclass, since the
 * fields are set through the target reference.
 */
public class ProfileSurveyDetailLinkedInFragment$$ViewInjector<T extends io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailLinkedInFragment> implements Injector<T> {
  /**
   * source is the inflated root view that the fragment passes to ButterKnife.inject.
   * findRequiredView fails when no view under it has the id, and the quoted field name becomes
   * part of that error message. Each assignment stands alone, so their order does not matter.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.tv_header = finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'"), R.id.tv_header, "field 'tv_header'");
    target.tv_subheader = finder.castView((View) finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'"), R.id.tv_subheader, "field 'tv_subheader'");
    target.fab_continue = finder.castView((View) finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'"), R.id.fab_continue, "field 'fab_continue'");
    target.cpb_loading = finder.castView((View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'"), R.id.cpb_loading, "field 'cpb_loading'");
    target.rl_linkedin_button_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_linkedin_button_container, "field 'rl_linkedin_button_container'"), R.id.rl_linkedin_button_container, "field 'rl_linkedin_button_container'");
    target.rl_linkedin_button_sign_in = finder.castView((View) finder.findRequiredView(source, R.id.rl_linkedin_button_sign_in, "field 'rl_linkedin_button_sign_in'"), R.id.rl_linkedin_button_sign_in, "field 'rl_linkedin_button_sign_in'");
    target.iv_linkedin_signin = finder.castView((View) finder.findRequiredView(source, R.id.iv_linkedin_signin, "field 'iv_linkedin_signin'"), R.id.iv_linkedin_signin, "field 'iv_linkedin_signin'");
    target.tv_linkedin_signin = finder.castView((View) finder.findRequiredView(source, R.id.tv_linkedin_signin, "field 'tv_linkedin_signin'"), R.id.tv_linkedin_signin, "field 'tv_linkedin_signin'");
    target.rl_linkedin_button_sign_in_complete = finder.castView((View) finder.findRequiredView(source, R.id.rl_linkedin_button_sign_in_complete, "field 'rl_linkedin_button_sign_in_complete'"), R.id.rl_linkedin_button_sign_in_complete, "field 'rl_linkedin_button_sign_in_complete'");
    target.iv_linkedin_sign_in_complete = finder.castView((View) finder.findRequiredView(source, R.id.iv_linkedin_sign_in_complete, "field 'iv_linkedin_sign_in_complete'"), R.id.iv_linkedin_sign_in_complete, "field 'iv_linkedin_sign_in_complete'");
    target.rl_linkedin_button_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_linkedin_button_loading, "field 'rl_linkedin_button_loading'"), R.id.rl_linkedin_button_loading, "field 'rl_linkedin_button_loading'");
    target.cpb_loading_linkedin = finder.castView((View) finder.findRequiredView(source, R.id.cpb_loading_linkedin, "field 'cpb_loading_linkedin'"), R.id.cpb_loading_linkedin, "field 'cpb_loading_linkedin'");
    target.wv_linkedin_sign_in = finder.castView((View) finder.findRequiredView(source, R.id.wv_linkedin_sign_in, "field 'wv_linkedin_sign_in'"), R.id.wv_linkedin_sign_in, "field 'wv_linkedin_sign_in'");
    target.rl_wv_linkedin_sign_in_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_wv_linkedin_sign_in_container, "field 'rl_wv_linkedin_sign_in_container'"), R.id.rl_wv_linkedin_sign_in_container, "field 'rl_wv_linkedin_sign_in_container'");
    target.ib_wv_close = finder.castView((View) finder.findRequiredView(source, R.id.ib_wv_close, "field 'ib_wv_close'"), R.id.ib_wv_close, "field 'ib_wv_close'");
  }

  /**
   * Nulls exactly the fields that inject sets, so the target keeps no reference to the views after
   * its layout is dropped.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.cpb_loading = null;
    target.rl_linkedin_button_container = null;
    target.rl_linkedin_button_sign_in = null;
    target.iv_linkedin_signin = null;
    target.tv_linkedin_signin = null;
    target.rl_linkedin_button_sign_in_complete = null;
    target.iv_linkedin_sign_in_complete = null;
    target.rl_linkedin_button_loading = null;
    target.cpb_loading_linkedin = null;
    target.wv_linkedin_sign_in = null;
    target.rl_wv_linkedin_sign_in_container = null;
    target.ib_wv_close = null;
  }
}
