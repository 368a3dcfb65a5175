/*
 * Binds ArticlePageFragment's root and inner container fields to their views in the inflated
 * layout, and reset sets both fields back to null.
 */
package io.bridarel.preview.project.module.customlist.row.article.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import io.bridarel.preview.R;

public class ArticlePageFragment$$ViewInjector<T extends ArticlePageFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout lacking either container fails at
    // inject time.
    view = finder.findRequiredView(source, R.id.rl_root_container, "field 'rl_root_container'");
    target.rl_root_container = finder.castView(view, R.id.rl_root_container, "field 'rl_root_container'");
    view = finder.findRequiredView(source, R.id.ll_inner_container, "field 'll_inner_container'");
    target.ll_inner_container = finder.castView(view, R.id.ll_inner_container, "field 'll_inner_container'");
  }

  @Override public void reset(T target) {
    target.rl_root_container = null;
    target.ll_inner_container = null;
  }
}
