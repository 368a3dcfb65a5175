/*
 * Binds the QR scanner screen's root layout, tab strip and view pager into a QrScannerFragment's
 * fields, failing if any id is missing or belongs to another view type; reset sets all three back
 * to null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import io.bridarel.preview.R;

public class QrScannerFragment$$ViewInjector<T extends QrScannerFragment> implements ButterKnife.Injector<T> {
  /**
   * The pager field is filled from the id nsvp_main, so the layout must give that id to a
   * ViewPager or a subclass of it.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.psts_main = null;
    target.nsvp_main = null;
  }
}
