/*
 * Binds a PortalFragment's five view fields to the views with matching ids in a source, and clears
 * them again. inject looks each id up with findRequiredView, which fails with an error naming the
 * field if the id is absent, then casts the view to the field's type. reset sets every field back
 * to null so the fragment stops holding the views.
 */
package io.bridarel.preview.project.module.portal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import io.bridarel.preview.R;

public class PortalFragment$$ViewInjector<T extends PortalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.rl_parallax_container, "field 'rl_parallax_container'");
    target.rl_parallax_container = finder.castView(view, R.id.rl_parallax_container, "field 'rl_parallax_container'");
    view = finder.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
    // v_anchor is declared as a plain View, so it needs no cast.
    target.v_anchor = view;
    view = finder.findRequiredView(source, R.id.osv_main, "field 'osv_main'");
    target.osv_main = finder.castView(view, R.id.osv_main, "field 'osv_main'");
    view = finder.findRequiredView(source, R.id.toolbar_portal, "field 'toolbar_portal'");
    target.toolbar_portal = finder.castView(view, R.id.toolbar_portal, "field 'toolbar_portal'");
  }

  @Override public void reset(T target) {
    target.ll_main = null;
    target.rl_parallax_container = null;
    target.v_anchor = null;
    target.osv_main = null;
    target.toolbar_portal = null;
  }
}
