/*
 * Binds the four views that the start fragment's layout needs to that fragment's fields, and
 * clears them again. inject looks up each id in the given source and casts the view to the field's
 * type. reset nulls those same fields.
 */
package io.bridarel.preview.main.profile.survey;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

public class ProfileSurveyStartFragment$$ViewInjector<T extends ProfileSurveyStartFragment> implements ButterKnife.Injector<T> {
  /**
   * Each description string only names the field in the error that ButterKnife raises when the
   * view is missing or has the wrong type. The order of lookups does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.rv_list_profile_items, "field 'rv_list_profile_items'");
    target.rv_list_profile_items = finder.castView(view, R.id.rv_list_profile_items, "field 'rv_list_profile_items'");
  }

  /**
   * Must null exactly the fields that inject sets, so adding or removing a bound view means
   * changing both methods.
   */
  @Override public void reset(T target) {
    target.fab_continue = null;
    target.tv_header = null;
    target.tv_subheader = null;
    target.rv_list_profile_items = null;
  }
}
