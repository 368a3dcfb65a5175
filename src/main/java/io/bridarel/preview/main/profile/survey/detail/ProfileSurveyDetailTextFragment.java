/*
 * Shows one profile survey question as a single text field prefilled with the detail's stored
 * value, styles it from the profile system's colour settings, and commits the typed value when the
 * continue button is pressed and any configured validator accepts it. onCreateView inflates the
 * layout and runs init, which binds views, sets colours and labels from profileDetail's arguments
 * and wires the button to attemptToGoToNextPage. That method commits directly or through
 * ValidatorHelper's callback. newInstance stores both profile objects as JSON in the fragment's
 * arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.validator.ValidatorCallback;
import io.bridarel.util.validator.ValidatorHelper;
import io.bridarel.util.validator.ValidatorResponse;

@SuppressWarnings("unused")
public class ProfileSurveyDetailTextFragment extends ProfileSurveyDetailFragment {
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;

    @InjectView(R.id.met_text) MaterialEditText met_text;

    @InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;

    @SuppressWarnings("FieldCanBeLocal")
    int textColor, accentColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_text,
                container, false);
        // init needs rootView assigned first, because it binds every view field from it.
        init();
        return rootView;
    }

    private void init() {
        ButterKnife.inject(this, rootView);
        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorStringRaw = profileSystem.getConfigValue("accent_color");
        // An accent of "default", in any letter case, is replaced by the app's secondary colour
        // from MyConfig; otherwise the config string is used as given.
        String accentColorString = accentColorStringRaw.equalsIgnoreCase("default") == true ?
                new MyConfig().get(R.string.ck_secondary_color) : accentColorStringRaw;
        // Color.parseColor throws IllegalArgumentException on an unreadable string, so both config
        // values must be valid colour strings.
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        // Set typeface here
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        met_text.setPrimaryColor(accentColor);
        met_text.setBaseColor(textColor);
        met_text.setTextColor(textColor);

        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10f));
        // In edit mode only the icon changes; the click handler is the same in every mode.
        if (this.getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // Outside edit mode arg1 and arg3 give the header and subheader; in edit mode arg7 and
        // arg8 replace them.
        tv_header.setText(profileDetail.getArg1());
        if (this.getMode() == KEY_EDIT_MODE) {
            tv_header.setText(profileDetail.getArg7());
        }
        met_text.setHint(profileDetail.getArg2());
        // Visibility is decided by arg3 even in edit mode, so with arg3 empty and arg8 "New name"
        // the edit text is set but the subheader is not made visible here.
        if (profileDetail.getArg3().isEmpty() == false) {
            tv_subheader.setVisibility(View.VISIBLE);
        }
        tv_subheader.setText(profileDetail.getArg3());
        if (this.getMode() == KEY_EDIT_MODE) {
            tv_subheader.setText(profileDetail.getArg8());
        }

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
        // The field starts with the stored value, so pressing continue without typing commits that
        // same value again, after validation if arg4 names a validator.
        met_text.setText(profileDetail.getValue());
    }

    // What to do to get to the next page
    // and store the data inside profileDetail!
    private void attemptToGoToNextPage() {
        final String value = met_text.getText().toString();

        // Check if validation is required.
        // If validation is not required, save the value and commit it.
        int validatorType = -1;
        // In this fragment arg4, not arg5, holds the validator type; it must parse as an int, and
        // empty or "-1" both skip validation and commit directly.
        if (profileDetail.getArg4().isEmpty() == false) {
            validatorType = Integer.parseInt(profileDetail.getArg4());
        }

        if (validatorType != -1) {
            //noinspection unchecked
            ValidatorHelper.validate(validatorType, value, new ValidatorCallback() {
                @Override
                public void onValidatorStart() {
                    startLoading(fab_continue);
                }

                @Override
                public void onSuccess(String unvalidatedInput,
                                      ValidatorResponse data) {
                    // If NOT edit mode or the value was refused, stop the loading. Otherwise, keep it.
                    boolean accepted = data.getSuccess() == 1 || data.getSuccess() == 2;
                    // Only codes 1 and 2 are accepted; in edit mode an accepted value keeps the
                    // button loading and shows a toast, while any refusal stops loading before the
                    // error is shown.
                    if (getMode() != KEY_EDIT_MODE || !accepted) {
                        stopLoading(fab_continue);
                    } else {
                        MyLog.quickToast("Successfully updated.");
                    }

                    if (accepted) {
                        // value is the final local read on the button press, so typing during
                        // validation does not change what gets committed.
                        profileDetail.setValue(value);
                        commitProfileDetail(profileDetail);
                        return;
                    }

                    // Validation failed; show the first reported issue.
                    String errorMessage;
                    if (data.getIssues() != null && data.getIssues().isEmpty() == false) {
                        // Only the first issue is shown, cast to String; a null or empty list gets
                        // the generic connectivity hint.
                        errorMessage = (String) data.getIssues().get(0);
                    } else {
                        errorMessage = "Input failed for some reason. " +
                                "Are you connected to the internet?";
                    }
                    met_text.setHelperText(errorMessage);
                }

                @Override
                public void onFailure(String failureType) {
                    stopLoading(fab_continue);
                    // A failure shows its failureType text under the single field after loading
                    // stops.
                    met_text.setHelperText(failureType);
                }
            });

            // Otherwise, if no validation is required,
            // simply save the data into profileDetail.
        } else {
            profileDetail.setValue(value);
            commitProfileDetail(profileDetail);
        }
    }

    public static ProfileSurveyDetailTextFragment newInstance(ProfileSystem profileSystem,
                                                              ProfileDetail profileDetail) {
        ProfileSurveyDetailTextFragment mInstance = new ProfileSurveyDetailTextFragment();
        Bundle mBundle = new Bundle();
        try {
            // Both objects are written as pretty-printed JSON strings rather than placed in the
            // Bundle directly.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            mBundle.putString("profileSystemString", ow.writeValueAsString(profileSystem));
            mBundle.putString("profileDetailString", ow.writeValueAsString(profileDetail));
        } catch (Exception e) {
            // The error is only logged and the fragment is still returned; a failure on
            // profileDetail leaves only profileSystemString set, and a failure on profileSystem
            // leaves neither key.
            Log.e("JSON Parsing Error " + "1", e.toString());
        }
        mInstance.setArguments(mBundle);
        return mInstance;
    }
}
