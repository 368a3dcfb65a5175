/*
 * Binds each view field of CustomListRowActivity to the view with the matching id, found through
 * the Finder in the given source, and clears those fields again. inject looks up each id as a
 * required view, casts it to the field's type and assigns it. viewsToAnimate is built as a
 * two-element array of the rl_titles and rl_info_container views, the containers the activity
 * hides and animates. reset nulls every bound field, including that array, so the target keeps no
 * view references afterward. inject needs the layout holding these ids to already be the content
 * of source.
 */
package io.bridarel.preview.project.module.customlist.row;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class CustomListRowActivity$$ViewInjector<T extends io.bridarel.preview.project.module.customlist.row.CustomListRowActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws when the id is absent from source, and castView throws when the
   * view is not of the field's type. The quoted description names the field so that the failure
   * message says which field could not be bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.tv_links_top_header, "field 'tv_links_top_header'");
    target.tv_links_top_header = finder.castView(view, R.id.tv_links_top_header, "field 'tv_links_top_header'");
    view = finder.findRequiredView(source, R.id.tv_subtitle_text, "field 'tv_subtitle_text'");
    target.tv_subtitle_text = finder.castView(view, R.id.tv_subtitle_text, "field 'tv_subtitle_text'");
    view = finder.findRequiredView(source, R.id.tv_supporting_text, "field 'tv_supporting_text'");
    target.tv_supporting_text = finder.castView(view, R.id.tv_supporting_text, "field 'tv_supporting_text'");
    // This field is filled from the id tv_supporting_header, not from an id spelled like the
    // field; its description still carries the field name.
    view = finder.findRequiredView(source, R.id.tv_supporting_header, "field 'tv_supporting_text_header'");
    target.tv_supporting_text_header = finder.castView(view, R.id.tv_supporting_header, "field 'tv_supporting_text_header'");
    view = finder.findRequiredView(source, R.id.rl_supporting_text_container, "field 'rl_supporting_text_container'");
    target.rl_supporting_text_container = finder.castView(view, R.id.rl_supporting_text_container, "field 'rl_supporting_text_container'");
    view = finder.findRequiredView(source, R.id.iv_top_image, "field 'iv_top_image'");
    target.iv_top_image = finder.castView(view, R.id.iv_top_image, "field 'iv_top_image'");
    view = finder.findRequiredView(source, R.id.iv_icon_image, "field 'iv_icon_image'");
    target.iv_icon_image = finder.castView(view, R.id.iv_icon_image, "field 'iv_icon_image'");
    view = finder.findRequiredView(source, R.id.ll_titles, "field 'll_titles'");
    target.ll_titles = finder.castView(view, R.id.ll_titles, "field 'll_titles'");
    view = finder.findRequiredView(source, R.id.rl_titles, "field 'rl_titles'");
    target.rl_titles = finder.castView(view, R.id.rl_titles, "field 'rl_titles'");
    view = finder.findRequiredView(source, R.id.ll_links, "field 'll_links'");
    target.ll_links = finder.castView(view, R.id.ll_links, "field 'll_links'");
    view = finder.findRequiredView(source, R.id.rl_info_container, "field 'rl_info_container'");
    target.rl_info_container = finder.castView(view, R.id.rl_info_container, "field 'rl_info_container'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'sv_container'");
    target.sv_container = finder.castView(view, R.id.sv_container, "field 'sv_container'");
    view = finder.findRequiredView(source, R.id.rl_article_container, "field 'rl_article_container'");
    target.rl_article_container = finder.castView(view, R.id.rl_article_container, "field 'rl_article_container'");
    view = finder.findRequiredView(source, R.id.vp_article, "field 'vp_article'");
    target.vp_article = finder.castView(view, R.id.vp_article, "field 'vp_article'");
    view = finder.findRequiredView(source, R.id.psts_article, "field 'psts_article'");
    target.psts_article = finder.castView(view, R.id.psts_article, "field 'psts_article'");
    view = finder.findRequiredView(source, R.id.ll_swipe_indicator_container, "field 'll_swipe_indicator_container'");
    target.ll_swipe_indicator_container = finder.castView(view, R.id.ll_swipe_indicator_container, "field 'll_swipe_indicator_container'");
    view = finder.findRequiredView(source, R.id.tv_swipe_indicator, "field 'tv_swipe_indicator'");
    target.tv_swipe_indicator = finder.castView(view, R.id.tv_swipe_indicator, "field 'tv_swipe_indicator'");
    view = finder.findRequiredView(source, R.id.iv_swipe_indicator, "field 'iv_swipe_indicator'");
    target.iv_swipe_indicator = finder.castView(view, R.id.iv_swipe_indicator, "field 'iv_swipe_indicator'");
    view = finder.findRequiredView(source, R.id.ll_links_top, "field 'll_links_top'");
    target.ll_links_top = finder.castView(view, R.id.ll_links_top, "field 'll_links_top'");
    // The array order is fixed: index 0 is rl_titles and index 1 is rl_info_container.
    // toggleTransitViews reads index 0 to choose its direction, so swapping the order changes
    // which view's state decides.
    view = finder.findRequiredView(source, R.id.rl_titles, "field 'viewsToAnimate'");
    target.viewsToAnimate = ButterKnife.Finder.arrayOf(
        view,
        (View) finder.findRequiredView(source, R.id.rl_info_container, "field 'viewsToAnimate'")
      );
  }

  /**
   * Nulls all twenty-one view fields and the viewsToAnimate array, the same set inject assigns.
   */
  @Override public void reset(T target) {
    target.tv_title_text = null;
    target.tv_subtitle_text = null;
    target.tv_supporting_text = null;
    target.tv_supporting_text_header = null;
    target.rl_supporting_text_container = null;
    target.iv_top_image = null;
    target.iv_icon_image = null;
    target.ll_titles = null;
    target.rl_titles = null;
    target.ll_links = null;
    target.rl_info_container = null;
    target.rl_container = null;
    target.sv_container = null;
    target.rl_article_container = null;
    target.vp_article = null;
    target.psts_article = null;
    target.ll_swipe_indicator_container = null;
    target.tv_swipe_indicator = null;
    target.iv_swipe_indicator = null;
    target.ll_links_top = null;
    target.tv_links_top_header = null;
    target.viewsToAnimate = null;
  }
}
