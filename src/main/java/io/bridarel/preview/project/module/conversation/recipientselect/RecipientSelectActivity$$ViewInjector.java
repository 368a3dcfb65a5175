/*
 * Binds each view of the recipient-select layout to the matching field of a
 * RecipientSelectActivity, and clears those fields again. inject looks up every id on the source
 * through the ButterKnife finder and casts the view to the field's type. reset nulls the same
 * fields so the target stops holding the views.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class RecipientSelectActivity$$ViewInjector<T extends io.bridarel.preview.project.module.conversation.recipientselect.RecipientSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the id is absent from the source, and the quoted field description
   * goes into the error message. The layout must therefore contain every id listed here, and each
   * view must match its field's declared type for castView to succeed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.tv_toolbar_title = finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    target.iv_toolbar_logo = finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    target.rl_toolbar_logo = finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_recipient_select, "field 'rl_toolbar_recipient_select'");
    target.rl_toolbar_recipient_select = finder.castView(view, R.id.rl_toolbar_recipient_select, "field 'rl_toolbar_recipient_select'");
    view = finder.findRequiredView(source, R.id.v_line_toolbar_bottom, "field 'v_line_toolbar_bottom'");
    // This field is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.v_line_toolbar_bottom = view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.met_search_recipients, "field 'met_search_recipients'");
    target.met_search_recipients = finder.castView(view, R.id.met_search_recipients, "field 'met_search_recipients'");
    view = finder.findRequiredView(source, R.id.rv_recipients, "field 'rv_recipients'");
    target.rv_recipients = finder.castView(view, R.id.rv_recipients, "field 'rv_recipients'");
    view = finder.findRequiredView(source, R.id.fl_recipient_chips, "field 'fl_recipient_chips'");
    target.fl_recipient_chips = finder.castView(view, R.id.fl_recipient_chips, "field 'fl_recipient_chips'");
    view = finder.findRequiredView(source, R.id.rl_loading_container, "field 'rl_loading_container'");
    target.rl_loading_container = finder.castView(view, R.id.rl_loading_container, "field 'rl_loading_container'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'");
    target.rl_input_container = finder.castView(view, R.id.rl_input_container, "field 'rl_input_container'");
    view = finder.findRequiredView(source, R.id.rl_loading_mask, "field 'rl_loading_mask'");
    target.rl_loading_mask = finder.castView(view, R.id.rl_loading_mask, "field 'rl_loading_mask'");
    view = finder.findRequiredView(source, R.id.cpb_loading_mask, "field 'cpb_loading_mask'");
    target.cpb_loading_mask = finder.castView(view, R.id.cpb_loading_mask, "field 'cpb_loading_mask'");
  }

  /**
   * Nulls exactly the fourteen fields that inject assigns. A field added to or removed from inject
   * must be changed here too, or a stale view reference will outlive the layout.
   */
  @Override public void reset(T target) {
    target.tv_toolbar_title = null;
    target.iv_toolbar_logo = null;
    target.rl_toolbar_logo = null;
    target.rl_toolbar_recipient_select = null;
    target.v_line_toolbar_bottom = null;
    target.rl_root = null;
    target.met_search_recipients = null;
    target.rv_recipients = null;
    target.fl_recipient_chips = null;
    target.rl_loading_container = null;
    target.cpb_loading = null;
    target.rl_input_container = null;
    target.rl_loading_mask = null;
    target.cpb_loading_mask = null;
  }
}
