/*
 * Binds the channel-management screen's layout views to the matching fields of the target activity
 * by resource id, and clears those fields again. inject looks up every view in source through the
 * ButterKnife finder, which fails with an error naming the field if the id is absent, and then
 * casts it to the field's declared type. reset sets the same fields back to null. The fields are
 * assigned directly, so they must stay non-private and this class must stay in the activity's
 * package.
 */
package io.bridarel.preview.project.module.conversation.channelsmanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

/**
 * Bounding T to ChannelsManagementActivity lets the same injector fill the fields of that activity
 * or of any subclass, because the fields are read through the subclass reference.
 */
public class ChannelsManagementActivity$$ViewInjector<T extends io.bridarel.preview.project.module.conversation.channelsmanagement.ChannelsManagementActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required, so an id missing from the inflated layout stops injection at
   * that lookup with an exception, and the later fields stay unset. The views are bound in the
   * same order as the fields are declared in the activity: root, then the check, join and create
   * frames. The description string in each call only names the field in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View local is reused for every lookup. Each value is consumed by the castView on the
    // next line before it is replaced.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    // castView throws if the view found under an id is not of the field's type, for example if a
    // RelativeLayout id were placed on a TextView in the layout.
    view = finder.findRequiredView(source, R.id.rl_root_container, "field 'rl_root_container'");
    target.rl_root_container = finder.castView(view, R.id.rl_root_container, "field 'rl_root_container'");
    // The check-channel frame group covers the header, subheader, code field, loading spinner,
    // action button, feedback text and the create-channel button.
    view = finder.findRequiredView(source, R.id.rl_frame_check_channel, "field 'rl_frame_check_channel'");
    target.rl_frame_check_channel = finder.castView(view, R.id.rl_frame_check_channel, "field 'rl_frame_check_channel'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_header, "field 'tv_check_channel_header'");
    target.tv_check_channel_header = finder.castView(view, R.id.tv_check_channel_header, "field 'tv_check_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_subheader, "field 'tv_check_channel_subheader'");
    target.tv_check_channel_subheader = finder.castView(view, R.id.tv_check_channel_subheader, "field 'tv_check_channel_subheader'");
    view = finder.findRequiredView(source, R.id.met_check_channel, "field 'met_check_channel'");
    target.met_check_channel = finder.castView(view, R.id.met_check_channel, "field 'met_check_channel'");
    view = finder.findRequiredView(source, R.id.cpb_check_channel_loading, "field 'cpb_check_channel_loading'");
    target.cpb_check_channel_loading = finder.castView(view, R.id.cpb_check_channel_loading, "field 'cpb_check_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_check_channel, "field 'fab_check_channel'");
    target.fab_check_channel = finder.castView(view, R.id.fab_check_channel, "field 'fab_check_channel'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_feedback, "field 'tv_check_channel_feedback'");
    target.tv_check_channel_feedback = finder.castView(view, R.id.tv_check_channel_feedback, "field 'tv_check_channel_feedback'");
    view = finder.findRequiredView(source, R.id.rl_create_channel_button, "field 'rl_create_channel_button'");
    target.rl_create_channel_button = finder.castView(view, R.id.rl_create_channel_button, "field 'rl_create_channel_button'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_button, "field 'tv_create_channel_button'");
    target.tv_create_channel_button = finder.castView(view, R.id.tv_create_channel_button, "field 'tv_create_channel_button'");
    // The join-channel frame group covers the header, the name and description labels with their
    // content, the button container, spinner, action button and go-back message.
    view = finder.findRequiredView(source, R.id.rl_frame_join_channel, "field 'rl_frame_join_channel'");
    target.rl_frame_join_channel = finder.castView(view, R.id.rl_frame_join_channel, "field 'rl_frame_join_channel'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_header, "field 'tv_join_channel_header'");
    target.tv_join_channel_header = finder.castView(view, R.id.tv_join_channel_header, "field 'tv_join_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_name_header, "field 'tv_join_channel_channel_name_header'");
    target.tv_join_channel_channel_name_header = finder.castView(view, R.id.tv_join_channel_channel_name_header, "field 'tv_join_channel_channel_name_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_name_content, "field 'tv_join_channel_channel_name_content'");
    target.tv_join_channel_channel_name_content = finder.castView(view, R.id.tv_join_channel_channel_name_content, "field 'tv_join_channel_channel_name_content'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_description_header, "field 'tv_join_channel_channel_description_header'");
    target.tv_join_channel_channel_description_header = finder.castView(view, R.id.tv_join_channel_channel_description_header, "field 'tv_join_channel_channel_description_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_description_content, "field 'tv_join_channel_channel_description_content'");
    target.tv_join_channel_channel_description_content = finder.castView(view, R.id.tv_join_channel_channel_description_content, "field 'tv_join_channel_channel_description_content'");
    view = finder.findRequiredView(source, R.id.rl_join_channel_fab_container, "field 'rl_join_channel_fab_container'");
    target.rl_join_channel_fab_container = finder.castView(view, R.id.rl_join_channel_fab_container, "field 'rl_join_channel_fab_container'");
    view = finder.findRequiredView(source, R.id.cpb_join_channel_loading, "field 'cpb_join_channel_loading'");
    target.cpb_join_channel_loading = finder.castView(view, R.id.cpb_join_channel_loading, "field 'cpb_join_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_join_channel, "field 'fab_join_channel'");
    target.fab_join_channel = finder.castView(view, R.id.fab_join_channel, "field 'fab_join_channel'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_go_back_message, "field 'tv_join_channel_go_back_message'");
    target.tv_join_channel_go_back_message = finder.castView(view, R.id.tv_join_channel_go_back_message, "field 'tv_join_channel_go_back_message'");
    // The create-channel frame group covers the header, subheader, the three inputs for code, name
    // and description, the button container, spinner, action button and feedback text.
    view = finder.findRequiredView(source, R.id.rl_frame_create_channel, "field 'rl_frame_create_channel'");
    target.rl_frame_create_channel = finder.castView(view, R.id.rl_frame_create_channel, "field 'rl_frame_create_channel'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_header, "field 'tv_create_channel_header'");
    target.tv_create_channel_header = finder.castView(view, R.id.tv_create_channel_header, "field 'tv_create_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_subheader, "field 'tv_create_channel_subheader'");
    target.tv_create_channel_subheader = finder.castView(view, R.id.tv_create_channel_subheader, "field 'tv_create_channel_subheader'");
    view = finder.findRequiredView(source, R.id.met_code_input, "field 'met_code_input'");
    target.met_code_input = finder.castView(view, R.id.met_code_input, "field 'met_code_input'");
    view = finder.findRequiredView(source, R.id.met_name_input, "field 'met_name_input'");
    target.met_name_input = finder.castView(view, R.id.met_name_input, "field 'met_name_input'");
    view = finder.findRequiredView(source, R.id.met_description_input, "field 'met_description_input'");
    target.met_description_input = finder.castView(view, R.id.met_description_input, "field 'met_description_input'");
    view = finder.findRequiredView(source, R.id.rl_create_channel_fab_container, "field 'rl_create_channel_fab_container'");
    target.rl_create_channel_fab_container = finder.castView(view, R.id.rl_create_channel_fab_container, "field 'rl_create_channel_fab_container'");
    view = finder.findRequiredView(source, R.id.cpb_create_channel_loading, "field 'cpb_create_channel_loading'");
    target.cpb_create_channel_loading = finder.castView(view, R.id.cpb_create_channel_loading, "field 'cpb_create_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_create_channel, "field 'fab_create_channel'");
    target.fab_create_channel = finder.castView(view, R.id.fab_create_channel, "field 'fab_create_channel'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_feedback, "field 'tv_create_channel_feedback'");
    target.tv_create_channel_feedback = finder.castView(view, R.id.tv_create_channel_feedback, "field 'tv_create_channel_feedback'");
  }

  /**
   * Nulls the same 31 fields that inject set. After this runs, any code in the activity that
   * touches one of these views hits a NullPointerException, so it must only be called once the
   * views are no longer used.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_root_container = null;
    target.rl_frame_check_channel = null;
    target.tv_check_channel_header = null;
    target.tv_check_channel_subheader = null;
    target.met_check_channel = null;
    target.cpb_check_channel_loading = null;
    target.fab_check_channel = null;
    target.tv_check_channel_feedback = null;
    target.rl_create_channel_button = null;
    target.tv_create_channel_button = null;
    target.rl_frame_join_channel = null;
    target.tv_join_channel_header = null;
    target.tv_join_channel_channel_name_header = null;
    target.tv_join_channel_channel_name_content = null;
    target.tv_join_channel_channel_description_header = null;
    target.tv_join_channel_channel_description_content = null;
    target.rl_join_channel_fab_container = null;
    target.cpb_join_channel_loading = null;
    target.fab_join_channel = null;
    target.tv_join_channel_go_back_message = null;
    target.rl_frame_create_channel = null;
    target.tv_create_channel_header = null;
    target.tv_create_channel_subheader = null;
    target.met_code_input = null;
    target.met_name_input = null;
    target.met_description_input = null;
    target.rl_create_channel_fab_container = null;
    target.cpb_create_channel_loading = null;
    target.fab_create_channel = null;
    target.tv_create_channel_feedback = null;
  }
}
