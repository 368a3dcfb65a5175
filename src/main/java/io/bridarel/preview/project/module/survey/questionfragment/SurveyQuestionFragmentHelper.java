/*
 * Chooses the fragment class for a question from its type ID.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import io.bridarel.preview.project.module.survey.SurveyQuestion;

public class SurveyQuestionFragmentHelper {
    private static final int TYPE_RADIO_BUTTONS = 1;
    private static final int TYPE_CHECKBOXES = 2;
    private static final int TYPE_OPEN_RESPONSE = 3;

    public static SurveyQuestionFragment getFragmentForQuestion(SurveyQuestion surveyQuestion) {
        switch (surveyQuestion.getPmsqhId()) {
            case TYPE_RADIO_BUTTONS:
                return CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion);
            case TYPE_CHECKBOXES:
                return CheckboxOrRadioQuestionFragment.newInstance(surveyQuestion);
            case TYPE_OPEN_RESPONSE:
                return OpenResponseQuestionFragment.newInstance(surveyQuestion);
            default:
                // Type IDs other than 1, 2 and 3 get no fragment, so callers must handle null.
                return null;
        }
    }
}
