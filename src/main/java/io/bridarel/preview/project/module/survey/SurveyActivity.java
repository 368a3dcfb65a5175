/*
 * Runs one survey as three full-screen frames: an intro, a question-by-question frame and a
 * thank-you frame. onCreate either deserializes the survey and its container from intent extras,
 * or posts the module's pmId to the survey endpoint and picks the survey whose id matches pmshId.
 * Either way it ends by calling init, which styles all three frames from the survey's colours,
 * attaches the first question and fades in the intro. Each Continue click takes the current
 * fragment's answer, stores it and advances currentIndex. Past the last question the thank-you
 * frame appears, and its Finish button records completion and leaves.
 */
package io.bridarel.preview.project.module.survey;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragment;
import io.bridarel.preview.project.module.survey.questionfragment.SurveyQuestionFragmentHelper;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends BaseActivity {

    /**
     * The container supplies the pmId used for every stored answer and for the completion record;
     * surveyObject is the single survey that drives all text, colours and questions.
     */
    public SurveyContainerObject surveyContainerObject;
    public SurveyObject surveyObject;
    /**
     * Gets one entry per accepted answer, in the order the questions were answered.
     */
    ArrayList<SurveyAnswer> surveyAnswers = new ArrayList<>();

    // Constants
    public final int STATE_DISABLED = 0;
    /**
     * Matched in setContinueButtonState; these compile-time constants are what let them serve as
     * switch labels.
     */
    public final int STATE_ENABLED = 1;
    /**
     * Compared with SurveyAnswer.getPmsqhId() in storeSurveyAnswer to pick the write method.
     */
    final int QUESTION_RADIO = 1;
    final int QUESTION_CHECKBOX = 2;
    final int QUESTION_OPEN_RESPONSE = 3;

    /**
     * Zero-based position in surveyObject.getQuestions(); it reaches the list size once the last
     * question is answered.
     */
    int currentIndex = 0;

    // Frames
    @InjectView(R.id.rl_initial_frame) RelativeLayout rl_initial_frame;
    @InjectView(R.id.rl_survey_frame) RelativeLayout rl_survey_frame;
    @InjectView(R.id.rl_final_frame) RelativeLayout rl_final_frame;

    // Initial Frame
    @InjectView(R.id.rl_main_container) RelativeLayout rl_main_container;
    @InjectView(R.id.tv_name) TextView tv_name;
    @InjectView(R.id.tv_description) TextView tv_description;
    @InjectView(R.id.tv_preview_info) TextView tv_preview_info;
    /**
     * Declared as a TextView but styled and clicked like a button in init.
     */
    @InjectView(R.id.b_start) TextView b_start;


    // Survey Frame
    @InjectView(R.id.tv_progress) TextView tv_progress;
    @InjectView(R.id.rcpb_progress) RoundCornerProgressBar rcpb_progress;
    @InjectView(R.id.b_continue) TextView b_continue;

    // Final Frame
    @InjectView(R.id.tv_ending_message) TextView tv_ending_message;
    @InjectView(R.id.tv_thank_you) TextView tv_thank_you;
    @InjectView(R.id.b_finish) Button b_finish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        ButterKnife.inject(this);


        // Get serialized SurveyObject if available
        Bundle extras = getIntent().getExtras();
        // The network fetch is skipped only when both serialized strings are present; if either is
        // missing, the survey is fetched from the server.
        final String serialContainer = extras.getString("surveyContainerObjectString");
        final String serialFallback = extras.getString("surveyObjectString");

        if (serialContainer != null && serialFallback != null) {

            try {
                ObjectMapper mapper = new ObjectMapper();
                surveyObject = mapper.readValue(serialFallback, SurveyObject.class);
                surveyContainerObject = mapper.readValue(serialContainer, SurveyContainerObject.class);
            } catch (Exception e) {
                MyLog.quickToast("JSON Parse Error in SurveyActivity, onCreate()");
            }

            // In this branch init runs synchronously inside onCreate, with no loading mask and no
            // check for an already finished survey.
            init();
        }
        else {
            // No Survey Object, so fetch it from the server.
            loadingMask(true);

            // Get necessary model variables
            final String serialModule = extras.getString("moduleHeaderString");
            final String pmshId = extras.getString("pmshId");


            ModuleHeader moduleHeader = null;
            try {
                ObjectMapper mapper = new ObjectMapper();
                moduleHeader = mapper.readValue(serialModule, ModuleHeader.class);
            } catch (Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }


            // The module's pmId is the only post parameter; the server answer is expected to be a
            // SurveyContainerObject holding every survey of that module.
            Map<String, String> postPairs = new HashMap<>();
            postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));


            new MyRequestHelper()
                    .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_SURVEY))
                    .setPostPairs(postPairs)
                    .request(new MyRequestCallback() {
                        @Override
                        public void onFailure(MyResponse myResponse, IOException e) {
                            // e is null for a non-2xx response.
                            MyLog.quickLog(String.valueOf(e));
                            loadingMask(false);
                            MyLog.quickToast("Something went wrong.");
                        }

                        @Override
                        public void onSuccess(MyResponse myResponse, String responseString) {

                            try {
                                // Parsing happens off the caller, so surveyContainerObject and
                                // surveyObject are set only inside onParseFinished, and init must
                                // wait for it.
                                MyJSONParse.asyncParse(responseString, SurveyContainerObject.class, new MyJSONParseCallback() {
                                    @Override
                                    public void onParseFinished(Object object) {

                                        surveyContainerObject = (SurveyContainerObject) object;

                                        // Get the Survey with proper pmshId
                                        int selectedSurveyId = Integer.parseInt(pmshId);
                                        // When several surveys share the id, the last match wins.
                                        // When none match, surveyObject keeps its earlier value,
                                        // which is null on first load, and the screen closes.
                                        for (SurveyObject so: surveyContainerObject.getSurveys()) {
                                            if (so.getId() == selectedSurveyId)
                                                surveyObject = so;
                                        }

                                        if (surveyObject == null) {
                                            MyLog.quickToast("This survey could not be found.");
                                            onBackPressed();
                                            return;
                                        }

                                        // A completed survey is not shown again; the activity
                                        // backs out before init runs.
                                        if (UserInputRead.hasSurveyBeenFinished(surveyObject.getId())) {
                                            // User has already completed the survey, do not open.
                                            MyLog.quickLog("You've already completed this survey!");
                                            onBackPressed();
                                            return;
                                        }

                                        loadingMask(false);

                                        init();
                                    }
                                });
                            }
                            catch (Exception e) {
                                MyLog.quickLog("Something went wrong.");
                            }
                        }
                    });
        }
    }

    /**
     * Shows or hides both the dimming view and its spinner together. The two are looked up by id
     * on every call because they are not injected fields.
     */
    private void loadingMask(Boolean show) {
        int visibility = View.GONE;
        if (show) visibility = View.VISIBLE;

        View v_mask_loading = (View) findViewById(R.id.v_mask_loading);
        ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        v_mask_loading.setVisibility(visibility);
        pb_loading.setVisibility(visibility);
    }

    /**
     * Requires surveyObject and surveyContainerObject to be set and the survey to have at least
     * one question, because updateQuestion reads index 0. Each frame is styled in order; the intro
     * frame is revealed only at the end.
     */
    private void init() {
        // Set some styles that apply globally to Survey
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
            getWindow().setNavigationBarColor(Color.parseColor(surveyObject.getDarkBgColor()));
        }

        // Initial Frame
        rl_main_container.setBackgroundColor(Color.parseColor(surveyObject.getBgColor()));
        // Name, description and preview text use the same text colour with falling alpha arguments
        // 87, 54 and 24, so each line is drawn fainter than the one above.
        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 87)));
        tv_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        tv_preview_info.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 24)));
        b_start.setTextColor(Color.parseColor(surveyObject.getTextColor()));
        b_start.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));

        Typeface queryCTM = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface queryCT = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        Typeface queryPHT = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

        tv_name.setTypeface(queryCTM);
        tv_description.setTypeface(queryCT);
        tv_preview_info.setTypeface(queryCT);
        b_start.setTypeface(queryCTM);

        tv_name.setText(surveyObject.getName());
        tv_description.setText(surveyObject.getDescription());
        // A survey with five questions shows "5 questions total".
        tv_preview_info.setText(Integer.toString(surveyObject.getQuestions().size()) + " questions total");
        b_start.setText("Start");
        b_start.setAllCaps(true);

        b_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the survey frame.
                setFrame(2);
            }
        });


        // Survey Frame
        Typeface queryCTL = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        tv_progress.setTypeface(queryCTL);
        b_continue.setTypeface(queryCTM);

        tv_progress.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getTextColor(), 54)));
        rcpb_progress.setProgressColor(Color.parseColor(surveyObject.getAccentColor()));
        b_continue.setTextColor(Color.parseColor(surveyObject.getTextColor()));
        b_continue.setBackground(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getAccentColor())));

        // Placeholder text, overwritten a few lines below when updateQuestion runs for index 0.
        tv_progress.setText("Question x out of y");
        b_continue.setText("Continue");
        b_continue.setAllCaps(true);

        // The bar's maximum is the question count, so one unit of progress equals one question.
        rcpb_progress.setMax(surveyObject.getQuestions().size());
        // A starting value only; the updateQuestion call just below animates it to 0.
        rcpb_progress.setProgress(0.3f);


        b_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishQuestion();
            }
        });


        // Reset so the first question is always the one attached here, even if init runs again.
        currentIndex = 0;
        // The first fragment is attached while the survey frame is still hidden, so the first
        // question is already in place when Start reveals it.
        updateQuestion();

        // Final Frame
        tv_thank_you.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 87)));
        tv_ending_message.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getEndTextColor(), 54)));
        // The final frame swaps its colours: the button text uses the end background colour, and
        // the button fill uses the end text colour.
        b_finish.setTextColor(Color.parseColor(surveyObject.getEndBgColor()));
        b_finish.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(surveyObject.getEndTextColor())));
        rl_final_frame.setBackgroundColor(Color.parseColor(surveyObject.getEndBgColor()));

        tv_thank_you.setTypeface(queryPHT);
        tv_ending_message.setTypeface(queryCT);
        b_finish.setTypeface(queryCTM);

        tv_thank_you.setText("Thank you.");
        tv_ending_message.setText(surveyObject.getEndMessage());
        b_finish.setText("Finish");
        b_finish.setAllCaps(true);

        b_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completion is written only when Finish is pressed; leaving from the thank-you
                // frame any other way records nothing.
                UserInputWrite.surveyFinished(surveyContainerObject.getPmId(), surveyObject.getId());
                onBackPressed();
            }
        });

        setFrame(1);
    }

    /**
     * Disabled draws the accent colour at alpha argument 24 and blocks clicks; enabled restores
     * the full accent colour. Any other value leaves the button unchanged.
     */
    public void setContinueButtonState(int state) {
        switch (state) {
            case STATE_DISABLED:
                b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(
                        Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getAccentColor(), 24))));
                b_continue.setClickable(false);
                break;
            case STATE_ENABLED:
                b_continue.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(
                        Color.parseColor(surveyObject.getAccentColor())));
                b_continue.setClickable(true);
            default:
                break;
        }
    }

    /**
     * Set by _setQuestionFragment and read by finishQuestion; it always refers to the fragment
     * shown for currentIndex.
     */
    SurveyQuestionFragment currentSurveyQuestionFragment;

    /**
     * A question can only be completed once its fragment reports an answer. A null or empty answer
     * (every option unticked, the text deleted) produces a toast and leaves the index unchanged.
     */
    public void finishQuestion() {
        // getSurveyAnswer is called again for the list entry and for storage, so it must keep
        // returning the same answer between calls.
        if (currentSurveyQuestionFragment.getSurveyAnswer() == null || currentSurveyQuestionFragment.getSurveyAnswer().getArg1().isEmpty()) {
            MyLog.quickToast("Please select an answer to continue.");
            return;
        }

        // Local backup value
        surveyAnswers.add(currentSurveyQuestionFragment.getSurveyAnswer());
        storeSurveyAnswer(currentSurveyQuestionFragment.getSurveyAnswer());

        // Move to the next question.
        nextQuestion();
    }

    /**
     * Type 1 is written as a radio answer, 2 as a checkbox answer and 3 as an open response. Any
     * other type id writes nothing, yet finishQuestion still advances.
     */
    public void storeSurveyAnswer(SurveyAnswer surveyAnswer) {
        switch (surveyAnswer.getPmsqhId()) {
            case QUESTION_RADIO:
                UserInputWrite.surveyRadioAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(),
                        surveyAnswer.getArg1());
                break;
            case QUESTION_CHECKBOX:
                UserInputWrite.surveyCheckboxAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(),
                        surveyAnswer.getArg1());
                break;
            case QUESTION_OPEN_RESPONSE:
                UserInputWrite.surveyOpenResponseAnswer(surveyContainerObject.getPmId(), surveyAnswer.getPmsqdId(),
                        surveyAnswer.getArg1());
                break;
        }
    }

    /**
     * The bounds check comes before updateQuestion, because updateQuestion would read past the
     * list. With three questions, answering index 2 makes currentIndex 3; 3 > 2, so the final
     * frame is shown instead.
     */
    private void nextQuestion() {
        // Disable the continue button
        setContinueButtonState(STATE_DISABLED);

        // Increment Question index
        incrementQuestionIndex();

        // Check if last question
        ArrayList<SurveyQuestion> sqList = surveyObject.getQuestions();
        if (currentIndex > sqList.size() - 1) {
            // End Survey Finish Screen
            setFrame(3);
            return;
        }

        // Update the Question
        updateQuestion();
    }

    private void incrementQuestionIndex() {
        currentIndex++;
    }

    /**
     * The label is one-based while the bar tracks answered questions. At currentIndex 1 of 4 the
     * label reads "Question 2 of 4" and the bar moves to 1 of 4. The bar never reaches its
     * maximum, because the final frame replaces it first.
     */
    private void updateQuestion() {
        // Get Question
        ArrayList<SurveyQuestion> sqList = surveyObject.getQuestions();
        SurveyQuestion sQ = sqList.get(currentIndex);

        // Set the progress manually
        int progress = currentIndex;
        int total = sqList.size();
        tv_progress.setText("Question " + Integer.toString(progress+1) + " of " + Integer.toString(total));

        // ObjectAnimator needs Honeycomb; on older devices the bar keeps its earlier value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animating "progress" makes the animator call the bar's setProgress(float) on each
            // frame, easing from the current value to currentIndex over 500 ms.
            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    rcpb_progress,
                    "progress",
                    progress);
            animation.setDuration(500);
            animation.setInterpolator(new MaterialInterpolator());
            animation.start();
        }

        // No answer yet, so disable the continue button.
        setContinueButtonState(STATE_DISABLED);

        // Set the appropriate SurveyQuestionFragment
        _setQuestionFragment(SurveyQuestionFragmentHelper.getFragmentForQuestion(sQ));
    }

    /**
     * The fragment reference is stored before the transaction, so finishQuestion always queries
     * the fragment being displayed in fl_questions.
     */
    private void _setQuestionFragment(SurveyQuestionFragment sqf) {
        currentSurveyQuestionFragment = sqf;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.fl_questions, sqf);
        transaction.commit();

        // commit only schedules the replace; running it now means the fragment is attached before
        // this method returns, rather than on a later pass of the main loop.
        fm.executePendingTransactions();
    }


    /**
     * 1 comes from init, 2 from the Start button and 3 from nextQuestion; setFrame expects only
     * these three values.
     */
    private final int FRAME_INITIAL = 1;
    private final int FRAME_SURVEY = 2;
    private final int FRAME_FINAL = 3;

    /**
     * Any frame that is currently visible fades out over 500 ms and is set to GONE when its
     * animation ends. The requested frame then fades in after the fade-outs. Only 1, 2 or 3 select
     * a frame to show.
     */
    private void setFrame(int frameNumber) {

        View showView = null;

        switch (frameNumber) {
            case FRAME_INITIAL:
                showView = rl_initial_frame;
                break;

            case FRAME_SURVEY:
                showView = rl_survey_frame;
                break;

            case FRAME_FINAL:
                showView = rl_final_frame;
                break;
        }

        // Fade out all visible frames
        View[] frames = new View[]{rl_initial_frame, rl_survey_frame, rl_final_frame};
        // Used as the fade-in start offset. It stays 0 when nothing was visible, so the first call
        // from init fades the intro in at once; otherwise it becomes 500 and the new frame waits
        // for the old one to fade.
        int duration = 0;

        for(final View frame : frames) {

            // If the frame is shown...
            if (frame.getVisibility() == View.VISIBLE) {

                // Fade out
                Animation faOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);

                faOut.setInterpolator(new MaterialInterpolator());
                faOut.setDuration(500);
                faOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                frame.startAnimation(faOut);
                duration = 500;
            }
        }

        // Fade in the incoming frame
        Animation faIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);

        faIn.setInterpolator(new MaterialInterpolator());
        faIn.setStartOffset(duration);

        // The frame is made visible immediately, and its animation's start offset delays the
        // fade-in.
        showView.setVisibility(View.VISIBLE);
        showView.startAnimation(faIn);
    }
}
