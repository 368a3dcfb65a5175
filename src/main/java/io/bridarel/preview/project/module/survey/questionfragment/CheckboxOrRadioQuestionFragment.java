/*
 * Builds the screen for a single-choice or multiple-choice question: question text, a hint, and a
 * list of answers backed by CheckboxOrRadioQuestionAdapter. onCreateView first sets the radio flag
 * from the question type and then calls init, which creates the adapter. The order matters because
 * the adapter reads that flag. The question itself arrives as JSON in the fragment arguments,
 * written by newInstance and parsed by the base class in onCreate.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyObject;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class CheckboxOrRadioQuestionFragment extends SurveyQuestionFragment {
    private View rootView;

    /**
     * True for single-choice questions. It must be set before init runs, because the adapter reads
     * it on every holder creation, bind and tap.
     */
    public Boolean radio = false;

    private void init() {
        // surveyActivity and surveyQuestion are set by onAttach and the base onCreate, which both
        // run before onCreateView.
        SurveyObject surveyObject = surveyActivity.surveyObject;

        TextView tv_question;
        TextView tv_hint;
        RecyclerView rv_answers_checkbox;

        tv_question = (TextView) rootView.findViewById(R.id.tv_question);
        tv_hint = (TextView) rootView.findViewById(R.id.tv_hint);
        rv_answers_checkbox = (RecyclerView) rootView.findViewById(R.id.rv_answers_checkbox);
        Typeface typefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface typefaceLight = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        tv_question.setTypeface(typefaceMedium);
        tv_hint.setTypeface(typefaceLight);
        tv_question.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        tv_hint.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        tv_question.setText(surveyQuestion.getArg1());

        // Set the hint text
        tv_hint.setText("Select all that apply.");
        // The default hint is replaced only for radio questions.
        if (radio) {
            tv_hint.setText("Select an answer.");
        }

        // Set up the checkbox or radio options
        rv_answers_checkbox.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes do not change its own size, so rebinding
        // rows after a tap does not trigger a new layout pass for the list.
        rv_answers_checkbox.setHasFixedSize(true);
        final CheckboxOrRadioQuestionAdapter checkboxOrRadioQuestionAdapter = new CheckboxOrRadioQuestionAdapter(surveyQuestion, this);
        rv_answers_checkbox.setAdapter(checkboxOrRadioQuestionAdapter);

        // Add listener for scrolling
        rv_answers_checkbox.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After any scroll, rows bound later appear without the fade.
                checkboxOrRadioQuestionAdapter.stopAssigningAnimations();
            }
        });

        // Set the background color
        rv_answers_checkbox.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_survey_question_checkbox, container, false);

        // Determine whether this is a radio button or a checkbox
        if (surveyQuestion.getPmsqhId() == 1) {
            // Type 1 is TYPE_RADIO_BUTTONS in SurveyQuestionFragmentHelper. Every other type
            // reaching this fragment is shown with checkboxes.
            radio = true;
        }

        // Set up the views
        init();

        return rootView;
    }

    public static CheckboxOrRadioQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        CheckboxOrRadioQuestionFragment frag = new CheckboxOrRadioQuestionFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            // The JSON is stored under the key that SurveyQuestionFragment.onCreate reads back. If
            // serialization fails, a toast is shown and the arguments carry no question.
            String jsonInString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(surveyQuestion);
            args.putString("surveyQuestionString", jsonInString);
        } catch (Exception e) {
            MyLog.quickToast("Failed to parse SurveyQuestion object.");
        }

        frag.setArguments(args);
        return frag;
    }
}
