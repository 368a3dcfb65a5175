/*
 * Connects SurveyActivity's view fields to the views in its layout, and disconnects them again.
 * inject resolves each of the fourteen ids against source through the ButterKnife Finder and
 * assigns the cast result to the matching field. reset sets those same fields back to null. inject
 * has to run before the activity touches any of these fields. The two methods must cover the same
 * fields, so that no field keeps a view after reset.
 */
package io.bridarel.preview.project.module.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * Typed on SurveyActivity or a subclass, so it can write the activity's package-visible fields
 * directly.
 */
public class SurveyActivity$$ViewInjector<T extends io.bridarel.preview.project.module.survey.SurveyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView locates the id in source and fails with the
   * quoted field description if the view is absent. castView then converts the view to the field's
   * declared type, for example RoundCornerProgressBar for rcpb_progress, and fails with the same
   * description on a type mismatch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    target.rl_initial_frame = finder.castView(view, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    view = finder.findRequiredView(source, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    target.rl_survey_frame = finder.castView(view, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    view = finder.findRequiredView(source, R.id.rl_final_frame, "field 'rl_final_frame'");
    target.rl_final_frame = finder.castView(view, R.id.rl_final_frame, "field 'rl_final_frame'");
    view = finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_main_container = finder.castView(view, R.id.rl_main_container, "field 'rl_main_container'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_preview_info, "field 'tv_preview_info'");
    target.tv_preview_info = finder.castView(view, R.id.tv_preview_info, "field 'tv_preview_info'");
    view = finder.findRequiredView(source, R.id.b_start, "field 'b_start'");
    target.b_start = finder.castView(view, R.id.b_start, "field 'b_start'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.rcpb_progress, "field 'rcpb_progress'");
    target.rcpb_progress = finder.castView(view, R.id.rcpb_progress, "field 'rcpb_progress'");
    view = finder.findRequiredView(source, R.id.b_continue, "field 'b_continue'");
    target.b_continue = finder.castView(view, R.id.b_continue, "field 'b_continue'");
    view = finder.findRequiredView(source, R.id.tv_thank_you, "field 'tv_thank_you'");
    target.tv_thank_you = finder.castView(view, R.id.tv_thank_you, "field 'tv_thank_you'");
    view = finder.findRequiredView(source, R.id.tv_ending_message, "field 'tv_ending_message'");
    target.tv_ending_message = finder.castView(view, R.id.tv_ending_message, "field 'tv_ending_message'");
    view = finder.findRequiredView(source, R.id.b_finish, "field 'b_finish'");
    target.b_finish = finder.castView(view, R.id.b_finish, "field 'b_finish'");
  }

  /**
   * Dropping every reference lets the views be released; after this, any use of the fields hits
   * null until inject runs again.
   */
  @Override public void reset(T target) {
    target.rl_initial_frame = null;
    target.rl_survey_frame = null;
    target.rl_final_frame = null;
    target.rl_main_container = null;
    target.tv_name = null;
    target.tv_description = null;
    target.tv_preview_info = null;
    target.b_start = null;
    target.tv_progress = null;
    target.rcpb_progress = null;
    target.b_continue = null;
    target.tv_thank_you = null;
    target.tv_ending_message = null;
    target.b_finish = null;
  }
}
