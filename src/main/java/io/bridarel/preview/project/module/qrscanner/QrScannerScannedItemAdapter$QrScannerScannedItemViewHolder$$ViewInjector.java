/*
 * Binds the three views of a scanned-item row into the holder's fields by resource ID, and sets
 * those fields back to null when reset is called.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

// Generated code from Butter Knife. Do not modify!
public class QrScannerScannedItemAdapter$QrScannerScannedItemViewHolder$$ViewInjector<T extends QrScannerScannedItemAdapter.QrScannerScannedItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required in the source and cast to its field's type, so a row layout
   * lacking any of these IDs fails here rather than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.iv_item_img, "field 'iv_item_img'");
    target.iv_item_img = (ImageView) finder.castView(view, R.id.iv_item_img, "field 'iv_item_img'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = (TextView) finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.iv_item_img = null;
    target.tv_item_name = null;
  }
}
