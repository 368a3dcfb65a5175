/*
 * Binds the seven views of one booking list row to the matching fields of a BookingItemViewHolder,
 * and clears those fields again. inject looks up each id through the ButterKnife finder and casts
 * the view to the field's type. reset sets every field back to null so the holder drops its
 * references to the row's views.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

// Injector for UserBookingItemListAdapter.BookingItemViewHolder
public class UserBookingItemListAdapter$BookingItemViewHolder$$ViewInjector<T extends UserBookingItemListAdapter.BookingItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = (TextView) finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = (View) finder.findRequiredView(source, R.id.cv_main, "field 'cv_main'");
    target.cv_main = (CardView) finder.castView(view, R.id.cv_main, "field 'cv_main'");
    view = (View) finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
    target.tv_notes = (TextView) finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
    view = (View) finder.findRequiredView(source, R.id.iv_cancel_button, "field 'iv_cancel_button'");
    target.iv_cancel_button = (ImageView) finder.castView(view, R.id.iv_cancel_button, "field 'iv_cancel_button'");
    view = (View) finder.findRequiredView(source, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
    target.rl_cancel_button_container = (RelativeLayout) finder.castView(view, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
  }

  @Override
  public void reset(T target) {
    target.rl_container = null;
    target.tv_name = null;
    target.tv_position = null;
    target.cv_main = null;
    target.tv_notes = null;
    target.iv_cancel_button = null;
    target.rl_cancel_button_container = null;
  }
}
