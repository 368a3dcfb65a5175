/*
 * Drives the portal module of project 7. openPortal opens the project once per test, then waits
 * until the portal fragment fills the module container and its last gallery caption has drawn.
 * module() reads which fragment that container holds. The tests check the portal's rows and grid,
 * then opening a gallery image, a grid tile and the hero view, and the title after the user leaves
 * before the portal answers.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.project.module.gallery.GalleryImageActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static io.bridarel.preview.project.module.customlist.CustomListTest.withText;

/**
 * The portal module (type 7): its rows from the stand-in, and the ways it leads to other modules.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class PortalTest extends AppTestCase {

    /**
     * Set by the first openPortal call and kept for the rest of the test, so later calls wait on
     * the same activity instead of opening the project again.
     */
    private ProjectActivity activity;

    @Test
    public void showsItsRowsAndAGalleryImageOpensTheImageScreen() {
        openPortal();
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.containsAll(Arrays.asList("Welcome to Preview Day", "Everything about the day in one place",
                "Doors open at 8:30. Badges are at the front desk.", "Last year", "A few pictures", "Main hall", "The keynote", "Terrace")));
        // The grid lists the project's modules but the portal
        assertTrue(texts.containsAll(Arrays.asList("Saved", "FAQ", "Web", "Check-In")));
        assertFalse(texts.contains("Home"));
        // Leaving the portal out of the grid leaves it in the project
        assertEquals("Welcome", ModuleModel.getModuleHeaderFromPmId(101).getName());
        // Title and caption rows differ only in text colour, so each is found by its text and its
        // colour compared.
        assertEquals(Color.parseColor("#212121"), withText(activity.findViewById(R.id.ll_main), "Last year").getCurrentTextColor());
        assertEquals(Color.parseColor("#757575"), withText(activity.findViewById(R.id.ll_main), "A few pictures").getCurrentTextColor());

        ((View) withText(activity.findViewById(R.id.ll_main), "Main hall").getParent()).findViewById(R.id.iv_gallery_item).performClick();
        // The image screen gets the tapped image as a pretty-printed JSON string extra, hence the
        // spaces around the colon in the name check.
        Intent intent = nextStartedActivity();
        assertEquals(GalleryImageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("galleryImageString").contains("\"name\" : \"Main hall\""));
    }

    @Test
    public void aGridTileSelectsItsModuleAndTheHeroButtonLaunchesItsOwn() {
        openPortal();
        ((View) withText(activity.findViewById(R.id.ll_main), "FAQ").getParent()).performClick();
        // The module swap is asynchronous, so the test polls until the container holds the FAQ
        // fragment before reading the drawer.
        idleUntil(() -> module() instanceof FaqFragment);
        assertEquals("Questions", ((NavigationView) activity.findViewById(R.id.nv_modules)).getCheckedItem().getTitle().toString());

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nv_modules)).getMenu();
        // Selecting the drawer's first item goes back to the portal; openPortal then only waits,
        // because the activity is already set.
        drawer.performIdentifierAction(drawer.getItem(0).getItemId(), 0);
        openPortal();
        // The hero view at the top of the portal stands for another module, here People, and
        // tapping it opens that module's custom list.
        ModuleView hero = activity.findViewById(R.id.mv_hero_module);
        assertEquals("People", ((TextView) hero.findViewById(R.id.tv_module_view_name)).getText().toString());
        hero.performClick();
        idleUntil(() -> module() instanceof CustomListFragment && visibleTexts(activity).contains("Directory"));
    }

    @Test
    public void aPortalThatComesAfterTheUserLeftIsDropped() {
        ProjectActivity project = leaveTheModuleBeforeItsAnswer(7, "modules/portal/getPortal", 1);
        assertEquals("Directory", project.getSupportActionBar().getTitle());
    }

    private void openPortal() {
        if (activity == null) {
            activity = openProject(7);
        }
        // Waiting for the last gallery caption as well as the fragment ensures the portal data has
        // been bound before any assertion.
        idleUntil(() -> module() instanceof PortalFragment && visibleTexts(activity).contains("Terrace"));
    }

    private Object module() {
        // The fragment in the module container is the module shown now; this is null before any
        // module is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
    }
}
