/*
 * Binds the list, loading spinner and empty-list text of UserBookingListFragment to its fields by
 * id, and reset clears all three to null. Each lookup goes through the ButterKnife finder, which
 * fails with the quoted field name if the view is missing or cannot be cast.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

// Injector for UserBookingListFragment
public class UserBookingListFragment$$ViewInjector<T extends UserBookingListFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = (View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = (CircularProgressBar) finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_list, "field 'tv_empty_list'");
    target.tv_empty_list = (TextView) finder.castView(view, R.id.tv_empty_list, "field 'tv_empty_list'");
  }

  @Override
  public void reset(T target) {
    target.rv_list = null;
    target.cpb_loading = null;
    target.tv_empty_list = null;
  }
}
