/*
 * Binds the fragment's list and loading spinner from its inflated layout, and nulls both on reset.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class NewBookingListFragment$$ViewInjector<T extends NewBookingListFragment> implements ButterKnife.Injector<T> {
  /**
   * Both views are required, so a layout that lacks either id fails here and not later.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.rv_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'");
    target.cpb_loading = (CircularProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'"), R.id.cpb_loading, "field 'cpb_loading'");
  }

  @Override public void reset(T target) {
    target.rv_list = null;
    target.cpb_loading = null;
  }
}
