/*
 * Binds the ten @InjectView fields of CheckInLocationView, one findRequiredView and castView pair
 * per field, and reset nulls the same ten. Each field is set on its own, so the lookup order does
 * not change the result; a missing id or a view of another type stops inject at that field, with
 * the Finder's error naming it.
 */
package io.bridarel.preview.project.module.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class CheckInLocationView$$ViewInjector<T extends io.bridarel.preview.project.module.checkin.CheckInLocationView> implements ButterKnife.Injector<T> {
    /**
     * Called from ButterKnife.inject(this) in CheckInLocationView.init, where the view itself is
     * the source, so ids such as rl_root resolve inside the card's own inflated layout and not to
     * the fragment's rl_root of the same id.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = finder.findRequiredView(source, R.id.iv_location_banner, "field 'iv_location_banner'");
        target.iv_location_banner = (ImageView) finder.castView(view, R.id.iv_location_banner, "field 'iv_location_banner'");
        view = finder.findRequiredView(source, R.id.rl_inner_container, "field 'rl_inner_container'");
        target.rl_inner_container = (RelativeLayout) finder.castView(view, R.id.rl_inner_container, "field 'rl_inner_container'");
        view = finder.findRequiredView(source, R.id.riv_location_icon, "field 'riv_location_icon'");
        // RoundedImageView is a library ImageView subclass, so the layout must declare that class
        // for riv_location_icon.
        target.riv_location_icon = (RoundedImageView) finder.castView(view, R.id.riv_location_icon, "field 'riv_location_icon'");
        view = finder.findRequiredView(source, R.id.tv_location_name, "field 'tv_location_name'");
        target.tv_location_name = (TextView) finder.castView(view, R.id.tv_location_name, "field 'tv_location_name'");
        view = finder.findRequiredView(source, R.id.tv_location_description, "field 'tv_location_description'");
        target.tv_location_description = (TextView) finder.castView(view, R.id.tv_location_description, "field 'tv_location_description'");
        view = finder.findRequiredView(source, R.id.rl_check_in_button, "field 'rl_check_in_button'");
        target.rl_check_in_button = (RelativeLayout) finder.castView(view, R.id.rl_check_in_button, "field 'rl_check_in_button'");
        view = finder.findRequiredView(source, R.id.tv_check_in_button, "field 'tv_check_in_button'");
        target.tv_check_in_button = (TextView) finder.castView(view, R.id.tv_check_in_button, "field 'tv_check_in_button'");
        // The progress bar is cast to the CircularProgressBar library type, so the layout must
        // declare that class for this id.
        view = finder.findRequiredView(source, R.id.cpb_check_in, "field 'cpb_check_in'");
        target.cpb_check_in = (CircularProgressBar) finder.castView(view, R.id.cpb_check_in, "field 'cpb_check_in'");
    }

    /**
     * Leaves the view's fields null; setLoading, setCheckedIn and the click handler would then
     * fail until inject runs again.
     */
    @Override public void reset(T target) {
        target.rl_root = null;
        target.rl_container = null;
        target.iv_location_banner = null;
        target.rl_inner_container = null;
        target.riv_location_icon = null;
        target.tv_location_name = null;
        target.tv_location_description = null;
        target.rl_check_in_button = null;
        target.tv_check_in_button = null;
        target.cpb_check_in = null;
    }
}
