/*
 * Binds the fourteen view fields of ProfileSurveyDetailImageFragment to views looked up by
 * resource id, and clears them again. inject finds each view in source through the ButterKnife
 * finder and casts it to the type of the field it is assigned to. reset sets the same fields back
 * to null so the fragment no longer holds the views. The two methods must list the same fields,
 * and inject has to run before the fragment reads any of them.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

/**
 * T is bounded by the fragment class, so the assignments compile against its package-visible
 * fields from this same package.
 */
public class ProfileSurveyDetailImageFragment$$ViewInjector<T extends io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Every binding here is required: findRequiredView fails with an error quoting the given field
    // description when the id is absent from source, and castView quotes it too when the view
    // cannot be cast. A layout change therefore shows up at inject time rather than as a null
    // field later.
    target.tv_header = finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'"), R.id.tv_header, "field 'tv_header'");
    target.tv_subheader = finder.castView((View) finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'"), R.id.tv_subheader, "field 'tv_subheader'");
    target.fab_continue = finder.castView((View) finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'"), R.id.fab_continue, "field 'fab_continue'");
    target.rl_image_frame = finder.castView((View) finder.findRequiredView(source, R.id.rl_image_frame, "field 'rl_image_frame'"), R.id.rl_image_frame, "field 'rl_image_frame'");
    target.riv_uploaded_image = finder.castView((View) finder.findRequiredView(source, R.id.riv_uploaded_image, "field 'riv_uploaded_image'"), R.id.riv_uploaded_image, "field 'riv_uploaded_image'");
    target.rl_upload_image_button = finder.castView((View) finder.findRequiredView(source, R.id.rl_upload_image_button, "field 'rl_upload_image_button'"), R.id.rl_upload_image_button, "field 'rl_upload_image_button'");
    target.iv_plus = finder.castView((View) finder.findRequiredView(source, R.id.iv_plus, "field 'iv_plus'"), R.id.iv_plus, "field 'iv_plus'");
    target.tv_tap_here = finder.castView((View) finder.findRequiredView(source, R.id.tv_tap_here, "field 'tv_tap_here'"), R.id.tv_tap_here, "field 'tv_tap_here'");
    target.rl_uploading_progressbar_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_uploading_progressbar_container, "field 'rl_uploading_progressbar_container'"), R.id.rl_uploading_progressbar_container, "field 'rl_uploading_progressbar_container'");
    target.cpb_uploading = finder.castView((View) finder.findRequiredView(source, R.id.cpb_uploading, "field 'cpb_uploading'"), R.id.cpb_uploading, "field 'cpb_uploading'");
    target.tv_uploading_message = finder.castView((View) finder.findRequiredView(source, R.id.tv_uploading_message, "field 'tv_uploading_message'"), R.id.tv_uploading_message, "field 'tv_uploading_message'");
    target.rl_remove_picture = finder.castView((View) finder.findRequiredView(source, R.id.rl_remove_picture, "field 'rl_remove_picture'"), R.id.rl_remove_picture, "field 'rl_remove_picture'");
    target.iv_remove_picture = finder.castView((View) finder.findRequiredView(source, R.id.iv_remove_picture, "field 'iv_remove_picture'"), R.id.iv_remove_picture, "field 'iv_remove_picture'");
    target.tv_remove_picture = finder.castView((View) finder.findRequiredView(source, R.id.tv_remove_picture, "field 'tv_remove_picture'"), R.id.tv_remove_picture, "field 'tv_remove_picture'");
  }

  /**
   * Mirrors inject one field for one field; any field added to inject must also be nulled here, or
   * the fragment keeps a reference to a view that is gone.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.rl_image_frame = null;
    target.riv_uploaded_image = null;
    target.rl_upload_image_button = null;
    target.iv_plus = null;
    target.tv_tap_here = null;
    target.rl_uploading_progressbar_container = null;
    target.cpb_uploading = null;
    target.tv_uploading_message = null;
    target.rl_remove_picture = null;
    target.iv_remove_picture = null;
    target.tv_remove_picture = null;
  }
}
