/*
 * Robolectric tests of the FAQ module. Each test opens project module type 10 through the
 * AppTestCase helpers and waits on the main looper with idleUntil until the expected text or tab
 * colour appears before asserting. One test wraps the getFaq endpoint so it edits the normal
 * answer, and it puts the previous endpoint back in a finally block so the shared backend is
 * unchanged for later tests. The tab colour is read from the background of the MaterialViewPager
 * title strip.
 */
package io.bridarel.preview.project.module.faq;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import backend.Backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static io.bridarel.preview.project.module.customlist.CustomListTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The FAQ module (type 10): one tab per category from the stand-in, in the category's colour, with
 * its questions and the answers they have.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class FaqTest extends AppTestCase {

    @Test
    public void showsEachCategoryWithItsQuestionsInItsColour() {
        ProjectActivity activity = openProject(10);
        // Waiting for the last question's text makes sure the asynchronously loaded list has
        // rendered before containsAll runs.
        idleUntil(() -> visibleTexts(activity).contains("Is there parking?"));
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("Questions", "General", "Travel",
                "Where is the venue?", "At the harbour.", "Take the tram to the last stop; the hall is across the square.",
                "Is there wifi?", "Yes.", "Only for bicycles.")));
        MaterialViewPager pager = activity.findViewById(R.id.mvp_main);
        // The first tab is selected on open, so the strip must already carry the first category's
        // colour.
        idleUntil(() -> tabColour(pager) == Color.parseColor("#6A1B9A"));

        // A question without a short (or full) answer shows none
        View parking = (View) withText(pager, "Is there parking?").getParent().getParent();
        assertEquals(View.GONE, parking.findViewById(R.id.tv_concise_answer).getVisibility());
        View wifi = (View) withText(pager, "Is there wifi?").getParent().getParent();
        assertEquals(View.GONE, wifi.findViewById(R.id.tv_answer).getVisibility());

        // Moving to the second tab must recolour the strip to that category's colour and must not
        // bring up the error text.
        pager.getViewPager().setCurrentItem(1);
        idleUntil(() -> tabColour(pager) == Color.parseColor("#00838F"));
        assertFalse(visibleTexts(activity).contains("Something went wrong."));
    }

    @Test
    public void aCategoryWithoutAColourKeepsTheHeaderColour() {
        // A one-element array lets the lambda reach faq[0], which holds what backend.on returns.
        // The handler calls it for the unmodified answer, and the finally block restores it.
        Backend.Endpoint[] faq = {null};
        faq[0] = backend.on("modules/faq/getFaq", request -> {
            JsonNode answer = backend.mapper.readTree(faq[0].answer(request));
            ((ObjectNode) answer.path("categories").path(1)).put("bgColor", "");
            return backend.json(answer);
        });
        try {
            ProjectActivity activity = openProject(10);
            MaterialViewPager pager = activity.findViewById(R.id.mvp_main);
            idleUntil(() -> tabColour(pager) == Color.parseColor("#6A1B9A"));
            pager.getViewPager().setCurrentItem(1);
            // A fixed wait is used because the expected colour is the one already shown, so there
            // is no change for idleUntil to wait on.
            idleFor(500);
            assertEquals(Color.parseColor("#6A1B9A"), tabColour(pager));
        } finally {
            // Restoring in finally keeps the edited endpoint from leaking into other tests even
            // when an assertion fails.
            backend.on("modules/faq/getFaq", faq[0]);
        }
    }

    @Test
    public void questionsThatComeAfterTheUserLeftAreDropped() {
        ProjectActivity activity = leaveTheModuleBeforeItsAnswer(10, "modules/faq/getFaq", 0);
        // The title still reading "Welcome" shows that the late FAQ answer did not take over the
        // screen.
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }

    private static int tabColour(MaterialViewPager pager) {
        // The strip background is expected to be a ColorDrawable, and any other drawable makes
        // this cast throw.
        return ((ColorDrawable) pager.getPagerTitleStrip().getBackground()).getColor();
    }
}
