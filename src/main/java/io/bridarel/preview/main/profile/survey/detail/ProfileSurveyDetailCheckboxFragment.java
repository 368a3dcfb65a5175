/*
 * Shows one checkbox or radio question of the profile survey and saves the chosen answers into its
 * ProfileDetail. init binds the views, turns on radio mode when the detail's pvhId is 6, styles
 * the texts and button from the config colors, picks the header texts by mode, and attaches the
 * answer adapter. The adapter fills currentAnswers as the user taps. The continue button checks
 * the number of answers against arg4, encodes the answers into one semicolon-separated value and
 * commits the detail. rootView, profileDetail and profileSystem are inherited fields.
 */
package io.bridarel.preview.main.profile.survey.detail;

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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ProfileSurveyDetailCheckboxFragment extends ProfileSurveyDetailFragment{

    /**
     * Owned here but written only by the adapter, which clears and refills it on every selection.
     * This class only reads it when continue is pressed.
     */
    ArrayList<String> currentAnswers = new ArrayList<String>();

    //RESOURCES
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
    @InjectView(R.id.rv_answers) RecyclerView rv_answers;
    @InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;

    /**
     * Must be set before the adapter creates its first rows, because onCreateViewHolder and
     * _selectItem read it to choose between radio and checkbox behavior.
     */
    Boolean radio = false;

    //Size and Color
    int textColor;
    int accentColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_checkbox, container, false);
        // init binds views out of rootView, so it has to follow the inflate call.
        init();
        return rootView;
    }

    private void init() {
        // Binding comes first. Radio mode is then decided from pvhId before the adapter below is
        // created.
        ButterKnife.inject(this, rootView);

        //Radio?
        this.radio = this.profileDetail.getPvhId()==6;

        //Colors
        String text_color = profileSystem.getConfigValue("text_color");
        String accent_color = profileSystem.getConfigValue("accent_color");
        // The config must return non-null strings for both keys. "default" falls back to the app's
        // secondary color, and any other value must be a color that Color.parseColor accepts.
        if(accent_color.equalsIgnoreCase("default"))
            accent_color = new MyConfig().get(R.string.ck_secondary_color);
        textColor = Color.parseColor(text_color);
        accentColor = Color.parseColor(accent_color);

        //Styling
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(text_color, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(text_color, 54));
        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));

        //Display icons
        if(getMode()==KEY_EDIT_MODE)
            fab_continue.setImageResource(R.drawable.ic_done);

        //Title
        tv_header.setText(profileDetail.getArg1());
        // In edit mode, arg7 replaces the arg1 header that was just set.
        if(getMode()==KEY_EDIT_MODE)
            tv_header.setText(profileDetail.getArg7());

        //Subtitle and Units (only show if present)
        if(!profileDetail.getArg2().isEmpty())
            tv_subheader.setVisibility(View.VISIBLE);
        // The subheader is made visible only when arg2 is non-empty, so arg2 must not be null. In
        // edit mode, arg8 replaces the text, but visibility still follows arg2.
        tv_subheader.setText(profileDetail.getArg2());
        if(getMode()==KEY_EDIT_MODE)
            tv_subheader.setText(profileDetail.getArg8());

        //Continue button
        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });

        //Organizing RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_answers.setLayoutManager(layoutManager);
        rv_answers.setHasFixedSize(true);

        // Passing this fragment lets the adapter read the radio flag and write into
        // currentAnswers.
        final ProfileSurveyCheckboxOrRadioQuestionAdapter adapter = new ProfileSurveyCheckboxOrRadioQuestionAdapter(profileDetail, this);
        rv_answers.setAdapter(adapter);
        // The first scroll event stops the adapter's row entry animations for the rest of its
        // life.
        rv_answers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView ev_formated_event_object, int dx, int dy) {
                super.onScrolled(ev_formated_event_object, dx, dy);
                //Stop animation after initial assignment
                adapter.stopAssigningAnimations();
            }
        });

        rv_answers.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
    }

    private void attemptToGoToNextPage(){

        // arg4 acts as a minimum number of answers only when MyMiscUtil.isNumeric accepts it; any
        // other arg4 lets the user continue with no answers. For example, a radio question with
        // arg4 "1" and nothing selected (size 0) shows a toast and returns.
        final int answers_size = currentAnswers.size();

        //Did the user answer the question sufficiently?
        if(radio){

            //Optional?
            if(MyMiscUtil.isNumeric(profileDetail.getArg4())&& Integer.parseInt(profileDetail.getArg4())>answers_size){
                MyLog.quickToast("Please select an option before proceeding.");
                return;
            }

        }else{

            //Optional?
            if(MyMiscUtil.isNumeric(profileDetail.getArg4())&&Integer.parseInt(profileDetail.getArg4())>answers_size){
                // For example, arg4 "2" with only one box checked gives "Please select at least 2
                // answers before proceeding." and nothing is saved.
                MyLog.quickToast("Please select at least " + profileDetail.getArg4() + " answers before proceeding.");
                return;
            }

        }

        //Concatenate answers with semicolons
        String value_string = StringUtils.join(currentAnswers, "||DELIMITER||");

        //Prepare to save it
        if(value_string==null)
            value_string = "";
        // The answers are joined with a placeholder first, so semicolons inside answers can be
        // escaped before the placeholder becomes the real separator. For example,
        // ["Red","Blue;Green"] becomes "Red||DELIMITER||Blue;Green", then
        // "Red||DELIMITER||Blue\;Green", then "Red;Blue\;Green", which the adapter's constructor
        // splits back. No answers gives "".
        value_string = value_string.replace(";", "\\;");
        value_string = value_string.replace("||DELIMITER||", ";");
        // The value is written into the detail before commitProfileDetail, so the commit sees the
        // new answers.
        this.profileDetail.setValue(value_string);

        //Now commit the results
        this.commitProfileDetail(profileDetail);
    }

    /**
     * Stores both objects as pretty-printed JSON strings under "profileSystemString" and
     * "profileDetailString". A serialization error is only logged, and the fragment is returned
     * with whichever keys were already set.
     */
    public static ProfileSurveyDetailCheckboxFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {

        ProfileSurveyDetailCheckboxFragment myFragment = new ProfileSurveyDetailCheckboxFragment();

        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            args.putString("profileSystemString", ow.writeValueAsString(profileSystem));
            args.putString("profileDetailString", ow.writeValueAsString(profileDetail));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        myFragment.setArguments(args);
        return myFragment;
    }
}
