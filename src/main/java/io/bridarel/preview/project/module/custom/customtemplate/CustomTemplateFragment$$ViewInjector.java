/*
 * Binds CustomTemplateFragment's two views and releases them. inject finds each id in the source,
 * casts the view to the field's type and assigns it to the target; findRequiredView fails with the
 * field named if an id is absent. reset sets both fields back to null.
 */
package io.bridarel.preview.project.module.custom.customtemplate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class CustomTemplateFragment$$ViewInjector<T extends CustomTemplateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tv_test'");
    target.tv_test = finder.castView(view, R.id.tv_test, "field 'tv_test'");
  }

  @Override public void reset(T target) {
    target.rl_main = null;
    target.tv_test = null;
  }
}
