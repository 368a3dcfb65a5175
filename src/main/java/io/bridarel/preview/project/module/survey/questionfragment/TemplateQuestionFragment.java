/*
 * A question fragment built the same way as the others: newInstance serializes the question into
 * the arguments, the base class parses it, and onCreateView inflates the checkbox-question layout.
 * Its init sets up no views, so the layout is shown without any question text or answers filled
 * in.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;

public class TemplateQuestionFragment extends SurveyQuestionFragment {
    private View rootView;

    private void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_survey_question_checkbox, container, false);
        // Called after inflation so that init can use rootView.
        init();
        return rootView;
    }

    public static TemplateQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        TemplateQuestionFragment frag = new TemplateQuestionFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            // Uses the same argument key that SurveyQuestionFragment.onCreate reads. On failure,
            // only a toast is shown.
            String jsonInString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(surveyQuestion);
            args.putString("surveyQuestionString", jsonInString);
        } catch (Exception e) {
            MyLog.quickToast("Failed to parse SurveyQuestion object.");
        }

        frag.setArguments(args);
        return frag;
    }
}
