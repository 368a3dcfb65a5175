/*
 * Binds the required gv_module_header grid of a ModuleHeaderRowView when ButterKnife.inject runs,
 * and clears it on reset; a layout without that id fails at injection.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ModuleHeaderRowView$$ViewInjector<T extends ModuleHeaderRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_module_header, "field 'gv_module_header'");
    target.gv_module_header = finder.castView(view, R.id.gv_module_header, "field 'gv_module_header'");
  }

  @Override public void reset(T target) {
    target.gv_module_header = null;
  }
}
