/*
 * Binds the eight views of a booth list row into a BoothItemViewHolder and releases them again.
 * inject looks up each view by its id inside the row and stores it in the matching holder field.
 * reset sets those same fields back to null.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * Works for BoothItemViewHolder or any subclass, so a subclass still gets these eight fields
 * filled.
 */
public class NewBookingItemListAdapter$BoothItemViewHolder$$ViewInjector<T extends NewBookingItemListAdapter.BoothItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each line asks the finder for a view that must exist under the given id in source, then casts
   * it to the field's widget type. The quoted field name is what ButterKnife reports if the view
   * is missing or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.rl_container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'"), R.id.rl_container, "field 'rl_container'");
    target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_short_description = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_short_description, "field 'tv_short_description'"), R.id.tv_short_description, "field 'tv_short_description'");
    target.iv_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.ll_queue_indicator = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_queue_indicator, "field 'll_queue_indicator'"), R.id.ll_queue_indicator, "field 'll_queue_indicator'");
    target.tv_queue_indicator = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_queue_indicator, "field 'tv_queue_indicator'"), R.id.tv_queue_indicator, "field 'tv_queue_indicator'");
    target.iv_queue_indicator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_queue_indicator, "field 'iv_queue_indicator'"), R.id.iv_queue_indicator, "field 'iv_queue_indicator'");
    target.tv_user_position_in_queue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_position_in_queue, "field 'tv_user_position_in_queue'"), R.id.tv_user_position_in_queue, "field 'tv_user_position_in_queue'");
  }

  /**
   * Drops every reference set by inject, so the holder no longer keeps its row views reachable.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.tv_name = null;
    target.tv_short_description = null;
    target.iv_image = null;
    target.ll_queue_indicator = null;
    target.tv_queue_indicator = null;
    target.iv_queue_indicator = null;
    target.tv_user_position_in_queue = null;
  }
}
