/*
 * Binds the five views that ProfileSurveyDetailTextConfirmFragment's layout must contain to that
 * fragment's fields, and reset undoes the binding by setting the same five fields back to null.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.preview.R;

public class ProfileSurveyDetailTextConfirmFragment$$ViewInjector<T extends ProfileSurveyDetailTextConfirmFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so if source lacks one of these ids, findRequiredView throws with
   * the quoted field name in its message and binding fails at once rather than later when the
   * field is used. castView then casts the view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_header = finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'"), R.id.tv_header, "field 'tv_header'");
    target.tv_subheader = finder.castView((View) finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'"), R.id.tv_subheader, "field 'tv_subheader'");
    target.fab_continue = finder.castView((View) finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'"), R.id.fab_continue, "field 'fab_continue'");
    target.met_text = finder.castView((View) finder.findRequiredView(source, R.id.met_text, "field 'met_text'"), R.id.met_text, "field 'met_text'");
    target.met_text_confirm = finder.castView((View) finder.findRequiredView(source, R.id.met_text_confirm, "field 'met_text_confirm'"), R.id.met_text_confirm, "field 'met_text_confirm'");
  }

  /**
   * After this the five fields are null and must not be touched until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.met_text = null;
    target.met_text_confirm = null;
  }
}
