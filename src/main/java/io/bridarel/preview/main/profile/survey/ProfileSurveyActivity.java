/*
 * Runs a paged profile survey. init takes the ProfileSystem and the user's ProfileObject from
 * MyMemory and hands them, with the detail list, to ProfileSurveyFragmentAdapter. It then colors
 * the background, progress bar and continue button from the system's config values. Moving forward
 * (nextPage, commitAndMoveToNextPage) and back (onBackPressed) all go through setPage, which keeps
 * the progress bar and the pager in step. The end page calls attemptSurveySubmission, which posts
 * the details as JSON, stores the returned ProfileObject on the authenticated user, and then opens
 * the next screen and finishes.
 */
package io.bridarel.preview.main.profile.survey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.projectcontainer.ProjectContainerLaunchModel;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.external.NonSwipeableViewPager;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity responsible for capturing a users Profile information and saving it with the ApiServer
 */
public class ProfileSurveyActivity extends BaseActivity {

    // View Injections

    NonSwipeableViewPager nsvp_main;

    RelativeLayout rl_top_container;

    RelativeLayout rl_bottom_container;

    RelativeLayout rl_root;

    ImageView iv_background;

    FloatingActionButton fab_continue;

    /**
     * Its max is set once in init to the page count, and its progress is set only in setPage.
     */
    RoundCornerProgressBar rcpb_main;

    /**
     * ProfileSystem of the current context
     */
    ProfileSystem profileSystem;

    /**
     * ProfileObject of the user
     */
    ProfileObject profileObject;

    /**
     * ArrayList of ProfileDetail objects
     */
    ArrayList<ProfileDetail> profileDetails;

