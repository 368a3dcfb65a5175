/*
 * Binds ProjectContainerActivity's root layout, project list and toolbar by resource id. Each
 * lookup is required, so inject fails if the layout lacks any of these views. reset sets all three
 * fields back to null.
 */
package io.bridarel.preview.projectcontainer;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProjectContainerActivity$$ViewInjector<T extends ProjectContainerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rv_project_list, "field 'rv_project_list'");
    target.rv_project_list = finder.castView(view, R.id.rv_project_list, "field 'rv_project_list'");
    view = finder.findRequiredView(source, R.id.tb_project_container, "field 'tb_project_container'");
    target.tb_project_container = finder.castView(view, R.id.tb_project_container, "field 'tb_project_container'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.rv_project_list = null;
    target.tb_project_container = null;
  }
}
