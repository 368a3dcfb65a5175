/*
 * Binds the container layout's widgets to the package-private fields of a MessageViewContainer,
 * and clears them again, in the ButterKnife Injector form that ButterKnife.inject(this) uses.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;

public class MessageViewContainer$$ViewInjector<T extends MessageViewContainer> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id in source and assigns the widget to the matching field. findRequiredView
   * fails with an error naming the field from its last argument if the id is absent, and castView
   * fails the same way if the widget has another type. The layout must therefore hold all ten ids
   * with the expected types.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.rl_message_content_container, "field 'rl_message_content_container'");
    target.rl_message_content_container = (RelativeLayout) finder.castView(view, R.id.rl_message_content_container, "field 'rl_message_content_container'");
    view = (View) finder.findRequiredView(source, R.id.rl_message_content_container_container, "field 'rl_message_content_container_container'");
    target.rl_message_content_container_container = (RelativeLayout) finder.castView(view, R.id.rl_message_content_container_container, "field 'rl_message_content_container_container'");
    view = (View) finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = (TextView) finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = (View) finder.findRequiredView(source, R.id.ll_seen_users, "field 'll_seen_users'");
    target.ll_seen_users = (LinearLayout) finder.castView(view, R.id.ll_seen_users, "field 'll_seen_users'");
    view = (View) finder.findRequiredView(source, R.id.rl_avatar_container, "field 'rl_avatar_container'");
    target.rl_avatar_container = (RelativeLayout) finder.castView(view, R.id.rl_avatar_container, "field 'rl_avatar_container'");
    // The widget with this id must be a ConversationUserImageView, since includeAvatar calls its
    // reinitWith.
    view = (View) finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
    target.cuiv_image = (ConversationUserImageView) finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // The two margin spacers are typed as plain View, so they are stored without a cast.
    // setMargins later replaces their layout params.
    view = (View) finder.findRequiredView(source, R.id.v_bottom_margin, "field 'v_bottom_margin'");
    target.v_bottom_margin = view;
    view = (View) finder.findRequiredView(source, R.id.v_top_margin, "field 'v_top_margin'");
    target.v_top_margin = view;
  }

  /**
   * Sets every bound field back to null so the target no longer references the inflated views.
   * After this, any container method that touches these fields throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_message_content_container = null;
    target.rl_message_content_container_container = null;
    target.tv_timestamp = null;
    target.ll_seen_users = null;
    target.rl_avatar_container = null;
    target.cuiv_image = null;
    target.tv_name = null;
    target.v_bottom_margin = null;
    target.v_top_margin = null;
  }
}
