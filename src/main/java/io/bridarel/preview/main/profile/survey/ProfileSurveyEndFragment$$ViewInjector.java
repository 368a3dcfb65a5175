/*
 * Wires ProfileSurveyEndFragment's tv_header, tv_subheader and fab_done through ButterKnife,
 * finding each by resource id and requiring every one to be present.
 */
package io.bridarel.preview.main.profile.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileSurveyEndFragment$$ViewInjector<T extends ProfileSurveyEndFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_done, "field 'fab_done'");
    target.fab_done = finder.castView(view, R.id.fab_done, "field 'fab_done'");
  }

  /**
   * Nulls the three fields so the fragment no longer holds references to those views.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_done = null;
  }
}
