/*
 * Renders each ProfileDetail of a profile object as a row with a label, an optional edit icon and
 * a value view chosen by the detail's pvhId. The list always comes from the current profileObject,
 * so replacing it with setProfileObject and then calling notifyDataSetChanged changes both the
 * rows and their count. Colors come from profileSystem's config, which each view holder reads in
 * its constructor, so profileSystem must be set before any holder is created. Taps are forwarded
 * to the registered ProfileEditDetailAdapterOnItemClick together with the profile system and the
 * tapped detail.
 */
package io.bridarel.preview.main.profile.edit;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileEditDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProfileSystem profileSystem;
    private ProfileObject profileObject;
    ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick;


    public ProfileEditDetailAdapter(ProfileSystem profileSystem, ProfileObject profileObject) {
        setProfileSystem(profileSystem);
        setProfileObject(profileObject);

    }


    /**
     * Read on every call rather than cached, which is what lets setProfileObject swap the list.
     * profileObject must be non-null before the RecyclerView asks for a count.
     */
    private ArrayList<ProfileDetail> getProfileDetailsToShow() {
        return profileObject.getProfileDetails();
    }





    /**
     * Declared as an inner, non-static class, so its constructor can read the adapter's
     * profileSystem.
     */
    public class ProfileEditDetailViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.rl_container)
        RelativeLayout rl_container;

        @InjectView(R.id.rl_profile_detail_value_container)
        RelativeLayout rl_profile_detail_value_container;

        @InjectView(R.id.tv_profile_detail_label)
        TextView tv_profile_detail_label;

        @InjectView(R.id.iv_edit_icon)
        ImageView iv_edit_icon;

        @InjectView(R.id.rl_edit_icon_container)
        RelativeLayout rl_edit_icon_container;



        public ProfileEditDetailViewHolder(View v) {
            super(v);
            // Injection has to come first, because the styling below works on the injected fields.
            ButterKnife.inject(this, v);

            String textColor = profileSystem.getConfigValue("text_color");
            String accentColor = profileSystem.getConfigValue("accent_color");
            // "default" maps to the app's secondary color, the same as in ProfileEditActivity.
            if(accentColor.equalsIgnoreCase("default"))
                accentColor = new MyConfig().get(R.string.ck_secondary_color);
            int textColorInt = Color.parseColor(textColor);
            int accentColorInt = Color.parseColor(accentColor);
            Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            tv_profile_detail_label.setTypeface(typeface);
            // Label styling is the same for every row, so it is done once per holder here rather
            // than on each bind.
            tv_profile_detail_label.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColor, 54)));
            tv_profile_detail_label.setAllCaps(true);

            Drawable drawable = iv_edit_icon.getDrawable();
            // SRC_ATOP keeps the icon's shape and alpha and paints it in the accent color.
            drawable.setColorFilter(accentColorInt, PorterDuff.Mode.SRC_ATOP);
            iv_edit_icon.setImageDrawable(drawable);

            // selectableItemBackground, taken from the application theme, gives the row touch
            // feedback. Below Honeycomb the row keeps the background from its layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                TypedValue typedValue = new TypedValue();
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                rl_container.setBackgroundResource(typedValue.resourceId);
            }



        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_profile_detail_row, viewGroup, false);
        return new ProfileEditDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ProfileEditDetailViewHolder.
        final ProfileEditDetailViewHolder profileEditDetailViewHolder = (ProfileEditDetailViewHolder) holder;

        final ProfileDetail profileDetail = getProfileDetailsToShow().get(position);
        profileEditDetailViewHolder.tv_profile_detail_label.setText(profileDetail.getName());
        // The listener is replaced on every bind, so a recycled row reports the detail it shows
        // now, not the one it showed when it was created.
        profileEditDetailViewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while no listener is registered.
                if(getProfileEditDetailAdapterOnItemClick() != null)
                    profileEditDetailAdapterOnItemClick.onProfileEditDetailItemClick(profileSystem, profileDetail);
            }
        });

        // Values other than 0 and 1 leave the icon however the row's previous bind, or its layout,
        // left it.
        if(profileDetail.getEditable() == 0)
            profileEditDetailViewHolder.iv_edit_icon.setVisibility(View.GONE);
        else if(profileDetail.getEditable() == 1)
            profileEditDetailViewHolder.iv_edit_icon.setVisibility(View.VISIBLE);


        // Rows are recycled, so the previous row's value view must be removed first, or value
        // views would pile up in the container.
        profileEditDetailViewHolder.rl_profile_detail_value_container.removeAllViews();
        // pvhId 1 shows the plain text value, with an italic "Empty" for a null or empty value.
        if(profileDetail.getPvhId() == 1)
        {
            TextView textView = new TextView(BaseApplication.getAppContext());
            textView.setText(profileDetail.getValue());
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            if(profileDetail.getValue() == null || profileDetail.getValue().isEmpty()) {
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Empty");
            }
            textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            // setTextSize with a single argument uses sp units, so the value text scales with the
            // user's font setting.
            textView.setTextSize(20);

            profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
        }
        else if(profileDetail.getPvhId() == 3)
        {
            TextView textView = new TextView(BaseApplication.getAppContext());
            textView.setText(profileDetail.getValue());
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            textView.setTextSize(20);
            // The value is masked as italic "Hidden" when arg6 is empty or equals "true" in any
            // case, for example "TRUE". Only a non-empty arg6 of any other value, such as "false",
            // lets the real value show.
            if(profileDetail.getArg6().isEmpty() || profileDetail.getArg6().toLowerCase().equals("true")){
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Hidden");
            }
            profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
        }
        else if(profileDetail.getPvhId() == 2)
        {
            // A non-empty value is taken as an image URL and shown as an oval image in a 64dp
            // square, with an 8dp top padding and a border of width 2. An empty value shows a
            // larger italic "Not Yet Set" instead.
            if(!profileDetail.getValue().isEmpty()) {
                RoundedImageView roundedImageView = new RoundedImageView(BaseApplication.getAppContext());
                MyImageParser.urlToImageView(profileDetail.getValue(), roundedImageView);
                roundedImageView.setBorderColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
                roundedImageView.setBorderWidth(2.0f);
                roundedImageView.setCornerRadius(30.0f);
                roundedImageView.setOval(true);
                roundedImageView.setPadding(roundedImageView.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 8), roundedImageView.getPaddingRight(), roundedImageView.getPaddingBottom());
                roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                roundedImageView.setAdjustViewBounds(false);
                roundedImageView.setLayoutParams(new RelativeLayout.LayoutParams(Utils.dpToPx(BaseApplication.getAppContext(), 64), Utils.dpToPx(BaseApplication.getAppContext(), 64)));
                profileEditDetailViewHolder.rl_profile_detail_value_container.addView(roundedImageView);
            }
            else
            {
                TextView textView = new TextView(BaseApplication.getAppContext());
                textView.setText("Not Yet Set");
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
                textView.setTextSize(24);
                profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
            }
        }

        else if(profileDetail.getPvhId() == 6 || profileDetail.getPvhId() == 7)
        {
            // A null value is written back into the detail as "" so the replace below can run.
            // With "a\;b" stored the row shows "a;b", and an empty value shows an italic "Not
            // set".
            if(profileDetail.getValue() == null)
                profileDetail.setValue("");
            // escaped separators are shown as plain semicolons
            String value = profileDetail.getValue().replace("\\;", ";");
            TextView textView = new TextView(BaseApplication.getAppContext());
            textView.setText(value);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            if(profileDetail.getValue() == null) {
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Not yet set");
            }
            else if(profileDetail.getValue().isEmpty()) {
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Not set");
            }
            textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            textView.setTextSize(20);


            profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
        }
        else if(profileDetail.getPvhId() == 5)
        {
            // Only whether a value is present is shown: null or empty reads "Not Logged In", and
            // anything else reads "Logged In", both in italics.
            TextView textView = new TextView(BaseApplication.getAppContext());
            textView.setText(profileDetail.getValue());
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            if(profileDetail.getValue() == null || profileDetail.getValue().isEmpty()) {
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Not Logged In");
            }
            else {
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Logged In");
            }
            textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            textView.setTextSize(20);


            profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
        }
        else
        {
            // Any other pvhId shows the raw value, with an italic "Not yet set" for null and
            // "Empty" for an empty string.
            TextView textView = new TextView(BaseApplication.getAppContext());
            textView.setText(profileDetail.getValue());
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            if(profileDetail.getValue() == null){
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Not yet set");
            }
            else if(profileDetail.getValue().isEmpty()){
                textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
                textView.setText("Empty");
            }
            textView.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            textView.setTextSize(20);


            profileEditDetailViewHolder.rl_profile_detail_value_container.addView(textView);
        }



    }


    @Override
    public int getItemCount() {
        // Counts the current profileObject's details, the same list that onBindViewHolder indexes
        // into.
        return (getProfileDetailsToShow()).size();
    }





    public ProfileSystem getProfileSystem() {
        return profileSystem;
    }

    public void setProfileSystem(ProfileSystem profileSystem) {
        this.profileSystem = profileSystem;
    }

    public ProfileObject getProfileObject() {
        return profileObject;
    }

    /**
     * This does not refresh the list by itself; ProfileEditActivity.updateDetails calls
     * notifyDataSetChanged after it.
     */
    public void setProfileObject(ProfileObject profileObject) {
        this.profileObject = profileObject;
    }

    public ProfileEditDetailAdapterOnItemClick getProfileEditDetailAdapterOnItemClick() {
        return profileEditDetailAdapterOnItemClick;
    }

    /**
     * The listener is read at tap time, so registering it after rows are bound still takes effect.
     */
    public void setProfileEditDetailAdapterOnItemClick(ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick) {
        this.profileEditDetailAdapterOnItemClick = profileEditDetailAdapterOnItemClick;
    }
}
