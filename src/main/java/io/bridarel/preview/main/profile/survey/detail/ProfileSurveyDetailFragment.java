/*
 * Backs one page of profile details that works either inside the survey flow or inside the profile
 * editor. newInstance stores a ProfileSystem and a ProfileDetail as Jackson JSON strings in the
 * argument Bundle, and onCreate turns them back into the two fields, so they are only set from
 * onCreate onward. commitProfileDetail branches on getMode(): in survey mode the activity receives
 * the detail, and in edit mode the detail is posted to the server, the returned profile replaces
 * the cached one in MyMemory, and the editor closes the fragment. startLoading and stopLoading
 * animate the continue button out and back in.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileSurveyDetailFragment extends ProfileSurveyFragment {

    // Modes returned by getMode(), depending on the hosting activity
    public static int KEY_SURVEY_MODE = 1;
    /**
     * getMode() compares against these two values and returns -1 for any other host, so neither
     * mode should be set to -1.
     */
    public static int KEY_EDIT_MODE = 2;

    // The ProfileDetail and ProfileSystem instances used to create this fragment
    protected ProfileSystem profileSystem;
    protected ProfileDetail profileDetail;

    protected View rootView;

    public ProfileSurveyDetailFragment() {

    }

    /**
     * Both objects travel as JSON strings rather than as objects in the Bundle, and onCreate reads
     * them back with a plain ObjectMapper.
     */
    public static ProfileSurveyDetailFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        ProfileSurveyDetailFragment fragment = new ProfileSurveyDetailFragment();
        Bundle args = new Bundle();

        ObjectWriter objectWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();
        try {
            // Both strings are written before either key is put, so if either write throws, the
            // Bundle gets neither key; onCreate's parse then fails, is logged, and both fields
            // stay null.
            String profileSystemString = objectWriter.writeValueAsString(profileSystem);
            String profileDetailString = objectWriter.writeValueAsString(profileDetail);
            args.putString("profileSystemString", profileSystemString);
            args.putString("profileDetailString", profileDetailString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result depends on the runtime type of the inherited activity field, so it is only
     * meaningful once that field has been set.
     */
    public int getMode() {
        if (activity instanceof ProfileSurveyActivity) {
            return KEY_SURVEY_MODE;
        } else if (activity instanceof ProfileEditActivity) {
            return KEY_EDIT_MODE;
        } else {
            return -1;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() must run after rootView is assigned, because the injection binds views found
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_start, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Injecting on this lets ButterKnife bind the annotated view fields of the concrete class
        // against the inflated layout.
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Get the arguments and set the profileSystem and profileDetail
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so profileSystem and
        // profileDetail remain null.
        if (getArguments() != null) {
            String profileSystemString = getArguments().getString("profileSystemString");
            String profileDetailString = getArguments().getString("profileDetailString");
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                profileSystem = objectMapper.readValue(profileSystemString, ProfileSystem.class);
                profileDetail = objectMapper.readValue(profileDetailString, ProfileDetail.class);
            } catch (Exception e) {
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }
    }

    /**
     * Commits the given ProfileDetail.
     * In SURVEY mode, it is handed to ProfileSurveyActivity, which moves to the next page
     * In EDIT mode, this manually takes the ProfileDetail and sends it to the server
     *
     * @param currentProfileDetail the updated ProfileDetail to commit
     */
    protected void commitProfileDetail(ProfileDetail currentProfileDetail) {
        // If getMode() returns -1, neither branch runs and the detail is silently dropped.
        if (getMode() == KEY_SURVEY_MODE) {
            ((ProfileSurveyActivity) activity).commitAndMoveToNextPage(currentProfileDetail);
        } else if (getMode() == KEY_EDIT_MODE) {
            // Send the ProfileDetail to the server
            String profileDetailsString;
            // The single detail is sent as a one-element JSON array, for example [{...}],
            // serialized with Gson rather than Jackson.
            ArrayList<ProfileDetail> profileDetails = new ArrayList<>();
            profileDetails.add(currentProfileDetail);
            profileDetailsString = new Gson().toJson(profileDetails);

            Map<String, String> submitProfileDetails = new HashMap<>();
            // The user id comes from the cached authenticated user, so this call expects someone
            // to be logged in.
            submitProfileDetails.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
            submitProfileDetails.put("profileDetailsString", profileDetailsString);

            new MyRequestHelper()
                    .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBMIT_PROFILE_DETAILS))
                    .setPostPairs(submitProfileDetails)
                    .request(new MyRequestCallback() {
                        @Override
                        public void onFailure(MyResponse response, IOException e) {
                            // Failure only logs a message; the fragment stays open and the request
                            // is not retried.
                            MyLog.quickLog("Something went wrong, are you sure you're connected to the internet?");
                        }

                        @Override
                        public void onSuccess(MyResponse response, String responseBodyString) {
                            // The response body is parsed off the calling thread into a
                            // ProfileObject before the cache is updated.
                            MyJSONParse.asyncParse(responseBodyString, ProfileObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    ProfileObject newProfileObject = (ProfileObject) object;
                                    // The cached user is read, given the new profile, and written
                                    // back, so later reads of MyMemory see the server's version.
                                    AuthenticatedUser newAuthenticatedUser = MyMemory.getAuthenticatedUser();
                                    UserObject newUserObject = newAuthenticatedUser.getUserObject();
                                    newUserObject.setProfileObject(newProfileObject);
                                    newAuthenticatedUser.setUserObject(newUserObject);
                                    MyMemory.setAuthenticatedUser(newAuthenticatedUser);

                                    // Close this fragment and update the shown details
                                    ProfileEditActivity profileActivity = (ProfileEditActivity) activity;
                                    // The cast holds because this path is only reached in edit
                                    // mode; the fragment is hidden first and then the activity
                                    // refreshes the details it shows.
                                    profileActivity.hideFragment();
                                    profileActivity.updateDetails();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Clicks are disabled while the button shrinks. When the animation ends, the button becomes
     * invisible but clickable again, so the matching stopLoading call only needs to show and grow
     * it.
     */
    public void startLoading(final FloatingActionButton fab_continue) {
        Animation fab_exit_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_shrink_to_center);
        fab_continue.setClickable(false);
        fab_exit_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                fab_continue.setVisibility(View.INVISIBLE);
                fab_continue.setClickable(true);
            }
        });
        fab_continue.startAnimation(fab_exit_animation);
    }

    public void stopLoading(final FloatingActionButton fab_continue) {
        // The button is made visible before its grow animation starts so the animation is drawn;
        // clicks stay disabled until the animation ends.
        fab_continue.setVisibility(View.VISIBLE);
        Animation fab_enter_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow_from_center);
        fab_continue.setClickable(false);
        fab_enter_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                fab_continue.setClickable(true);
            }
        });
        fab_continue.startAnimation(fab_enter_animation);
    }

}
