/*
 * Shows the opening page of the profile survey: a header, a subheader, a list previewing the
 * profile items to be asked for, and a continue button. newInstance serializes the ProfileSystem
 * and the ProfileDetail list to JSON strings in the argument Bundle, and onCreate parses them
 * back. onCreateView then inflates the layout and runs init, which binds the views, derives colors
 * from the system's config and wires up the list adapter and the button. Because init reads
 * profileSystem, onCreate must have parsed it before onCreateView runs.
 */
package io.bridarel.preview.main.profile.survey;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileSurveyStartFragment extends ProfileSurveyFragment{
    /**
     * Set in onCreateView before init runs, because init binds the injected views out of this
     * view.
     */
    private View rootView;
    private ProfileSystem profileSystem;
    /**
     * Filled only by onCreate's JSON parse. It stays null when there are no arguments or when
     * parsing fails before it is assigned.
     */
    private ArrayList<ProfileDetail> profileDetails;

    //Size and Color
    int textColor;
    /**
     * Parsed from the config's accent color, or from the app's secondary color when the config
     * says "default".
     */
    int accentColor;

    //Profile Items Adapter
    ProfileItemPreviewAdapter pipa;

    //Resources
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.rv_list_profile_items) RecyclerView rv_list_profile_items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_survey_start, container, false);
        // init binds views from rootView, so it has to follow the inflate call.
        init();
        return rootView;
    }

    private void init() {
        // Fills the four @InjectView fields; every later use of tv_header and the other views
        // depends on this call coming first.
        ButterKnife.inject(this, rootView);

        //Colors
        String text_color = profileSystem.getConfigValue("text_color");
        String accent_color = profileSystem.getConfigValue("accent_color");
        // The config must return non-null strings for both keys. Any value other than "default"
        // must be a color string that Color.parseColor accepts, or that call throws
        // IllegalArgumentException.
        if(accent_color.equalsIgnoreCase("default"))
           accent_color = new MyConfig().get(R.string.ck_secondary_color);
        textColor = Color.parseColor(text_color);
        accentColor = Color.parseColor(accent_color);

        //Styling
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        // The header and subheader share one base text color and differ only in the alpha argument
        // passed, 87 versus 54.
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(text_color, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(text_color, 54));
        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));

        tv_header.setText("Create your Profile");
        tv_subheader.setText("We'll be asking you for the following things:");

        //Organizing RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list_profile_items.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents,
        // which lets it skip relayouts when items change.
        rv_list_profile_items.setHasFixedSize(true);
        // The adapter receives the parsed system, the details list and this fragment. The fragment
        // must be fully parsed by this point.
        pipa = new ProfileItemPreviewAdapter(profileSystem, profileDetails, this);
        rv_list_profile_items.setAdapter(pipa);
        // The first scroll event turns off row entry animations for good, so rows that scroll into
        // view later appear without animating.
        rv_list_profile_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv_list_profile_items, int dx, int dy) {
                super.onScrolled(rv_list_profile_items, dx, dy);
                //Stop animation after initial assignment
                pipa.stopAssigningAnimations();
            }
        });

        //GO TO NEXT PAGE FUNCTIONALITY
        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity field comes from the superclass. If it is null or of any other
                // type, the click does nothing.
                if (activity instanceof ProfileSurveyActivity) {
                    ((ProfileSurveyActivity)activity).nextPage();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are expected to come from newInstance. Without them both fields stay null, and
        // init dereferences profileSystem.
        if (getArguments() != null) {
            String profileDetailsString = getArguments().getString("profileDetailsString");
            String profileSystemString = getArguments().getString("profileSystemString");
            try {
                ObjectMapper mapper = new ObjectMapper();
                profileSystem = mapper.readValue(profileSystemString, ProfileSystem.class);
                // The collection type tells Jackson to build an ArrayList whose elements are
                // ProfileDetail objects, because the generic element type is not available at
                // runtime.
                profileDetails = mapper.readValue(profileDetailsString, mapper.getTypeFactory().constructCollectionType(ArrayList.class, ProfileDetail.class));
            } catch (Exception e) {
                // The error is only logged. Whatever was assigned before the failure stays set, so
                // profileSystem may be parsed while profileDetails is still null.
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }

    }

    /**
     * Passes both objects to the fragment as JSON strings, under the same keys that onCreate reads
     * back. The pretty printer only changes whitespace.
     */
    public static ProfileSurveyStartFragment newInstance(ProfileSystem profileSystem, ArrayList<ProfileDetail> profileDetails) {

        ProfileSurveyStartFragment myFragment = new ProfileSurveyStartFragment();

        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            args.putString("profileSystemString", ow.writeValueAsString(profileSystem));
            args.putString("profileDetailsString", ow.writeValueAsString(profileDetails));
        } catch (Exception e) {
            // The fragment is still returned, carrying whichever keys were written before the
            // failure.
            Log.e("JSON Parsing Error 1", e.toString());
        }

        myFragment.setArguments(args);
        return myFragment;
    }
}
