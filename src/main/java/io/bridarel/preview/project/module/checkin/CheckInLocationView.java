/*
 * Builds the card for one check-in location: init inflates its layout, binds the views, colors and
 * labels them from the CheckInLocation, loads a map banner and an icon from URLs and wires the
 * button. A click is handed to the OnCheckInClickedListener with the location and the card itself,
 * and that listener then drives the card through setLoading and setCheckedIn. Only the
 * three-argument constructor fills the fields and calls init.
 */
package io.bridarel.preview.project.module.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.florent37.materialviewpager.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class CheckInLocationView extends RelativeLayout {

    /**
     * Set by the constructor before init, which reads checkInLocation at once and
     * onCheckInClickedListener on every click.
     */
    protected CheckInLocation checkInLocation;
    protected OnCheckInClickedListener onCheckInClickedListener;
    protected CheckInSystem checkInSystem;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_container) RelativeLayout rl_container;
    @InjectView(R.id.iv_location_banner) ImageView iv_location_banner;
    @InjectView(R.id.rl_inner_container) RelativeLayout rl_inner_container;
    @InjectView(R.id.riv_location_icon) RoundedImageView riv_location_icon;
    @InjectView(R.id.tv_location_name) TextView tv_location_name;
    @InjectView(R.id.tv_location_description) TextView tv_location_description;
    @InjectView(R.id.rl_check_in_button) RelativeLayout rl_check_in_button;
    @InjectView(R.id.tv_check_in_button) TextView tv_check_in_button;
    @InjectView(R.id.cpb_check_in) CircularProgressBar cpb_check_in;

    /**
     * Must run once, after checkInLocation is set; inflating again would add a second copy of the
     * layout to this view.
     */
    protected void init() {
        inflate(getContext(), R.layout.misc_check_in_location_view, this);
        ButterKnife.inject(this);

        rl_check_in_button.setClickable(Boolean.TRUE);
        // selectableItemBackground gives the button the theme's pressed feedback; resolveAttribute
        // puts its drawable id into outValue.resourceId, read from the application context's
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_check_in_button.setBackgroundResource(outValue.resourceId);
        }

        final Typeface mediumTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_location_name.setTypeface(mediumTypeface);
        tv_location_description.setTypeface(mediumTypeface);
        tv_check_in_button.setTypeface(mediumTypeface);

        rl_root.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(checkInLocation.getBgColor())));

        tv_location_name.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getTextColor(), 87));
        tv_location_description.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getTextColor(), 24));
        tv_check_in_button.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getBtnTextColor(), 87));

        rl_check_in_button.setBackgroundColor(Color.parseColor(checkInLocation.getBtnBgColor()));

        // The spinner shares the button text color so it shows on the same background, with a 2 dp
        // stroke converted to pixels for the app context's density.
        cpb_check_in.setIndeterminateDrawable(new CircularProgressDrawable.Builder(BaseApplication.getAppContext())
                .color(Color.parseColor(checkInLocation.getBtnTextColor()))
                .sweepSpeed(1)
                .strokeWidth(Utils.dpToPx(2, BaseApplication.getAppContext()))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        tv_check_in_button.setAllCaps(true);
        tv_location_name.setText(checkInLocation.getName());
        tv_location_description.setText(checkInLocation.getDescription());
        tv_check_in_button.setText("Check In!");

        // Static map image from the Google Maps static image service, centered on the location at
        // zoom 15 and 700x500, with a red marker labeled S at the same point; %7C is the
        // URL-encoded separator. For lat 51.5 and longi -0.12 the center part reads
        // center=51.5,-0.12.
        MyImageParser.urlToImageView("http://maps.google.com/maps/api/staticmap?center=" + Double.toString(checkInLocation.getLat()) + "," + Double.toString(checkInLocation.getLongi()) + "&zoom=15&size=700x500&sensor=false&markers=color:red%7Clabel:S%7C" + Double.toString(checkInLocation.getLat()) + "," + Double.toString(checkInLocation.getLongi()), iv_location_banner);
        MyImageParser.urlToImageView(checkInLocation.getIconImage(), riv_location_icon);

        rl_check_in_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set later with
                // setOnCheckInClickedListener is the one called.
                onCheckInClickedListener.onClick(checkInLocation, CheckInLocationView.this);
            }
        });

        // A location already marked 1 shows the checked-in text as soon as the card is built.
        if (checkInLocation.getCheckedIn() == 1) {
            setCheckedIn();
        }
    }

    /**
     * Changes only the label; the button stays clickable, and a repeat click is turned away by the
     * fragment listener's checkedIn test.
     */
    public void setCheckedIn() {
        tv_check_in_button.setText("Successfully checked in!");
    }

    /**
     * The spinner and label swap with INVISIBLE rather than GONE, so neither gives up its layout
     * space while hidden.
     */
    public void setLoading(Boolean isLoading) {
        if (isLoading) {
            cpb_check_in.setVisibility(View.VISIBLE);
            tv_check_in_button.setVisibility(View.INVISIBLE);
        } else {
            cpb_check_in.setVisibility(View.INVISIBLE);
            tv_check_in_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on the application context, so the inflated views use the app's theme rather than an
     * activity's.
     */
    public CheckInLocationView(CheckInLocation checkInLocation, CheckInSystem checkInSystem, OnCheckInClickedListener onCheckInClickedListener) {
        super(BaseApplication.getAppContext());
        setCheckInLocation(checkInLocation);
        setCheckInSystem(checkInSystem);
        setOnCheckInClickedListener(onCheckInClickedListener);
        init();
    }

    /**
     * This constructor and the two below skip init, so the card inflates nothing and every
     * injected field stays null.
     */
    public CheckInLocationView(Context context) {
        super(context);
    }

    public CheckInLocationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CheckInLocationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public CheckInLocation getCheckInLocation() {
        return checkInLocation;
    }

    public void setCheckInLocation(CheckInLocation checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public CheckInSystem getCheckInSystem() {
        return checkInSystem;
    }

    public void setCheckInSystem(CheckInSystem checkInSystem) {
        this.checkInSystem = checkInSystem;
    }

    public OnCheckInClickedListener getOnCheckInClickedListener() {
        return onCheckInClickedListener;
    }

    public void setOnCheckInClickedListener(OnCheckInClickedListener onCheckInClickedListener) {
        this.onCheckInClickedListener = onCheckInClickedListener;
    }
}
