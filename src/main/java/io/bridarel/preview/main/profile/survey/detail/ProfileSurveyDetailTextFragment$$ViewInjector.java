/*
 * Binds the five views that ProfileSurveyDetailTextFragment's layout must contain, including the
 * cpb_loading progress bar, to that fragment's fields, and reset sets the same five fields back to
 * null.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class ProfileSurveyDetailTextFragment$$ViewInjector<T extends ProfileSurveyDetailTextFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView throw with the quoted field name
   * in its message, so a layout that drops one of these views fails at binding. castView then
   * casts the found view to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_header = finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'"), R.id.tv_header, "field 'tv_header'");
    target.tv_subheader = finder.castView((View) finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'"), R.id.tv_subheader, "field 'tv_subheader'");
    target.fab_continue = finder.castView((View) finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'"), R.id.fab_continue, "field 'fab_continue'");
    target.met_text = finder.castView((View) finder.findRequiredView(source, R.id.met_text, "field 'met_text'"), R.id.met_text, "field 'met_text'");
    target.cpb_loading = finder.castView((View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'"), R.id.cpb_loading, "field 'cpb_loading'");
  }

  /**
   * The fields stay null after this and must not be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.met_text = null;
    target.cpb_loading = null;
  }
}
