/*
 * Binds the seven views of the link scanner tab into a QrScannerLinkScannerItemFragment when
 * ButterKnife.inject runs on it with its root view, and reset clears each of those fields back to
 * null.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import io.bridarel.preview.R;

public class QrScannerLinkScannerItemFragment$$ViewInjector<T extends QrScannerLinkScannerItemFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the layout lacks an id, and castView fails when the found view is
   * not of the field's type. The layout must therefore provide each of these ids with a matching
   * view class.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrrv_main, "field 'qrrv_main'");
    target.qrrv_main = finder.castView(view, R.id.qrrv_main, "field 'qrrv_main'");
    view = finder.findRequiredView(source, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    target.rv_qr_scanned_items = finder.castView(view, R.id.rv_qr_scanned_items, "field 'rv_qr_scanned_items'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    target.rl_qr_scanned_items = finder.castView(view, R.id.rl_qr_scanned_items, "field 'rl_qr_scanned_items'");
    view = finder.findRequiredView(source, R.id.rl_text_container, "field 'rl_text_container'");
    target.rl_text_container = finder.castView(view, R.id.rl_text_container, "field 'rl_text_container'");
    view = finder.findRequiredView(source, R.id.v_flash, "field 'v_flash'");
    // v_flash is a plain View field, so the found view is assigned without castView and any view
    // class fits.
    target.v_flash = view;
  }

  @Override public void reset(T target) {
    target.qrrv_main = null;
    target.rv_qr_scanned_items = null;
    target.tv_header = null;
    target.tv_subheader = null;
    target.rl_qr_scanned_items = null;
    target.rl_text_container = null;
    target.v_flash = null;
  }
}
