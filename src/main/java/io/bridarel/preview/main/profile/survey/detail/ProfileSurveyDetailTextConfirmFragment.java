/*
 * Shows one profile survey question as two text fields that must hold the same text, styles them
 * from the profile system's colour settings, and commits the typed value once both fields match
 * and any configured validator accepts it. onCreateView inflates the layout and runs init, which
 * binds the views, applies colours, labels and input type from profileDetail's arguments, and
 * wires the continue button to attemptToGoToNextPage. That method either commits straight away or
 * hands the value to ValidatorHelper and reacts in the callback. newInstance packs both profile
 * objects as JSON into the fragment's arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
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
public class ProfileSurveyDetailTextConfirmFragment extends ProfileSurveyDetailFragment {
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;

    @InjectView(R.id.met_text) MaterialEditText met_text;
    @InjectView(R.id.met_text_confirm) MaterialEditText met_text_confirm;

    /**
     * Parsed once in init: textColor tints the fields' base line and text, and accentColor sets
     * the fields' primary colour and the button's normal colour.
     */
    @SuppressWarnings("FieldCanBeLocal")
    int textColor, accentColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_text_confirm,
                container, false);
        // init must run after rootView is assigned, because it binds every view field from
        // rootView.
        init();
        return rootView;
    }

    private void init() {
        // Binding has to come first; until it runs, every view field used below is null.
        ButterKnife.inject(this, rootView);
        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorStringRaw = profileSystem.getConfigValue("accent_color");
        // An accent value of "default", in any letter case, falls back to the app's secondary
        // colour from MyConfig; any other value is used exactly as given.
        String accentColorString = accentColorStringRaw.equalsIgnoreCase("default") == true ?
                new MyConfig().get(R.string.ck_secondary_color) : accentColorStringRaw;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // config values must be valid colour strings such as "#212121".
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        // Set typeface here
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text_confirm.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        met_text.setPrimaryColor(accentColor);
        met_text.setBaseColor(textColor);
        met_text.setTextColor(textColor);
        met_text_confirm.setPrimaryColor(accentColor);
        met_text_confirm.setBaseColor(textColor);
        met_text_confirm.setTextColor(textColor);

        fab_continue.setColorNormal(accentColor);
        // The pressed and ripple shades come from the same accent through getLighterColor, with
        // -10f for pressed and 10f for ripple.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10f));
        // In edit mode only the icon changes here; the click still goes through
        // attemptToGoToNextPage like in any other mode.
        if (this.getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // profileDetail's arguments supply the labels: arg1 is the header, arg2 and arg3 are the
        // hints of the first and confirm fields, and arg4 is the subheader.
        tv_header.setText(profileDetail.getArg1());
        met_text.setHint(profileDetail.getArg2());
        met_text_confirm.setHint(profileDetail.getArg3());
        String subheaderText = profileDetail.getArg4();
        tv_subheader.setText(subheaderText);
        // The subheader is made visible here only when arg4 has text; with an empty arg4 it keeps
        // whatever visibility the layout gives it.
        if (!subheaderText.isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
        }

        // Any arg6 other than "false", ignoring case, masks both fields; for example "true" or an
        // empty string both turn masking on.
        if (profileDetail.getArg6().equalsIgnoreCase("false") == false) {
            met_text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                    InputType.TYPE_CLASS_TEXT);
            met_text_confirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                    InputType.TYPE_CLASS_TEXT);
            // The typeface is set again because setInputType with a password variation switches
            // the field to a monospace typeface.
            met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            met_text_confirm.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        }

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
    }

    // What to do to get to the next page
    // and store the data inside profileDetail!
    private void attemptToGoToNextPage() {
        // The committed value is always taken from the first field; the confirm field only serves
        // the comparison below.
        final String value = met_text.getText().toString();

        // Check if the two fields match first
        if (!value.equals(met_text_confirm.getText().toString())) {
            // Neither validation nor commit happens on a mismatch; the comparison is exact and
            // case-sensitive, so "Abc" and "abc" are refused, and the user must edit and press
            // again.
            met_text.setHelperText("Fields do not match!");
            met_text_confirm.setHelperText("Fields do not match!");
            return;
        }

        // Check if validation is required.
        // If validation is not required, save the value and commit it.
        int validatorType = -1;
        // arg5 holds the validator type as integer text and must parse as an int. Empty means no
        // validation, and "-1" has the same effect, since it leaves validatorType at -1 and the
        // value is committed directly.
        if (profileDetail.getArg5().isEmpty() == false) {
            validatorType = Integer.parseInt(profileDetail.getArg5());
        }

        if (validatorType != -1) {
            //noinspection unchecked
            ValidatorHelper.validate(validatorType, value, new ValidatorCallback() {
                @Override
                public void onValidatorStart() {
                    // Loading is shown on the continue button while the validator runs.
                    startLoading(fab_continue);
                }

                @Override
                public void onSuccess(String unvalidatedInput,
                                      ValidatorResponse data) {
                    // If NOT edit mode or the value was refused, stop the loading. Otherwise, keep it.
                    boolean accepted = data.getSuccess() == 1 || data.getSuccess() == 2;
                    // Success codes 1 and 2 are the only accepted ones. For example, code 0 in
                    // edit mode stops loading here and goes on to the error path below.
                    if (getMode() != KEY_EDIT_MODE || !accepted) {
                        stopLoading(fab_continue);
                    } else {
                        MyLog.quickToast("Successfully updated.");
                    }

                    if (accepted) {
                        // value is the final local read when the button was pressed, so text typed
                        // while the validator runs is not what gets committed.
                        profileDetail.setValue(value);
                        commitProfileDetail(profileDetail);
                        return;
                    }

                    // Validation failed; show the first reported issue.
                    String errorMessage;
                    if (data.getIssues() != null && data.getIssues().isEmpty() == false) {
                        // Only the first issue is shown, cast to String, and only under the
                        // confirm field; a null or empty list gets the generic connectivity hint
                        // instead.
                        errorMessage = (String) data.getIssues().get(0);
                    } else {
                        errorMessage = "Input failed for some reason. " +
                                "Are you connected to the internet?";
                    }
                    met_text_confirm.setHelperText(errorMessage);
                }

                @Override
                public void onFailure(String failureType) {
                    // Unlike a refusal, a failure puts its failureType text under both fields.
                    stopLoading(fab_continue);
                    met_text.setHelperText(failureType);
                    met_text_confirm.setHelperText(failureType);
                }
            });

            // Otherwise, if no validation is required,
            // simply save the data into profileDetail.
        } else {
            profileDetail.setValue(value);
            commitProfileDetail(profileDetail);
        }
    }

    public static ProfileSurveyDetailTextConfirmFragment newInstance(
            ProfileSystem profileSystem, ProfileDetail profileDetail) {
        ProfileSurveyDetailTextConfirmFragment mInstance =
                new ProfileSurveyDetailTextConfirmFragment();
        Bundle mBundle = new Bundle();
        try {
            // Both objects are written as pretty-printed JSON strings rather than placed in the
            // Bundle directly.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            mBundle.putString("profileSystemString", ow.writeValueAsString(profileSystem));
            mBundle.putString("profileDetailString", ow.writeValueAsString(profileDetail));
        } catch (Exception e) {
            // The error is only logged and the fragment is still returned: if profileDetail fails
            // to serialize, only profileSystemString is set; if profileSystem fails, neither key
            // is set.
            Log.e("JSON Parsing Error " + "1", e.toString());
        }
        mInstance.setArguments(mBundle);
        return mInstance;
    }
}
