/*
 * Robolectric tests of the gallery module, type 3. openGallery opens the module and waits for the
 * first image's name, tile finds an image tile by its caption, and colorOf reads the colour the
 * tab strip is moving to. Image screens are built by hand from the intents the earlier screen
 * recorded, with the launch options passed on when the reveal epicentre was sent. The empty-module
 * test temporarily replaces getGalleries and puts the previous endpoint back in finally.
 */
package io.bridarel.preview.project.module.gallery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.survey.SurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery module (type 3) against the backend stand-in's gallery module 107: its galleries as
 * tabs of image grids, and an image's screen with its links and related images.
 */
public class GalleryTest extends AppTestCase {

    private static ProjectActivity openGallery() {
        ProjectActivity projectActivity = openProject(3);
        idleUntil(() -> visibleTexts(projectActivity).contains("The lake"));
        return projectActivity;
    }

    /** The image tile, under root, whose name is name. */
    private static View tile(View root, String name) {
        // Only a TextView with id tv_name counts as a match, so a description with the same text
        // is never taken. The tile image is then looked up among that caption's siblings.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(name) && root.getId() == R.id.tv_name) {
            return ((View) root.getParent()).findViewById(R.id.iv_gallery_item);
        }
        // The search goes depth first in child order, so the first matching caption wins; it
        // returns null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int colorOf(View tabStrip) {
        // The strip background is a TransitionDrawable whose layer 1 is the drawable the
        // transition ends on, and the colour is the first layer inside that.
        LayerDrawable layers = (LayerDrawable) ((TransitionDrawable) tabStrip.getBackground()).getDrawable(1);
        return ((ColorDrawable) layers.getDrawable(0)).getColor();
    }

    @Test
    public void showsEachGalleryAsATabOfImages() {
        ProjectActivity projectActivity = openGallery();
        assertTrue(visibleTexts(projectActivity.findViewById(R.id.psts_main)).containsAll(asList("Campus", "Event")));
        // Descriptions are HTML; the main hall has none
        assertTrue(visibleTexts(projectActivity.findViewById(R.id.vp_main)).containsAll(asList(
                "The lake", "The lake behind the main hall.", "The forest", "Trails around the campus.", "The main hall")));

        ViewPager pager = (ViewPager) projectActivity.findViewById(R.id.vp_main);
        pager.setCurrentItem(1);
        // A fixed wait lets the page change and the strip's colour transition finish.
        idleFor(300);
        assertEquals(Color.parseColor("#4527A0"), colorOf(projectActivity.findViewById(R.id.psts_main)));
        assertTrue(visibleTexts(pager).containsAll(asList("The stage", "The crowd")));
    }

    @Test
    public void opensAnImageWithItsLinksAndRelatedImages() {
        ProjectActivity projectActivity = openGallery();
        // Clicking a tile starts the image screen for a result, with the click point sent as the
        // epicentre extra.
        tile(projectActivity.findViewById(R.id.vp_main), "The lake").performClick();
        ShadowActivity.IntentForResult started = shadowOf(projectActivity).getNextStartedActivityForResult();
        assertNotNull(started.intent.getParcelableExtra(GalleryImageActivity.EXTRA_EPICENTER));
        // Passing the recorded launch options builds the screen as it was launched.
        GalleryImageActivity lake = Robolectric.buildActivity(GalleryImageActivity.class, started.intent, started.options).setup().get();

        // The text and the bottom block wait for the reveal, which Robolectric does not play; the
        // links and the related images are in place beneath
        assertEquals("The lake", ((TextView) lake.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup links = (ViewGroup) lake.findViewById(R.id.ll_links);
        assertEquals(asList("Take the survey", "Lake website"), visibleTexts(links));
        View related = lake.findViewById(R.id.agv_gallery_images);
        // Related images load asynchronously, so the test waits until any text shows in that grid.
        idleUntil(() -> !visibleTexts(related).isEmpty());
        // The lake, the image being shown, is not among its own related images, and the main hall
        // adds no description line.
        assertEquals(asList("The forest", "Trails around the campus.", "The main hall"), visibleTexts(related));

        // A web link opens the browser, an internal one the module's screen
        links.getChildAt(1).performClick();
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/lake", browser.getDataString());
        links.getChildAt(0).performClick();
        Intent survey = nextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The internal link passes the survey's id as a string extra.
        assertEquals("1", survey.getStringExtra("pmshId"));

        // A related image opens, without the reveal, with its own related images and no links
        tile(related, "The forest").performClick();
        Intent forestIntent = nextStartedActivity();
        // The forest is opened from inside the image screen, so no epicentre is sent and no reveal
        // plays.
        assertFalse(forestIntent.hasExtra(GalleryImageActivity.EXTRA_EPICENTER));
        GalleryImageActivity forest = Robolectric.buildActivity(GalleryImageActivity.class, forestIntent).setup().get();
        // The "Related images" heading appears only after that image's data has loaded.
        idleUntil(() -> visibleTexts(forest).contains("Related images"));
        assertTrue(visibleTexts(forest).containsAll(asList("The forest", "Description", "Trails around the campus.", "The lake")));
        // The forest has no links, so the Links heading is not shown.
        assertFalse(visibleTexts(forest).contains("Links"));
    }

    @Test
    public void anEmptyGalleryModuleStopsLoading() {
        Backend.Endpoint[] galleries = {null};
        // The handler answers with an empty JSON array, and galleries[0] keeps what backend.on
        // returns so the finally block can restore it.
        galleries[0] = backend.on("modules/gallery/getGalleries", request -> "[]");
        try {
            ProjectActivity projectActivity = openProject(3);
            // With no text to wait for, a fixed wait is used, after which the loading spinner must
            // be gone and not left spinning.
            idleFor(1000);
            assertEquals(View.GONE, projectActivity.findViewById(R.id.cpb_loading).getVisibility());
        } finally {
            backend.on("modules/gallery/getGalleries", galleries[0]);
        }
    }

    @Test
    public void galleriesThatComeAfterTheUserLeftAreDropped() {
        ProjectActivity projectActivity = leaveTheModuleBeforeItsAnswer(3, "modules/gallery/getGalleries", 0);
        // The title still reading "Welcome" shows that the late gallery answer did not take over
        // the screen.
        assertEquals("Welcome", projectActivity.getSupportActionBar().getTitle());
    }
}
