/*
 * Binds the eight views of the branded startup screen to the package-private fields of
 * InitialActivity, and releases them again. inject walks the fields in a fixed order. For each one
 * it looks up the view by resource id in source through the ButterKnife finder, casts it to the
 * field's type and assigns it. The description string names the field for the finder's messages.
 * reset nulls the same eight fields. InitialActivity calls inject right after setContentView, so
 * the views already exist when the lookups run.
 */
package io.bridarel.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * The bound on T gives direct access to InitialActivity's package-private view fields.
 */
public class InitialActivity$$ViewInjector<T extends InitialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_backdrop, "field 'iv_backdrop'");
    target.iv_backdrop = (ImageView) finder.castView(view, R.id.iv_backdrop, "field 'iv_backdrop'");
    view = finder.findRequiredView(source, R.id.iv_brand, "field 'iv_brand'");
    target.iv_brand = (ImageView) finder.castView(view, R.id.iv_brand, "field 'iv_brand'");
    view = finder.findRequiredView(source, R.id.tv_brand_title, "field 'tv_brand_title'");
    target.tv_brand_title = (TextView) finder.castView(view, R.id.tv_brand_title, "field 'tv_brand_title'");
    view = finder.findRequiredView(source, R.id.tv_blurb, "field 'tv_blurb'");
    target.tv_blurb = (TextView) finder.castView(view, R.id.tv_blurb, "field 'tv_blurb'");
    view = finder.findRequiredView(source, R.id.tv_loading_messages, "field 'tv_loading_messages'");
    target.tv_loading_messages = (TextView) finder.castView(view, R.id.tv_loading_messages, "field 'tv_loading_messages'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = (CircularProgressBar) finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = finder.findRequiredView(source, R.id.b_action, "field 'b_action'");
    target.b_action = (FloatingActionButton) finder.castView(view, R.id.b_action, "field 'b_action'");
    // rl_root is the root layout. InitialActivity later gives it either an image or a colour as
    // its background.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Clears every field that inject set, leaving no view references in the activity.
   */
  @Override public void reset(T target) {
    target.iv_backdrop = null;
    target.iv_brand = null;
    target.tv_brand_title = null;
    target.tv_blurb = null;
    target.tv_loading_messages = null;
    target.cpb_loading = null;
    target.b_action = null;
    target.rl_root = null;
  }
}
