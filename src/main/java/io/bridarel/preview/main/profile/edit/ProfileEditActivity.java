/*
 * Shows the signed-in user's profile details as a tappable list and opens an editor panel for the
 * editable ones. init takes the shared profile system and the current user's profile object from
 * MyMemory and styles the screen from the profile system's config values. It also wires a
 * ProfileEditDetailAdapter whose item click either opens a ProfileSurveyDetailFragment or shows a
 * toast. initiateFragment and hideFragment slide that panel and a dark mask in and out, and
 * currentProfileSurveyDetailFragment records whether the panel is open so onBackPressed can close
 * it before leaving.
 */
package io.bridarel.preview.main.profile.edit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileEditActivity extends BaseActivity {

    @InjectView(R.id.rv_profile_edit)
    RecyclerView rv_profile_edit;

    @InjectView(R.id.tv_profile_edit_header)
    TextView tv_profile_edit_header;

    @InjectView(R.id.tv_profile_edit_subheader)
    TextView tv_profile_edit_subheader;

    @InjectView(R.id.iv_background)
    ImageView iv_background;

    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;

    @InjectView(R.id.fl_fragment_container)
    FrameLayout fl_fragment_container;

    @InjectView(R.id.v_mask)
    View v_mask;


    ProfileSystem profileSystem;
    ProfileObject profileObject;
    ArrayList<ProfileDetail> profileDetails;
    ProfileEditDetailAdapter profileEditDetailAdapter;
    /**
     * Non-null only while the editor panel is open; set in initiateFragment and cleared at the
     * start of hideFragment.
     */
    protected ProfileSurveyDetailFragment currentProfileSurveyDetailFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        // init must follow setContentView, because the injection inside it looks the views up in
        // this layout.
        init();
    }

    protected void init()
    {
        ButterKnife.inject(this);

        // The adapter renders its rows from profileObject, while profileSystem supplies the config
        // values and is handed to the click handler.
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
        profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
        profileDetails = profileSystem.getProfileDetails();

        String textColor = profileSystem.getConfigValue("text_color");
        String accentColor = profileSystem.getConfigValue("accent_color");
        // The literal "default" stands for the app-wide secondary color from MyConfig.
        // Color.parseColor throws IllegalArgumentException on any string it can't parse, so these
        // config values must be color strings such as "#RRGGBB".
        if(accentColor.equalsIgnoreCase("default"))
            accentColor = new MyConfig().get(R.string.ck_secondary_color);
        int textColorInt = Color.parseColor(textColor);
        int accentColorInt = Color.parseColor(accentColor);

        String imageUrl = profileSystem.getConfigValue("background_image");
        String backgroundColor = profileSystem.getConfigValue("background_color");
        // A non-empty background_image URL wins: it is loaded into both the full-screen image and
        // the fragment container, and background_color is ignored. Only with an empty URL is the
        // color used, with "default" mapped to the primary color.
        if(!imageUrl.isEmpty()) {
            iv_background.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(imageUrl, iv_background);
            MyImageParser.urlToBackground(imageUrl, fl_fragment_container);
        }
        else
        {
            iv_background.setVisibility(View.GONE);
            if(backgroundColor.equalsIgnoreCase("default"))
                backgroundColor = new MyConfig().get(R.string.ck_primary_color);
            rl_root.setBackgroundColor(Color.parseColor(backgroundColor));
            fl_fragment_container.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        tv_profile_edit_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_profile_edit_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        // Both lines use the configured text color through getColorWithAlpha, each with its own
        // alpha argument.
        tv_profile_edit_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
        tv_profile_edit_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 54));

        tv_profile_edit_header.setText("Edit your Profile");
        tv_profile_edit_subheader.setText("Select an item below to edit:");

        v_mask.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 54));



        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_profile_edit.setLayoutManager(layoutManager);
        rv_profile_edit.setHasFixedSize(true);
        profileEditDetailAdapter = new ProfileEditDetailAdapter(profileSystem, profileObject);
        rv_profile_edit.setAdapter(profileEditDetailAdapter);
        profileEditDetailAdapter.setProfileEditDetailAdapterOnItemClick(new ProfileEditDetailAdapterOnItemClick() {
            @Override
            public void onProfileEditDetailItemClick(ProfileSystem profileSystem, final ProfileDetail profileDetail) {
                // Only editable == 1 opens the editor, and any other value shows the toast. The
                // adapter hides the edit icon for 0 and shows it for 1, so the icon agrees with
                // this check for those two values.
                if(profileDetail.getEditable() == 1) {
                    ProfileSurveyDetailFragment profileSurveyDetailFragment = ProfileModel.getProfileSurveyDetailFragment(profileSystem, profileDetail);
                    initiateFragment(profileSurveyDetailFragment);
                }
                else
                {
                    MyLog.quickToast("You can't edit this!");
                }
            }
        });


    }

    /**
     * executePendingTransactions runs the replace at once, so the fragment's view is already in
     * the container when the container becomes visible and the 300 ms slide-up and mask fade start
     * together.
     */
    protected void initiateFragment(ProfileSurveyDetailFragment profileSurveyDetailFragment)
    {
        currentProfileSurveyDetailFragment = profileSurveyDetailFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fl_fragment_container, profileSurveyDetailFragment).commit();
        fragmentManager.executePendingTransactions();
        fl_fragment_container.setVisibility(View.VISIBLE);
        v_mask.setVisibility(View.VISIBLE);

        Animation anim_fade_in = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        anim_fade_in.setDuration(300);
        v_mask.startAnimation(anim_fade_in);
        Animation anim_slide_up_in_deep = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up_in_deep);
        anim_slide_up_in_deep.setDuration(300);
        fl_fragment_container.startAnimation(anim_slide_up_in_deep);

    }

    /**
     * The field is cleared first, so a back press during the animation reaches the default
     * handling. The mask and container are set GONE only in onAnimationEnd, so they stay drawn
     * while animating out. The fragment stays in the container until the next initiateFragment
     * replaces it.
     */
    public void hideFragment()
    {
        currentProfileSurveyDetailFragment=null;
        Animation anim_fade_out = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        anim_fade_out.setDuration(300);
        anim_fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v_mask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v_mask.startAnimation(anim_fade_out);
        Animation anim_slide_down_away_deep = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down_away_deep);
        anim_slide_down_away_deep.setDuration(300);
        anim_slide_down_away_deep.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl_fragment_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fl_fragment_container.startAnimation(anim_slide_down_away_deep);
    }

    /**
     * Takes the profile object afresh from MyMemory and rebinds every row. The row count follows
     * the new object too, because the adapter reads its detail list on each call.
     */
    public void updateDetails()
    {
        profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
        profileEditDetailAdapter.setProfileObject(profileObject);
        profileEditDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes the panel instead of finishing the activity.
        if(currentProfileSurveyDetailFragment != null)
            hideFragment();
        else
            super.onBackPressed();
    }
}
