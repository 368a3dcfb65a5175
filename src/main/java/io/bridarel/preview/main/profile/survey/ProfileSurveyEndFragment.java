/*
 * Shows the survey's closing page. newInstance stores the ProfileSystem and detail list as JSON
 * strings in the fragment arguments, and onCreate reads them back. onCreateView inflates the
 * layout and calls init, which injects the views, applies the text and accent colors and sets the
 * thank-you text. Tapping fab_done asks the hosting ProfileSurveyActivity to submit the survey.
 * The order matters: init reads profileSystem, which only onCreate restores, and Android calls
 * onCreate before onCreateView.
 */
package io.bridarel.preview.main.profile.survey;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileSurveyEndFragment extends ProfileSurveyFragment {

    /**
     * ProfileSystem of the current context
     */
    private ProfileSystem profileSystem;

    /**
     * ArrayList of ProfileDetails of the current context
     */
    private ArrayList<ProfileDetail> profileDetails;

    /**
     * Inflated parent Views of this Fragment
     */
    private View rootView;

    // Injections
    TextView tv_header;

    TextView tv_subheader;

    FloatingActionButton fab_done;

    /**
     * Color of text views
     */
    int textColor;

    /**
     * The accent color of the page
     */
    int accentColor;

    /**
     * Initialise components of the Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_survey_end, container, false);

        init();

        return rootView;
    }

    /**
     * Initialise the Fragment
     */
    private void init() {
        ButterKnife.inject(this, rootView);

        // text_color is parsed with no fallback, while accent_color alone accepts "default" and
        // then uses MyConfig's secondary color.
        String textColorString = profileSystem.getConfigValue("text_color");

        String accentColorString = profileSystem.getConfigValue("accent_color");
        if (accentColorString.equalsIgnoreCase("default")) {
            MyConfig myConfig = new MyConfig();
            accentColorString = myConfig.get(R.string.ck_secondary_color);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, which would
        // abort onCreateView.
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        Typeface medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        tv_header.setTypeface(medium);
        tv_subheader.setTypeface(regular);
        // Header and subheader come from the same text color, with 87 and 54 passed to
        // getColorWithAlpha, so one config entry yields two different values.
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

        fab_done.setColorNormal(accentColor);
        fab_done.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_done.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));

        tv_header.setText("Thank you");
        tv_subheader.setText("You have created a profile." +
                "\n\nTap the below button to return to where you were.");

        fab_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check guards the cast: if the fragment is hosted by any other activity, or
                // the activity was never stored, the tap does nothing.
                if (activity instanceof ProfileSurveyActivity) {
                    ((ProfileSurveyActivity)activity).attemptSurveySubmission();
                }
            }
        });
    }

    /**
     * NewInstance constructor for creating ProfileSurveyEndFragment with arguments
     */
    public static ProfileSurveyEndFragment newInstance(ProfileSystem profileSystem, ArrayList<ProfileDetail> profileDetails) {
        // Arguments hold strings rather than the objects themselves, so the fragment can rebuild
        // its fields from them when the system recreates it.
        ProfileSurveyEndFragment f = new ProfileSurveyEndFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter writer = mapper.writer().withDefaultPrettyPrinter();
            args.putString("profileSystemString", writer.writeValueAsString(profileSystem));
            args.putString("profileDetailsString", writer.writeValueAsString(profileDetails));
        } catch (Exception e) {
            // On a serialization failure the keys are left unset, and the fragment receives
            // arguments without them.
            Log.e("JSON Parsing Error 1", e.toString());
        }

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the JSON that newInstance wrote. The list type is built explicitly because
        // ArrayList.class alone would make Jackson produce untyped map elements.
        if (getArguments() != null) {
            // Grab profile fields
            String profileDetailsString = getArguments().getString("profileDetailsString");
            String profileSystemString = getArguments().getString("profileSystemString");
            try {
                ObjectMapper mapper = new ObjectMapper();
                profileSystem = mapper.readValue(profileSystemString, ProfileSystem.class);
                profileDetails = mapper.readValue(profileDetailsString, mapper.getTypeFactory().constructCollectionType(ArrayList.class, ProfileDetail.class));
            } catch (Exception e) {
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }
    }
}
