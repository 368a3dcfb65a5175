/*
 * Binds the seven child views of a hero row to the matching fields of a HeroRowView when
 * ButterKnife.inject runs on it, and clears them on reset. ButterKnife locates this class by the
 * target's class name with the $$ViewInjector suffix.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class HeroRowView$$ViewInjector<T extends HeroRowView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails at injection with the
   * quoted field name in the error. castView fits each view to its field's type, so the view with
   * id mv_hero_module must be a ModuleView in the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_hero, "field 'rl_hero'");
    target.rl_hero = finder.castView(view, R.id.rl_hero, "field 'rl_hero'");
    view = finder.findRequiredView(source, R.id.iv_hero_brand, "field 'iv_hero_brand'");
    target.iv_hero_brand = finder.castView(view, R.id.iv_hero_brand, "field 'iv_hero_brand'");
    view = finder.findRequiredView(source, R.id.iv_hero_background, "field 'iv_hero_background'");
    target.iv_hero_background = finder.castView(view, R.id.iv_hero_background, "field 'iv_hero_background'");
    view = finder.findRequiredView(source, R.id.tv_hero_header, "field 'tv_hero_header'");
    target.tv_hero_header = finder.castView(view, R.id.tv_hero_header, "field 'tv_hero_header'");
    view = finder.findRequiredView(source, R.id.tv_hero_subheader, "field 'tv_hero_subheader'");
    target.tv_hero_subheader = finder.castView(view, R.id.tv_hero_subheader, "field 'tv_hero_subheader'");
    view = finder.findRequiredView(source, R.id.mv_hero_module, "field 'mv_hero_module'");
    target.mv_hero_module = finder.castView(view, R.id.mv_hero_module, "field 'mv_hero_module'");
    view = finder.findRequiredView(source, R.id.ll_hero_content_container, "field 'll_hero_content_container'");
    target.ll_hero_content_container = finder.castView(view, R.id.ll_hero_content_container, "field 'll_hero_content_container'");
  }

  /**
   * Drops the references to all seven bound views.
   */
  @Override public void reset(T target) {
    target.rl_hero = null;
    target.iv_hero_brand = null;
    target.iv_hero_background = null;
    target.tv_hero_header = null;
    target.tv_hero_subheader = null;
    target.mv_hero_module = null;
    target.ll_hero_content_container = null;
  }
}
