/*
 * Binds the text row's tv_text field to the view with id tv_text in a source and clears it in
 * reset. The bind fails with an error naming the field if that view is missing.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class TextRowView$$ViewInjector<T extends TextRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override public void reset(T target) {
    target.tv_text = null;
  }
}
