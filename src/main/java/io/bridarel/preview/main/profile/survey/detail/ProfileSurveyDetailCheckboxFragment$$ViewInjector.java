/*
 * Binds the five views that the checkbox detail fragment's layout needs to that fragment's fields,
 * and clears them again. inject looks up each id in the given source and casts the view to the
 * field's type. reset nulls those same fields.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class ProfileSurveyDetailCheckboxFragment$$ViewInjector<T extends ProfileSurveyDetailCheckboxFragment> implements ButterKnife.Injector<T> {
  /**
   * Each description string only names the field in the error that ButterKnife raises when a
   * required view is absent or has the wrong type. Field order carries no meaning.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.rv_answers, "field 'rv_answers'");
    target.rv_answers = finder.castView(view, R.id.rv_answers, "field 'rv_answers'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
  }

  /**
   * Must null exactly the fields that inject sets, so adding or removing a bound view means
   * editing both methods.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.rv_answers = null;
    target.cpb_loading = null;
  }
}
