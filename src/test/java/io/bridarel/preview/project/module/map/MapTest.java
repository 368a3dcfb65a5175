/*
 * Robolectric tests of the map module, type 2. The tests read markers as the map view's children,
 * in item order, each named by its content description. _mapView waits until both markers exist,
 * _mapMapFragment finds the map page among the module fragment's children, and _assertCamera reads
 * that page's camera. Item screens are built by hand from the intents recorded when the project
 * screen, a list row or the link helper start them.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.link.MyLinkHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map module (type 2) against the backend stand-in's data: frames Campus (45.5048, -73.5772,
 * zoom 15) and Downtown (45.5017, -73.5673, zoom 13); items Main Library (21, with banner and
 * description) and Student Centre (22, neither).
 */
public class MapTest extends AppTestCase {

    @Test
    public void theMapShowsAMarkerPerItemFrameButtonsMoveTheCameraAndAMarkerLeadsToItsItem() {
        ProjectActivity project = openProject(2);
        MapView mapView = _mapView(project);
        MapMapFragment fragment = _mapMapFragment(project);
        // There is one child per item, in the order the items come.
        assertEquals(2, mapView.getChildCount());
        assertEquals("Main Library", mapView.getChildAt(0).getContentDescription());
        assertEquals("Student Centre", mapView.getChildAt(1).getContentDescription());
        // The camera starts on the first frame, Campus.
        _assertCamera(fragment, 45.5048, -73.5772, 15);
        assertTrue(visibleTexts(project).containsAll(Arrays.asList("Map", "List of Locations", "Campus", "Downtown", "Select a location.")));

        // Each frame button moves the camera to that frame's target and zoom. Going back to Campus
        // afterwards shows the move works in both directions.
        findText(project.findViewById(R.id.ll_map_frame_buttons), "Downtown").performClick();
        _assertCamera(fragment, 45.5017, -73.5673, 13);
        findText(project.findViewById(R.id.ll_map_frame_buttons), "Campus").performClick();
        _assertCamera(fragment, 45.5048, -73.5772, 15);

        // Selecting a marker fills the info card and dims the other markers: the selected one
        // keeps alpha 1, and the rest drop to 0.5.
        mapView.getChildAt(0).performClick();
        assertEquals("Main Library", ((TextView) project.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Open 8 to 22", ((TextView) project.findViewById(R.id.tv_short_description)).getText().toString());
        assertEquals(1f, mapView.getChildAt(0).getAlpha(), 0);
        assertEquals(0.5f, mapView.getChildAt(1).getAlpha(), 0);

        project.findViewById(R.id.fab_navigate).performClick();
        Intent navigation = nextStartedActivity();
        // The navigation URI carries the selected item's own coordinate, which is neither frame's
        // centre.
        assertEquals("google.navigation:q=45.5035,-73.576", navigation.getDataString());
        // A package is set on the intent, so only that maps app is asked to handle it.
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        project.findViewById(R.id.fab_info).performClick();
        MapItemActivity item = Robolectric.buildActivity(MapItemActivity.class, nextStartedActivity()).setup().get();
        assertTrue(visibleTexts(item).containsAll(Arrays.asList("Main Library", "Open 8 to 22", "Navigate Here",
                "Three floors of books, quiet rooms and a cafe.")));
        // Banner image, then the static map
        assertEquals(2, ((ViewPager) item.findViewById(R.id.vp_banner)).getAdapter().getCount());
    }

    @Test
    public void aRowOfTheListOpensItsItemWhoseNavigateRowStartsNavigation() {
        ProjectActivity project = openProject(2);
        ((ViewPager) project.findViewById(R.id.vp_main)).setCurrentItem(1);
        // The list page fills asynchronously after the page switch, so the test waits for a row's
        // text first.
        idleUntil(() -> findText(project.findViewById(R.id.vp_main), "Student Centre") != null);
        ((View) findText(project.findViewById(R.id.vp_main), "Student Centre").getParent()).performClick();
        MapItemActivity item = Robolectric.buildActivity(MapItemActivity.class, nextStartedActivity()).setup().get();
        assertTrue(visibleTexts(item).containsAll(Arrays.asList("Student Centre", "Clubs and services",
                "No further description currently available.")));
        // No banner: the static map alone, without tabs
        assertEquals(1, ((ViewPager) item.findViewById(R.id.vp_banner)).getAdapter().getCount());
        // With a single page, the banner's tab strip is hidden.
        assertEquals(View.GONE, item.findViewById(R.id.psts_banner).getVisibility());

        ((View) findText(item.findViewById(R.id.ll_links), "Navigate Here").getParent()).performClick();
        // The navigate row uses Student Centre's own coordinate.
        assertEquals("google.navigation:q=45.506,-73.579", nextStartedActivity().getDataString());
    }

    @Test
    public void aLinkToAnItemLoadsTheMapAndShowsTheItem() {
        openProject(2);
        // The link leads to item 21, Main Library. Its screen loads the item after it opens, hence
        // the wait for the name.
        MyLinkHelper.goToLink("internal://110/MapActivity/21");
        MapItemActivity item = Robolectric.buildActivity(MapItemActivity.class, nextStartedActivity()).setup().get();
        idleUntil(() -> visibleTexts(item).contains("Main Library"));
        assertTrue(visibleTexts(item).contains("Three floors of books, quiet rooms and a cafe."));
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private static MapView _mapView(ProjectActivity project) {
        // The view has to exist before its child count is read, and two children means both
        // markers are placed.
        idleUntil(() -> project.findViewById(R.id.mapview) != null && ((MapView) project.findViewById(R.id.mapview)).getChildCount() == 2);
        return (MapView) project.findViewById(R.id.mapview);
    }

    private static MapMapFragment _mapMapFragment(ProjectActivity project) {
        // The module fragment sits in fl_module_container, and the map page is one of its child
        // fragments.
        Fragment module = project.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
        for (Fragment fragment : module.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MapMapFragment) {
                return (MapMapFragment) fragment;
            }
        }
        // Throwing an AssertionError, and not returning null, makes a missing map page fail the
        // test at this point.
        throw new AssertionError("No map page");
    }

    private static void _assertCamera(MapMapFragment fragment, double lat, double longi, float zoom) {
        CameraPosition camera = fragment.googleMap.getCameraPosition();
        // The 1e-9 tolerance only allows for floating-point rounding of the frame coordinates, and
        // the zoom is compared exactly.
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(longi, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }

    @Test
    public void aMapThatComesAfterTheUserLeftIsDropped() {
        ProjectActivity project = leaveTheModuleBeforeItsAnswer(2, "modules/map/getMap", 0);
        // The title still reading "Welcome" shows that the late map answer did not take over the
        // screen.
        assertEquals("Welcome", project.getSupportActionBar().getTitle());
    }
}
