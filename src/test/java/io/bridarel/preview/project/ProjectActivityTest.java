/*
 * Covers the project screen, whose current module is the fragment in fl_module_container, as read
 * by shownModule. Tests reach it through the "multi" passcode and its project list, through
 * openProject with a project id, or by recreating the activity. They then check which module
 * fragment is shown, the action bar title and the drawer state.
 */
package io.bridarel.preview.project;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import io.bridarel.AppTestCase;
import io.bridarel.preview.DemoInitialActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.DeadEndFragment;
import io.bridarel.preview.project.module.LockFragment;
import io.bridarel.preview.project.module.custom.customtemplate.CustomTemplateFragment;
import io.bridarel.preview.project.module.portal.PortalFragment;
import io.bridarel.preview.projectcontainer.ProjectContainerActivity;
import io.bridarel.util.MyMemory;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProjectActivityTest extends AppTestCase {

    private static Fragment shownModule(ProjectActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
    }

    @Test
    public void aContainerWithSeveralProjectsOpensTheListAndACardItsProject() {
        DemoInitialActivity demo = Robolectric.buildActivity(DemoInitialActivity.class).setup().get();
        ((EditText) demo.findViewById(R.id.met_code_input)).setText("multi");
        demo.findViewById(R.id.fab_continue).performClick();
        // A one-element array carries the intent out of the lambda, because a local variable used
        // inside it must be effectively final.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = org.robolectric.Shadows.shadowOf(demo).getNextStartedActivity()) != null);
        assertEquals(ProjectContainerActivity.class.getName(), started[0].getComponent().getClassName());

        ProjectContainerActivity list = Robolectric.buildActivity(ProjectContainerActivity.class, started[0]).setup().get();
        RecyclerView projects = list.findViewById(R.id.rv_project_list);
        // The "multi" container has two projects, so the list is read only once both cards are
        // bound.
        idleUntil(() -> projects.getChildCount() == 2);
        assertTrue(visibleTexts(projects).contains("Autumn Fair"));

        // Clicking the second card sets project 21 as current in MyMemory and starts the project
        // screen with "recreate" set to true.
        projects.getChildAt(1).performClick();
        Intent intent = nextStartedActivity();
        assertTrue(intent.getBooleanExtra("recreate", false));
        assertEquals(21, MyMemory.getCurrentProjectId());

        // Its first module has a type this app does not know
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
        idleFor(200);
        // Project 21's first module has a type the app does not know, so a DeadEndFragment with
        // its fixed message is shown instead.
        assertTrue(shownModule(project) instanceof DeadEndFragment);
        assertTrue(visibleTexts(project).contains(DeadEndFragment.MESSAGE));
    }

    @Test
    public void showsTheNamedModuleFirstAndSwitchesFromTheDrawer() {
        // Project 19 opens on its "About" module, which is not the first entry in the drawer.
        ProjectActivity activity = openProject(19);
        assertTrue(shownModule(activity) instanceof CustomTemplateFragment);
        assertEquals("About", activity.getSupportActionBar().getTitle());

        // The drawer lists the project's modules; the first one is the portal
        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nv_modules)).getMenu().performIdentifierAction(0, 0);
        idleFor(200);
        assertTrue(shownModule(activity) instanceof PortalFragment);
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aRecreatedProjectScreenShowsItsModuleAgain() {
        openProject(19);
        // projectController is the controller openProject used; recreate rebuilds the activity,
        // and the same module and title must come back.
        ProjectActivity activity = projectController.recreate().get();
        idleFor(200);
        assertTrue(shownModule(activity) instanceof CustomTemplateFragment);
        assertEquals("About", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aBlockedModuleShowsTheLockScreen() {
        ProjectActivity activity = openProject(16);
        // Blocking the current module shows a LockFragment with the given title and message, and
        // the test then expects the drawer to be open.
        activity.blockCurrentModule("No profile yet", "Create a profile to book.", true);
        idleFor(200);

        assertTrue(shownModule(activity) instanceof LockFragment);
        assertTrue(visibleTexts(shownModule(activity).getView()).containsAll(java.util.Arrays.asList("No profile yet", "Create a profile to book.")));
        assertTrue(((DrawerLayout) activity.findViewById(R.id.dl_project)).isDrawerOpen(GravityCompat.START));
    }
}
