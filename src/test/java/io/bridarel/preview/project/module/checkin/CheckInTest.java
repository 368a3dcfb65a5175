/*
 * Tests the check-in module with a granted location permission and a last known GPS position set
 * through Robolectric's location manager shadow. Each test opens the project screen, waits for the
 * check-in button and reads the result from the button's text and from toasts. Two tests change
 * the backend's check-in module data in place and restore it in finally, because that data is
 * shared with the tests that follow.
 */
package io.bridarel.preview.project.module.checkin;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.booking.BookingTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInTest extends AppTestCase {

    // The data file's location: Main Entrance, 200 m around this point
    private static final double LAT = 45.5017, LONGI = -73.5673;

    /**
     * Runs before each test, so the module can read the device's position.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device's last known position, as the location manager keeps it. */
    private static void _deviceAt(Double lat, Double longi) {
        // The GPS provider is enabled on every call, so each test starts from a usable provider.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = null;
        // A null latitude leaves the location null, which clears the last known position; the
        // longitude is then ignored.
        if (lat != null) {
            location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(longi);
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static ProjectActivity _openCheckIn() {
        ProjectActivity activity = openProject(18);
        idleUntil(() -> visibleTexts(activity).contains("Check In!"));
        return activity;
    }

    private static String _button(ProjectActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_check_in_button)).getText().toString();
    }

    @Test
    public void checkingInAtTheLocationSucceedsOnce() {
        // 0.0005 degrees of latitude is about 55 m north, well inside the 200 m around the point.
        _deviceAt(LAT + 0.0005, LONGI);
        ProjectActivity activity = _openCheckIn();
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("Check-In", "Main Entrance", "Check in at the main doors when you arrive.")));

        activity.findViewById(R.id.rl_check_in_button).performClick();
        // The button's text changes once the backend has accepted the check-in.
        idleUntil(() -> _button(activity).equals("Successfully checked in!"));

        // A second tap asks nothing of the backend
        activity.findViewById(R.id.rl_check_in_button).performClick();
        // Read without idling, so the toast must come straight from the tap.
        assertEquals("You've already checked in to this location.", ShadowToast.getTextOfLatestToast());

        // The backend remembers it: the module opened again shows it straight away
        BookingTest.openModule(activity, "Check-In");
        // Reopening the module loads its state again, and the check-in shows as done.
        idleUntil(() -> visibleTexts(activity).contains("Successfully checked in!"));
    }

    @Test
    public void checkingInFarAwayOrWithoutAPositionIsRefused() {
        // 0.01 degrees of latitude is about 1.1 km north, outside the 200 m.
        _deviceAt(LAT + 0.01, LONGI);
        ProjectActivity activity = _openCheckIn();
        activity.findViewById(R.id.rl_check_in_button).performClick();
        idleUntil(() -> "Failed to check in. Are you at the right location?".equals(ShadowToast.getTextOfLatestToast()));
        // A refused check-in leaves the button's text unchanged.
        assertEquals("Check In!", _button(activity));

        // No position known at all
        ShadowToast.reset();
        // The earlier toast was cleared just before, so the wait below can only match a new
        // refusal.
        _deviceAt(null, null);
        activity.findViewById(R.id.rl_check_in_button).performClick();
        idleUntil(() -> "Failed to check in. Are you at the right location?".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Check In!", _button(activity));
    }

    @Test
    public void moreThanOneLocationIsNotSupported() {
        // The module's location list is changed in the backend's data itself, so it must be
        // restored for later tests.
        ArrayNode locations = (ArrayNode) backend.module("checkIn", "116").path("checkInLocations");
        // The copy differs from the first location only by its id, 2.
        ObjectNode second = locations.get(0).deepCopy();
        second.put("id", 2);
        locations.add(second);
        try {
            ProjectActivity activity = openProject(18);
            idleUntil(() -> visibleTexts(activity).contains("Functionality for more than 1 check-in location is not yet supported. Contact ACMEAPPS if you don't understand why you're seeing this screen."));
            // The check-in frame is not shown alongside the unsupported message.
            assertTrue(!visibleTexts(activity).contains("Check In!"));
        } finally {
            // Removes the added copy at index 1, leaving the original list.
            locations.remove(1);
        }
    }

    @Test
    public void noLocationShowsNeitherFrame() {
        ArrayNode locations = (ArrayNode) backend.module("checkIn", "116").path("checkInLocations");
        // Removes the only location and keeps it for putting back.
        JsonNode only = locations.remove(0);
        try {
            ProjectActivity activity = openProject(18);
            TextView unsupported = (TextView) activity.findViewById(R.id.tv_frame_unsupported);
            // A non-empty text in the unsupported frame means the module has processed its data;
            // only then are the frames checked.
            idleUntil(() -> unsupported.getText().length() > 0);
            assertTrue(!unsupported.isShown() && !activity.findViewById(R.id.rl_frame_check_in).isShown());
        } finally {
            // The removed location is put back for later tests.
            locations.add(only);
        }
    }
}