    /**
     * ProfileSurveyFragmentAdapter for nsvp_main
     * Each row of the survey is carried by a Fragment or extensions of it
     */
    ProfileSurveyFragmentAdapter psfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_survey);

        // Must run after setContentView so the ids resolve, and before init, which uses the
        // injected views immediately.
        ButterKnife.inject(this);
        init();
    }

    /**
     * Initialise the ProfileSurvey
     */
    private void init() {
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
        profileObject =  MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();

        // psfa receives this same list by reference, and commitAndMoveToNextPage replaces its
        // entries in place; that is how committed answers reach the pages and the submission.
        profileDetails = profileSystem.getProfileDetails();

        psfa = new ProfileSurveyFragmentAdapter(
                getSupportFragmentManager(),
                profileSystem,
                profileObject,
                profileDetails
        );

        nsvp_main.setAdapter(psfa);

        nsvp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem builds a new fragment on every call, so the continue-button choice comes
                // from a fresh instance of the page's type, not the one on screen. The base
                // ProfileSurveyFragment answers false.
                ProfileSurveyFragment psf = psfa.getItem(position);
                showFabContinueButton(psf.useActivityFabContinueButton());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Assuming colour scheme
        String backgroundImage = profileSystem.getConfigValue("background_image");

        String bgColorString = profileSystem.getConfigValue("background_color");

        // Background
        if (!backgroundImage.isEmpty()) {
            // A background image takes precedence: when one is set, no color is ever applied to
            // rl_root.
            iv_background.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(backgroundImage, iv_background);
        } else {
            iv_background.setVisibility(View.GONE);

            // The literal "default", in any letter case, swaps in MyConfig's primary color. Any
            // other value must be a string Color.parseColor accepts, or the call throws.
            if (bgColorString.equalsIgnoreCase("default")) {
                MyConfig myConfig = new MyConfig();
                bgColorString = myConfig.get(R.string.ck_primary_color);
            }

            rl_root.setBackgroundColor(Color.parseColor(bgColorString));
        }

        // Determine accent color
        String accentColorString = profileSystem.getConfigValue("accent_color");
        // Same "default" rule as the background, but it falls back to the secondary color.
        if (accentColorString.equalsIgnoreCase("default")) {
            MyConfig myConfig = new MyConfig();
            accentColorString = myConfig.get(R.string.ck_secondary_color);
        }

        int accentColor = Color.parseColor(accentColorString);

        String textColorString = profileSystem.getConfigValue("text_color");

        // text_color has no "default" fallback, so it must already be a color string
        // Color.parseColor can read.
        int textColor = Color.parseColor(textColorString);

        fab_continue.setColorNormal(accentColor);
        // The pressed and ripple tints are derived from the accent color via getLighterColor, with
        // -10 and 10.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));

        rcpb_main.setProgressBackgroundColor(MyMiscUtil.getColorWithAlpha(textColorString, 24));
        rcpb_main.setProgressColor(textColor);

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });

        // For example, 3 details give 5 pages, so as setPage moves through pages 0 to 4 the bar
        // shows 1 to 5.
        rcpb_main.setMax(psfa.getCount());

    }

    /**
     * Commit current progress to some variables and return to the fragments
     */
    public void commitAndMoveToNextPage(ProfileDetail pd) {
        // Replaces every entry whose id matches pd's, not only the first. It then notifies psfa so
        // the pages are rebuilt from the updated shared list before moving on.
        for (int i = 0; i < profileDetails.size(); i++) {
            if (profileDetails.get(i).getId() == pd.getId()) {
                profileDetails.set(i, pd);
            }
        }

        // Reset fragments
        psfa.notifyDataSetChanged();

        nextPage();
    }

    /**
     * Move to the next page in the slider
     */
    public void nextPage() {
        setPage(nsvp_main.getCurrentItem() + 1);
    }

    /**
     * Set the current page
     */
    public void setPage(int page) {
        // Keeps the bar one ahead of the zero-based page index, so the first page already shows
        // progress 1 and page 2 shows 3.
        rcpb_main.setProgress(page + 1);
        nsvp_main.setCurrentItem(page);
    }

    /**
     * Move to the previous page
     */
    protected void previousPage() {
        setPage(nsvp_main.getCurrentItem() - 1);
    }

    /**
     * Show or hide the continue button
     */
    protected void showFabContinueButton(Boolean show) {
        if (show) {
            fab_continue.setVisibility(View.VISIBLE);
        } else {
            fab_continue.setVisibility(View.GONE);
        }
    }

    /**
     * Save the Survey and exit for later use
     */
    protected void saveAndExit() {

    }

    /**
     * Submit the survey and return it to the server
     *
     * Strategy for moving forward is to:
     * 1:   Submit the survey
     * 2:   If all's good, then proceed
     */
    public void attemptSurveySubmission() {

        // Convert the profileDetails to String
        String profileDetailsString = "";
        // If serialization throws, the exception is only logged and the request still goes out
        // with the empty string set above.
        ObjectMapper mapper = new ObjectMapper();
        try {
            profileDetailsString = mapper.writeValueAsString(profileDetails);
        } catch (Exception e) {
            MyLog.quickLog(e.toString());
        }

        // Construct request
        Map<String, String> postPairs = new HashMap<>();
        // The server receives two fields: the authenticated user's id as a decimal string, and the
        // details as JSON.
        postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
        postPairs.put("profileDetailsString", profileDetailsString);

        MyRequestHelper mrh = new MyRequestHelper();
        mrh
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBMIT_PROFILE_DETAILS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // A failed request is only logged; the activity stays on the end page and
                        // nothing is retried.
                        MyLog.quickLog("Something went wrong, are you sure you're connected to the internet?");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseBody) {
                        // The response body is parsed into a ProfileObject, and everything below
                        // runs in the parse callback.
                        MyJSONParse.asyncParse(responseBody, ProfileObject.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object result) {
                                ProfileObject po = (ProfileObject) result;

                                // Update AuthenticatedUser in Memory
                                AuthenticatedUser authenticatedUser = MyMemory.getAuthenticatedUser();

                                UserObject userObject = authenticatedUser.getUserObject();
                                userObject.setProfileObject(po);
                                authenticatedUser.setUserObject(userObject);

                                // Writes the modified user back to MyMemory, so later reads of the
                                // authenticated user see the new profile.
                                MyMemory.setAuthenticatedUser(authenticatedUser);

                                // Any current project id other than -1 reopens ProjectActivity;
                                // otherwise ProjectContainerLaunchModel decides where to go next.
                                if (MyMemory.getCurrentProjectId() != -1) {
                                    // Have Project
                                    Intent intent = new Intent(getApplicationContext(), ProjectActivity.class);
                                    // CLEAR_TOP removes the activities above an existing
                                    // ProjectActivity in the task, instead of stacking another one
                                    // on top.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    // Don't have Project
                                    ProjectContainerLaunchModel pclm = new ProjectContainerLaunchModel(ProfileSurveyActivity.this);
                                    pclm.proceedWithProjectContainer();
                                }

                                // Reached in both branches, once the next screen has been
                                // requested.
                                finish();
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page on every page except the first; only on page 0 does it
        // leave the activity.
        if (nsvp_main.getCurrentItem() != 0) {
            previousPage();
        } else {
            super.onBackPressed();
        }
    }
}
