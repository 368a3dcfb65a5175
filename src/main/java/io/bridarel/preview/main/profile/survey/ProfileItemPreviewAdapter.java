/*
 * Binds a list of ProfileDetail entries into RecyclerView rows, each with a name, a short
 * description, an optional icon and a divider. Each row is styled from the ProfileSystem's
 * text_color config value and the theme typefaces. The holder applies all styling once, when it is
 * created, and onBindViewHolder fills in the content for each position. Until
 * stopAssigningAnimations is called, a bind also slides in any row at a position beyond the
 * furthest one animated so far; detaching a row from the window cancels its animation.
 */
package io.bridarel.preview.main.profile.survey;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class ProfileItemPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Boolean assignAnimations = true;

    /**
     * ProfileSystem of the current ProjectContainer
     */
    ProfileSystem profileSystem;

    /**
     * ArrayList of ProfileDetails of the current context
     */
    ArrayList<ProfileDetail> profileDetails;

    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind,
     * and rows that bind at or below this value are not animated.
     */
    private int lastPosition = -1;

    /**
     * Used only as the source of the Activity context when the slide animation is loaded.
     */
    ProfileSurveyStartFragment profileSurveyStartFragment;

    /**
     * Constructor for the {@link ProfileItemPreviewAdapter} taking in a Fragment
     */
    public ProfileItemPreviewAdapter(ProfileSystem profileSystem, ArrayList<ProfileDetail> profileDetails, ProfileSurveyStartFragment profileSurveyStartFragment) {
        this.profileSystem = profileSystem;
        this.profileDetails = profileDetails;
        this.profileSurveyStartFragment = profileSurveyStartFragment;
    }

    /**
     * Returns the stored list itself, unfiltered, so the item count and every bind read the full
     * list the constructor received.
     */
    private ArrayList<ProfileDetail> getProfileDetailsToShow() {
        ArrayList<ProfileDetail> profileDetails = this.profileDetails;
        return profileDetails;
    }

    /**
     * Gets the item count without limit
     */
    @Override
    public int getItemCount() {
        return getProfileDetailsToShow().size();
    }

    /**
     * Create a ViewHolder (View) for the AdapterView
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rv = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.misc_profile_detail_preview_row,
                        parent,
                        false);

        ProfileDetailViewHolder pdvh = new ProfileDetailViewHolder(rv);

        return pdvh;
    }

    /**
     * Bind the ViewHolder to a position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileDetailViewHolder viewHolder = (ProfileDetailViewHolder) holder;
        ProfileDetail pd = getProfileDetailsToShow().get(position);
        viewHolder.tv_name.setText(pd.getName());

        viewHolder.tv_short_description.setText(pd.getShortDescription());

        // Icon
        if (!pd.getIcon().isEmpty()) {
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            String imageURL = pd.getIcon();
            MyImageParser.urlToImageView(imageURL, viewHolder.iv_icon);
        } else {
            // An empty icon string lands here; GONE hides the view and also removes its space from
            // the row, instead of leaving a blank slot.
            viewHolder.iv_icon.setVisibility(View.GONE);
        }

        // Only the last row drops its divider: with 4 details, position 3 hides it and positions 0
        // to 2 show it. Both branches set visibility because a recycled holder keeps whatever its
        // previous bind left.
        if (position == getProfileDetailsToShow().size() - 1) {
            viewHolder.v_divider.setVisibility(View.GONE);
        } else {
            viewHolder.v_divider.setVisibility(View.VISIBLE);
        }

        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Set the animation
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // With 100 per position passed to setStartOffset (in milliseconds), row 0 starts at
            // once and row 4 waits 400 ms; the wait keeps growing with position, so row 20 waits 2
            // s.
            Animation animation = AnimationUtils.loadAnimation(profileSurveyStartFragment.getActivity(), R.anim.anim_slide_up);

            // Assign an offset based on the position to create a waterfall affect
            animation.setStartOffset(position * 100);

            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            // Raising the mark means a position animates only the first time the list reaches it.
            // Later binds of that position, or of any lower one, skip the animation.
            lastPosition = position;
        }
    }

    /**
     * Clears the container's animation when the row leaves the window, so a pending offset or a
     * running slide does not carry over when the holder is recycled.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        ((ProfileDetailViewHolder)holder).rl_container.clearAnimation();
    }

    /**
     * Class describing the ProfileDetailViewHolder View Holder
     */
    public class ProfileDetailViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_short_description;
        View v_divider;
        /**
         * Looks up the row views once and styles them here, so styling runs per created holder
         * rather than per bind. text_color comes from the enclosing adapter's ProfileSystem.
         */
        public ProfileDetailViewHolder(View v) {
            super(v);
            rl_container = (RelativeLayout)v.findViewById(R.id.rl_container);
            iv_icon = (ImageView)v.findViewById(R.id.iv_icon);
            tv_name = (TextView)v.findViewById(R.id.tv_name);
            tv_short_description = (TextView)v.findViewById(R.id.tv_short_description);
            v_divider = v.findViewById(R.id.v_divider);

            String textColor = profileSystem.getConfigValue("text_color");

            Typeface medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_name.setTypeface(medium);
            tv_short_description.setTypeface(light);

            // Name, description and divider all start from the same text_color, passed to
            // getColorStringWithAlpha with 87, 54 and 12. Color.parseColor throws
            // IllegalArgumentException if the resulting string is not a readable color.
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColor, 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColor, 54)));

            v_divider.setBackgroundColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColor, 12)));
        }
    }
}
