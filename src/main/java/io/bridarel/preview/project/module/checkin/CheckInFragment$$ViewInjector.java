/*
 * Binds the four views CheckInFragment marks with @InjectView: inject looks up each id under the
 * source through the Finder and casts it to the field's type, while reset nulls the same four
 * fields. The quoted field text is the description the Finder puts in its error when an id is
 * missing or the view has the wrong type.
 */
package io.bridarel.preview.project.module.checkin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class CheckInFragment$$ViewInjector<T extends io.bridarel.preview.project.module.checkin.CheckInFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = finder.findRequiredView(source, R.id.rl_frame_check_in, "field 'rl_frame_check_in'");
        target.rl_frame_check_in = (RelativeLayout) finder.castView(view, R.id.rl_frame_check_in, "field 'rl_frame_check_in'");
        view = finder.findRequiredView(source, R.id.rl_frame_unsupported, "field 'rl_frame_unsupported'");
        target.rl_frame_unsupported = (RelativeLayout) finder.castView(view, R.id.rl_frame_unsupported, "field 'rl_frame_unsupported'");
        view = finder.findRequiredView(source, R.id.tv_frame_unsupported, "field 'tv_frame_unsupported'");
        target.tv_frame_unsupported = (TextView) finder.castView(view, R.id.tv_frame_unsupported, "field 'tv_frame_unsupported'");
    }

    /**
     * Clears every bound field; inject has to run again before any of them is used.
     */
    @Override public void reset(T target) {
        target.rl_root = null;
        target.rl_frame_check_in = null;
        target.rl_frame_unsupported = null;
        target.tv_frame_unsupported = null;
    }
}
