/*
 * Holds the state shared by every question fragment: the question, the hosting SurveyActivity, and
 * the current answer. onAttach rejects any host that is not a SurveyActivity. onCreate rebuilds
 * the question from the JSON string that each subclass's newInstance puts in the arguments.
 * Subclasses store answers through setSurveyAnswer, and the answer stays null until the user first
 * acts.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;

public class SurveyQuestionFragment extends BaseFragment {
    protected SurveyQuestion surveyQuestion;
    protected SurveyActivity surveyActivity;

    // The answer to this question
    protected SurveyAnswer surveyAnswer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse the SurveyQuestion object passed in the arguments.
        if (getArguments() != null) {
            // A missing key makes getString return null.
            String surveyQuestionString = getArguments().getString("surveyQuestionString");

            try {
                ObjectMapper mapper = new ObjectMapper();
                // Any parse failure is only logged, and surveyQuestion keeps its earlier value.
                setSurveyQuestion(mapper.readValue(surveyQuestionString, SurveyQuestion.class));
            } catch (Exception e) {
                MyLog.quickLog(e.toString());
            }
        }
    }

    public void activateContinueButton() {
        // Passes 1, the state OpenResponseQuestionFragment uses to enable the button. The checkbox
        // adapter calls this after every tap.
        surveyActivity.setContinueButtonState(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof SurveyActivity) {
            surveyActivity = (SurveyActivity) activity;
        } else {
            // Fails immediately so that surveyActivity is set for all later calls that use it.
            throw new RuntimeException("SurveyQuestionFragment assumes attachment to SurveyActivity");
        }
    }

    public SurveyAnswer getSurveyAnswer() {
        return surveyAnswer;
    }

    public void setSurveyAnswer(SurveyAnswer surveyAnswer) {
        this.surveyAnswer = surveyAnswer;
    }

    public SurveyQuestion getSurveyQuestion() {
        return surveyQuestion;
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }
}
