/*
 * Binds the name text view and the icon image view of a ModuleView when ButterKnife.inject runs,
 * and nulls them on reset.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ModuleView$$ViewInjector<T extends ModuleView> implements ButterKnife.Injector<T> {
  /**
   * Both ids are required, so the inflated template must contain them or injection fails with the
   * quoted field name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_module_view_name, "field 'tv_module_view_name'");
    target.tv_module_view_name = finder.castView(view, R.id.tv_module_view_name, "field 'tv_module_view_name'");
    view = finder.findRequiredView(source, R.id.iv_module_view_icon, "field 'iv_module_view_icon'");
    target.iv_module_view_icon = finder.castView(view, R.id.iv_module_view_icon, "field 'iv_module_view_icon'");
  }

  @Override public void reset(T target) {
    target.tv_module_view_name = null;
    target.iv_module_view_icon = null;
  }
}
