/*
 * Binds the views of GalleryImageActivity's layout to that activity's fields by id, and clears
 * them again. inject looks up each required view in source through the finder, casts it to the
 * field's type and assigns it. Its last step gathers ll_text and rl_bottom_container into the
 * viewsToAnimate array. reset sets every bound field back to null, so the activity holds no view
 * references afterwards. The string passed with each lookup names the field; the finder uses it
 * when it reports a view that is missing or of the wrong type.
 */
package io.bridarel.preview.project.module.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class GalleryImageActivity$$ViewInjector<T extends GalleryImageActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. If a view is missing, the finder fails at that field, and none of
   * the fields after it are assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    target.rl_bottom_container = finder.castView(view, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    // The field iv_gallery_image is bound to the view with id iv_gallery_item. The description
    // string names the field, not the id.
    view = finder.findRequiredView(source, R.id.iv_gallery_item, "field 'iv_gallery_image'");
    target.iv_gallery_image = finder.castView(view, R.id.iv_gallery_item, "field 'iv_gallery_image'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'll_text'");
    target.ll_text = finder.castView(view, R.id.ll_text, "field 'll_text'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_description_header, "field 'tv_description_header'");
    target.tv_description_header = finder.castView(view, R.id.tv_description_header, "field 'tv_description_header'");
    view = finder.findRequiredView(source, R.id.tv_related_images_header, "field 'tv_related_images_header'");
    target.tv_related_images_header = finder.castView(view, R.id.tv_related_images_header, "field 'tv_related_images_header'");
    view = finder.findRequiredView(source, R.id.rl_related_images_container, "field 'rl_related_images_container'");
    target.rl_related_images_container = finder.castView(view, R.id.rl_related_images_container, "field 'rl_related_images_container'");
    view = finder.findRequiredView(source, R.id.ll_links, "field 'll_links'");
    target.ll_links = finder.castView(view, R.id.ll_links, "field 'll_links'");
    view = finder.findRequiredView(source, R.id.rl_links_container, "field 'rl_links_container'");
    target.rl_links_container = finder.castView(view, R.id.rl_links_container, "field 'rl_links_container'");
    view = finder.findRequiredView(source, R.id.tv_links_header, "field 'tv_links_header'");
    target.tv_links_header = finder.castView(view, R.id.tv_links_header, "field 'tv_links_header'");
    // The same ids are looked up again in source, so the two array entries are the same views as
    // the ll_text and rl_bottom_container fields. ll_text comes first, and
    // GalleryImageActivity.toggleTransitViews reads index 0 to choose the transition direction.
    target.viewsToAnimate = ButterKnife.Finder.arrayOf(finder.findRequiredView(source, R.id.ll_text, "field 'viewsToAnimate'"), finder.findRequiredView(source, R.id.rl_bottom_container, "field 'viewsToAnimate'"));
  }

  /**
   * Nulls all fourteen bound fields, the viewsToAnimate array included.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.rl_top_container = null;
    target.rl_bottom_container = null;
    target.iv_gallery_image = null;
    target.ll_text = null;
    target.tv_name = null;
    target.tv_description = null;
    target.tv_description_header = null;
    target.tv_related_images_header = null;
    target.rl_related_images_container = null;
    target.ll_links = null;
    target.rl_links_container = null;
    target.tv_links_header = null;
    target.viewsToAnimate = null;
  }
}
