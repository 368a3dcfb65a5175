/*
 * Binds the five child views of a gallery-images row to the fields of a GalleryImagesRowView when
 * ButterKnife.inject is called on it, and clears them again on reset. ButterKnife finds this
 * injector by the target class name plus the $$ViewInjector suffix.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class GalleryImagesRowView$$ViewInjector<T extends GalleryImagesRowView> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks any of them fails here with
   * the quoted field name in the message. castView then fits each found view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gallery_images_header, "field 'tv_gallery_images_header'");
    target.tv_gallery_images_header = finder.castView(view, R.id.tv_gallery_images_header, "field 'tv_gallery_images_header'");
    view = finder.findRequiredView(source, R.id.tv_gallery_images_subheader, "field 'tv_gallery_images_subheader'");
    target.tv_gallery_images_subheader = finder.castView(view, R.id.tv_gallery_images_subheader, "field 'tv_gallery_images_subheader'");
    view = finder.findRequiredView(source, R.id.rl_gallery_images_header_container, "field 'rl_gallery_images_header_container'");
    target.rl_gallery_images_header_container = finder.castView(view, R.id.rl_gallery_images_header_container, "field 'rl_gallery_images_header_container'");
    view = finder.findRequiredView(source, R.id.agv_gallery_images, "field 'agv_gallery_images'");
    target.agv_gallery_images = finder.castView(view, R.id.agv_gallery_images, "field 'agv_gallery_images'");
    view = finder.findRequiredView(source, R.id.iv_background_image, "field 'iv_background_image'");
    target.iv_background_image = finder.castView(view, R.id.iv_background_image, "field 'iv_background_image'");
  }

  /**
   * Nulls every bound field so the row no longer holds references to its views.
   */
  @Override public void reset(T target) {
    target.tv_gallery_images_header = null;
    target.tv_gallery_images_subheader = null;
    target.rl_gallery_images_header_container = null;
    target.agv_gallery_images = null;
    target.iv_background_image = null;
  }
}
