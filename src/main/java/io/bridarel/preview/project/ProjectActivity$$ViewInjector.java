package io.bridarel.preview.project;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProjectActivity$$ViewInjector<T extends ProjectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dl_project, "field 'dl_project'");
    target.dl_project = finder.castView(view, R.id.dl_project, "field 'dl_project'");
    view = finder.findRequiredView(source, R.id.toolbar_project, "field 'toolbar_project'");
    target.toolbar_project = finder.castView(view, R.id.toolbar_project, "field 'toolbar_project'");
    view = finder.findRequiredView(source, R.id.nv_modules, "field 'nv_modules'");
    target.nv_modules = finder.castView(view, R.id.nv_modules, "field 'nv_modules'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = finder.findRequiredView(source, R.id.v_screen_blocker, "field 'v_screen_blocker'");
    target.v_screen_blocker = view;
  }

  @Override public void reset(T target) {
    target.dl_project = null;
    target.toolbar_project = null;
    target.nv_modules = null;
    target.cpb_loading = null;
    target.v_screen_blocker = null;
  }
}
