/*
 * Shows a question with a free-text field and keeps the fragment's answer in step with what the
 * user types. Each text change rebuilds the answer from the full current text and turns the
 * continue button on or off depending on whether any text is present. The keyboard's action button
 * hides the keyboard and asks the activity to finish the question. As with the other question
 * fragments, the question arrives as JSON arguments and is parsed by the base class before
 * onCreateView calls init.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyObject;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class OpenResponseQuestionFragment extends SurveyQuestionFragment {
    private View rootView;

    private void init() {
        SurveyObject surveyObject = surveyActivity.surveyObject;

        TextView tv_question;
        TextView tv_hint;
        final MaterialEditText met_open_response;

        tv_question = (TextView) rootView.findViewById(R.id.tv_question);
        tv_hint = (TextView) rootView.findViewById(R.id.tv_hint);
        met_open_response = (MaterialEditText) rootView.findViewById(R.id.met_open_response);
        Typeface typefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface typefaceContent = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        Typeface typefaceLight = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        tv_question.setTypeface(typefaceMedium);
        met_open_response.setTypeface(typefaceContent);
        tv_hint.setTypeface(typefaceLight);
        tv_question.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        tv_hint.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        met_open_response.setBaseColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        met_open_response.setMetTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));

        tv_question.setText(surveyQuestion.getArg1());
        tv_hint.setText("Type out your response.");

        met_open_response.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable the continue button only when there is some text
                if (met_open_response.getText().toString().length() >= 1) {
                    // State 1 enables the continue button and state 0 disables it, so clearing the
                    // field disables it again.
                    surveyActivity.setContinueButtonState(1);
                } else {
                    surveyActivity.setContinueButtonState(0);
                }

                // Set the value of the surveyAnswer object.
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                // A new answer replaces the previous one on every change. Deleting all the text
                // therefore leaves an answer whose arg1 is the empty string.
                surveyAnswer.setPmsqhId(surveyQuestion.getPmsqhId());
                surveyAnswer.setPmsqdId(surveyQuestion.getId());
                surveyAnswer.setArg1(met_open_response.getText().toString());
                setSurveyAnswer(surveyAnswer);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set listener for the keyboard action button
        met_open_response.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Close keyboard
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs for any action ID and does not check the text, so finishQuestion is also
                // called when the field is empty.
                mgr.hideSoftInputFromWindow(met_open_response.getWindowToken(), 0);

                surveyActivity.finishQuestion();

                // Returning true consumes the action, so the field does not apply its own default
                // handling.
                return true;
            }
        });
        // Sets the action button's label and passes KEYCODE_ENTER as its action ID.
        met_open_response.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_survey_question_open_response, container, false);
        init();
        return rootView;
    }

    public static OpenResponseQuestionFragment newInstance(SurveyQuestion surveyQuestion) {
        OpenResponseQuestionFragment frag = new OpenResponseQuestionFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            // The JSON is parsed back into surveyQuestion by the base class. If serialization
            // fails, a toast is shown and no question is stored.
            String jsonInString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(surveyQuestion);
            args.putString("surveyQuestionString", jsonInString);
        } catch (Exception e) {
            MyLog.quickToast("Failed to parse SurveyQuestion object.");
        }

        frag.setArguments(args);
        return frag;
    }
}
