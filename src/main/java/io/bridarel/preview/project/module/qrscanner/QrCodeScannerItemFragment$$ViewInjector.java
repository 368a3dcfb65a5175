/*
 * Binds the six views of the code tab's layout into the matching fields of a
 * QrCodeScannerItemFragment, and clears them again. ButterKnife.inject on that fragment runs
 * inject with its root view as the source, and reset sets every field back to null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class QrCodeScannerItemFragment$$ViewInjector<T extends QrCodeScannerItemFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, which fails when the layout lacks it. castView
   * then converts the result to the field's declared type, so a layout that gives one of these ids
   * a different view class also fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.rl_text_container, "field 'rl_text_container'");
    target.rl_text_container = finder.castView(view, R.id.rl_text_container, "field 'rl_text_container'");
    view = finder.findRequiredView(source, R.id.rl_code_container, "field 'rl_code_container'");
    target.rl_code_container = finder.castView(view, R.id.rl_code_container, "field 'rl_code_container'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.tv_header = null;
    target.tv_subheader = null;
    target.rl_text_container = null;
    target.rl_code_container = null;
    target.iv_code = null;
  }
}
