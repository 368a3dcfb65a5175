/*
 * Tests the survey module of project 12. openSurveys waits for the first survey's title, and each
 * SurveyActivity is built with Robolectric from the intent that the list or an internal link
 * started. tapAnswer finds an answer row among those laid out and taps its inner container, and
 * tapContinue presses continue and lets 100 ms pass. The tests cover validation toasts, the order
 * of checkbox answers, the user inputs the backend receives per answer and on finishing, refusing
 * a completed survey, and the toasts when a survey can't be loaded.
 */
package io.bridarel.preview.project.module.survey;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.link.MyLinkHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The survey module (type 12) against the backend stand-in's survey module 108: the list of surveys,
 * taking one question by question, and opening one through an internal link.
 */
public class SurveyTest extends AppTestCase {

    private static ProjectActivity openSurveys() {
        ProjectActivity projectActivity = openProject(12);
        // Waiting for a survey title makes sure the list's data has arrived, not only its
        // fragment.
        idleUntil(() -> visibleTexts(projectActivity).contains("Your visit"));
        return projectActivity;
    }

    /** Taps the answer row with this text in the current question. */
    private static void tapAnswer(SurveyActivity activity, String answer) {
        // Only rows laid out at this moment are searched; an answer scrolled off screen counts as
        // missing.
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_answers_checkbox);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_answer)).getText().toString().equals(answer)) {
                row.findViewById(R.id.rl_inner_container).performClick();
                return;
            }
        }
        // Failing loudly with the answer's text keeps a mistyped answer from passing silently.
        throw new AssertionError("No answer " + answer);
    }

    private static void tapContinue(SurveyActivity activity) {
        activity.findViewById(R.id.b_continue).performClick();
        // The 100 ms give the question change or the toast time to happen before the next
        // assertion.
        idleFor(100);
    }

    @Test
    public void listsTheSurveysAndOpensOne() {
        ProjectActivity projectActivity = openSurveys();
        List<String> texts = visibleTexts(projectActivity.findViewById(R.id.rv_list_surveys));
        // The first text of the list is the module's intro, shown above the survey cards.
        assertEquals("Tell us about your day. Each survey takes a minute.", texts.get(0));
        assertTrue(texts.containsAll(asList("Your visit", "Three short questions.", "Food")));

        // findViewById returns the first card, the one for Your visit; the intent carries that
        // survey and its container as JSON strings.
        projectActivity.findViewById(R.id.cv_main).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("surveyObjectString").contains("Your visit"));
        // The container string is pretty-printed JSON, hence the spaces around the colon.
        assertTrue(intent.getStringExtra("surveyContainerObjectString").contains("\"pmId\" : 108"));
    }

    @Test
    public void answersEachQuestionAndFinishes() {
        ProjectActivity projectActivity = openSurveys();
        projectActivity.findViewById(R.id.cv_main).performClick();
        // Robolectric records started activities without launching them, so the intent is replayed
        // into a built activity.
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, nextStartedActivity()).setup().get();
        // The 600 and 1200 ms waits let the screen's timed transitions finish.
        idleFor(600);
        assertTrue(visibleTexts(activity).containsAll(asList("Your visit", "3 questions total", "Start")));

        activity.findViewById(R.id.b_start).performClick();
        idleFor(1200);
        assertTrue(visibleTexts(activity).containsAll(asList("Question 1 of 3", "How did you hear about the event?",
                "Select an answer.", "A friend", "The website", "A poster")));

        // Continue does nothing before an answer is chosen
        tapContinue(activity);
        assertEquals("Please select an answer to continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).contains("Question 1 of 3"));

        // nor once the only chosen option is unticked again
        tapAnswer(activity, "A poster");
        tapAnswer(activity, "A poster");
        // Resetting means the check below can only pass on a new toast, not on the one from the
        // first attempt.
        ShadowToast.reset();
        tapContinue(activity);
        assertEquals("Please select an answer to continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).contains("Question 1 of 3"));

        tapAnswer(activity, "A friend");
        // This question allows one answer, so the second tap replaces the first and only The
        // website is sent.
        tapAnswer(activity, "The website");
        tapContinue(activity);
        assertTrue(visibleTexts(activity).containsAll(asList("Question 2 of 3", "Select all that apply.")));

        // Checkbox answers are joined in the order they were ticked
        tapAnswer(activity, "Closing");
        tapAnswer(activity, "Workshops");
        tapAnswer(activity, "Opening");
        // Workshops is ticked, then unticked, so the joined answer is Closing|Opening.
        tapAnswer(activity, "Workshops");
        tapContinue(activity);
        assertTrue(visibleTexts(activity).contains("Question 3 of 3"));

        ((MaterialEditText) activity.findViewById(R.id.met_open_response)).setText("A great day");
        tapContinue(activity);
        idleFor(1200);
        assertTrue(visibleTexts(activity).containsAll(asList("Thank you.", "Your answers help us plan the next event.")));

        // Each answer reached the stand-in as a user input of the survey module
        idleUntil(() -> receivedInputs(2).size() == 1 && receivedInputs(3).size() == 1 && receivedInputs(4).size() == 1);
        JsonNode radio = receivedInputs(2).get(0);
        assertEquals(108, radio.path("pmId").asInt());
        // arg1 carries the question's id and arg2 the chosen text; the checkbox and open answers
        // are read from arg4.
        assertEquals("11", radio.path("arg1").asText());
        assertEquals("The website", radio.path("arg2").asText());
        assertEquals("Closing|Opening", receivedInputs(3).get(0).path("arg4").asText());
        assertEquals("A great day", receivedInputs(4).get(0).path("arg4").asText());
        // No input of kind 5 yet: only the finish button below sends it.
        assertTrue(receivedInputs(5).isEmpty());

        activity.findViewById(R.id.b_finish).performClick();
        assertTrue(activity.isFinishing());
        idleUntil(() -> receivedInputs(5).size() == 1);
        // arg1 is the survey's id, 1 here and 2 for the linked survey in the next test.
        assertEquals("1", receivedInputs(5).get(0).path("arg1").asText());

        // The list now shows the survey as completed, and it can't be taken again
        ProjectActivity again = openSurveys();
        assertTrue(visibleTexts(again).contains("You have completed this survey."));
        again.findViewById(R.id.cv_main).performClick();
        // A completed survey's card shows a toast instead of starting the survey screen.
        assertEquals("You've already completed this survey!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takesTheSurveyOfAnInternalLinkOnce() {
        ProjectActivity projectActivity = openSurveys();
        // The link names module 108 and survey 2, the one titled Food.
        MyLinkHelper.goToLink("internal://108/SurveyActivity/2");
        Intent intent = nextStartedActivity();
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        idleUntil(() -> visibleTexts(activity).contains("Food"));
        assertTrue(visibleTexts(activity).contains("1 questions total"));
        activity.findViewById(R.id.b_start).performClick();
        idleFor(1200);
        tapAnswer(activity, "Good");
        tapContinue(activity);
        idleFor(1200);
        activity.findViewById(R.id.b_finish).performClick();
        idleUntil(() -> receivedInputs(5).size() == 1);
        assertEquals("2", receivedInputs(5).get(0).path("arg1").asText());

        // Back on the list, which refreshes its cards on resume: the card without a short
        // description now tells the survey is completed
        RecyclerView list = (RecyclerView) projectActivity.findViewById(R.id.rv_list_surveys);
        // Rebinding the cards plays the part of the refresh the list does on resume.
        list.getAdapter().notifyDataSetChanged();
        idleFor(100);
        assertTrue(visibleTexts(list).contains("You have completed this survey."));

        // The link now closes the survey at once
        SurveyActivity again = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // Replaying the same intent now ends the activity before its start screen shows.
        idleUntil(again::isFinishing);
        assertFalse(visibleTexts(again).contains("Start"));
    }

    @Test
    public void aSurveyLinkThatCannotBeLoadedSaysSo() throws Exception {
        // From the portal nothing of the surveys is cached yet
        openProject(7);
        // Opened from project 7, the survey has to be fetched, which fails once HTTP is stopped.
        MyLinkHelper.goToLink("internal://108/SurveyActivity/1");
        Intent intent = nextStartedActivity();
        // HTTP stops only after the intent exists and restarts in finally, so later tests in the
        // same JVM find the backend answering.
        backend.stopHttp();
        try {
            SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
            idleUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the loading mask must be hidden, not left covering the screen.
            assertEquals(View.GONE, activity.findViewById(R.id.v_mask_loading).getVisibility());
        } finally {
            backend.restartHttp();
        }

        // The data has no survey 99 in module 108, so the activity shows a not-found toast and
        // finishes.
        MyLinkHelper.goToLink("internal://108/SurveyActivity/99");
        SurveyActivity unknown = Robolectric.buildActivity(SurveyActivity.class, nextStartedActivity()).setup().get();
        idleUntil(unknown::isFinishing);
        assertEquals("This survey could not be found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surveysThatComeAfterTheUserLeftAreDropped() {
        // The getSurveys answer is held back while the user leaves; the title must stay Welcome.
        ProjectActivity projectActivity = leaveTheModuleBeforeItsAnswer(12, "modules/survey/getSurveys", 0);
        assertEquals("Welcome", projectActivity.getSupportActionBar().getTitle());
    }
}
