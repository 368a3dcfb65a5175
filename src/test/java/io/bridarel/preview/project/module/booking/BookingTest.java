/*
 * Drives the booking module through Robolectric, from the project screen's drawer to the booth
 * list, a booth's line screen and the Your Bookings tab. Each test first gives the signed-in user
 * a profile, then opens the module and waits for its adapter before it reads any tab. Most
 * expected values are read from the backend's tables rather than fixed, such as a line's size
 * before joining. MyMemory's authenticated user is shared state: swapping it changes which user
 * the app's next request speaks for, which is how one test acts as both manager and visitor.
 */
package io.bridarel.preview.project.module.booking;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.bridarel.AppTestCase;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.LockFragment;
import io.bridarel.preview.project.module.booking.newbooking.BookingBoothActivity;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Builds on AppTestCase, which provides openProject, the idle helpers, visibleTexts,
 * nextStartedActivity and the shared backend whose tables and HTTP server these tests read and
 * stop.
 */
public class BookingTest extends AppTestCase {

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    /** Gives the signed-in user a profile (name and email), in the app and in the stand-in. */
    public static void giveProfile(String name, String email) {
        // The profile gets the signed-in user's own id, so the app and the backend record refer to
        // the same user.
        AuthenticatedUser user = MyMemory.getAuthenticatedUser();
        ProfileObject profile = new ProfileObject();
        profile.setId(user.getUserObject().getId());
        // The details are copied into an ArrayList because the list from Arrays.asList has a fixed
        // size.
        profile.setProfileDetails(new ArrayList<>(Arrays.asList(_detail(1, "Name", name), _detail(2, "Email", email))));
        user.getUserObject().setProfileObject(profile);
        // The changed user is stored back in MyMemory, and the line after it writes the same
        // profile into the backend's user record, so answers built from that record carry it too.
        MyMemory.setAuthenticatedUser(user);
        ((ObjectNode) backend.userById(user.getUserObject().getId()).get("userObject")).set("profileObject", backend.mapper.valueToTree(profile));
    }

    /**
     * Detail ids are given by the caller; giveProfile uses 1 for the name and 2 for the email.
     */
    private static ProfileDetail _detail(int id, String name, String value) {
        ProfileDetail detail = new ProfileDetail();
        detail.setId(id);
        detail.setName(name);
        detail.setValue(value);
        return detail;
    }

    /** Opens a module from the project screen's drawer, by its name. */
    public static void openModule(ProjectActivity activity, String name) {
        // The drawer's menu is searched by exact title; if no title matches nothing is performed
        // and the shown module stays as it was.
        Menu menu = ((NavigationView) activity.findViewById(R.id.nv_modules)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(name)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // The 100 ms idle lets the fragment transaction started by the menu action run before the
        // caller looks at the container.
        idleFor(100);
    }

    /**
     * Returns whatever fragment sits in the module container, or null before any module is shown.
     */
    public static Fragment shownModule(ProjectActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
    }

    /** A new user with a profile opens the booking module from the drawer; it has loaded. */
    private static BookingFragment _openBooking(ProjectActivity activity, String name) {
        // The profile must be in place before the module opens; without one the module shows the
        // lock screen, as the first test checks.
        giveProfile(name, "booker@example.org");
        openModule(activity, "Booking");
        BookingFragment fragment = (BookingFragment) shownModule(activity);
        // bookingFragmentAdapter stays null until the module has loaded, and every tab is reached
        // through it afterwards.
        idleUntil(() -> fragment.bookingFragmentAdapter != null);
        return fragment;
    }

    private static RecyclerView _list(Fragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.rv_list);
    }

    private static RecyclerView _booths(BookingFragment fragment) {
        // The New Booking tab's list is read through the adapter, so it only works once
        // _openBooking has returned.
        RecyclerView booths = _list(fragment.bookingFragmentAdapter.newBookingListFragment);
        // Waits for exactly two rows, the two booths the data holds; with a different number of
        // booths this wait never succeeds.
        idleUntil(() -> booths.getChildCount() == 2);
        return booths;
    }

    /** Taps a booth of the New Booking tab and opens the line screen it starts. */
    private static BookingBoothActivity _openBooth(BookingFragment fragment, int index) {
        // Tapping a booth only records the started intent; Robolectric does not launch the
        // activity, so it is built here from nextStartedActivity.
        _booths(fragment).getChildAt(index).performClick();
        BookingBoothActivity booth = Robolectric.buildActivity(BookingBoothActivity.class, nextStartedActivity()).setup().get();
        // The loading spinner is gone once the line has been fetched, so the returned screen
        // already shows its bookings.
        idleUntil(() -> booth.findViewById(R.id.cpb_loading).getVisibility() == View.GONE);
        return booth;
    }

    private static void _join(BookingBoothActivity booth) {
        // The join button hides once the join has gone through, which is what the wait relies on.
        booth.findViewById(R.id.rl_join_button).performClick();
        idleUntil(() -> booth.findViewById(R.id.rl_join_button).getVisibility() == View.GONE);
    }

    /** The card of a line or list whose texts hold text, or null. */
    private static View _card(RecyclerView list, String text) {
        // Only rows the RecyclerView currently has attached are searched, so a card scrolled off
        // screen counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The number of waiting or called bookings of a booth in the stand-in. */
    private static int _lineSize(int boothId) {
        // Counts the backend's bookings for boothId with status 0 or 4; for example one booking at
        // 0 and one at 4 for booth 1 give 2, and a cancelled booking under another status is left
        // out.
        int size = 0;
        for (JsonNode booking : backend.table("bookings")) {
            if (booking.path("pmbbId").asInt() == boothId && (booking.path("status").asInt() == 0 || booking.path("status").asInt() == 4)) {
                size++;
            }
        }
        return size;
    }

    private static void _refresh(ProjectActivity activity, RecyclerView list, String expected) {
        // The refresh button belongs to the project activity, not to the booking fragment, and
        // reloads the module's lists.
        activity.findViewById(R.id.fab_refresh).performClick();
        // The refresh is done once a card containing the expected text appears in the given list.
        idleUntil(() -> _card(list, expected) != null);
    }

    private static void _confirmDialog(String message) {
        // Uses the most recent dialog, so it must be called right after the tap that opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must match exactly before the positive button is pressed.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static AuthenticatedUser _storedUser(int userId) throws Exception {
        // Unknown properties are ignored because the backend's user record can hold fields
        // AuthenticatedUser has no place for; without this the read would throw.
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(backend.userById(userId), AuthenticatedUser.class);
    }

    /****************************************************************************************
     * JOBS *
     ***************************************************************************************/

    @Test
    public void aUserWithoutAProfileSeesTheLockScreen() {
        // No giveProfile here, so the user opening the project has no profile.
        ProjectActivity activity = openProject(16);
        // The booking system's answer comes after the lock and changes nothing
        idleFor(1000);

        // The module container must hold the lock fragment, not the booking module.
        assertTrue(shownModule(activity) instanceof LockFragment);
        assertTrue(visibleTexts(activity).contains("Module Currently Blocked."));
    }

    @Test
    public void joiningALineShowsTheBookingInTheLineAndInYourBookings() {
        ProjectActivity activity = openProject(18);
        BookingFragment fragment = _openBooking(activity, "Jo Booker");
        // The line's size is taken from the backend before joining, so the expected position
        // follows the data.
        int before = _lineSize(1);

        // Booths with the size of their line, the user in none
        RecyclerView booths = _booths(fragment);
        // The first booth's card shows its name, description and current line size.
        assertTrue(visibleTexts(booths.getChildAt(0)).containsAll(Arrays.asList("Career Advice", "Talk to an adviser about your next step.", Integer.toString(before))));
        // The second card's texts are compared in order, with the line size first.
        assertEquals(Arrays.asList(Integer.toString(_lineSize(2)), "Photo Booth", "Get a free portrait for your profile."), visibleTexts(booths.getChildAt(1)));

        BookingBoothActivity booth = _openBooth(fragment, 0);
        assertEquals("Career Advice", booth.getSupportActionBar().getTitle());
        RecyclerView line = booth.findViewById(R.id.rv_list);
        // Someone is already waiting, and this user is no manager of the line
        assertTrue(visibleTexts(line.getChildAt(0)).containsAll(Arrays.asList("1", "Alex Visitor")));
        // Manager buttons stay hidden for a user who does not manage the line.
        assertEquals(View.GONE, line.getChildAt(0).findViewById(R.id.ll_manager_buttons).getVisibility());

        _join(booth);
        // Builds the ordinal of the user's place: a size of 1 before joining gives "2nd", 2 gives
        // "3rd", 3 gives "4th".
        String place = (before + 1) + (before + 1 == 2 ? "nd" : before + 1 == 3 ? "rd" : "th");
        idleUntil(() -> _card(line, "Jo Booker (You)") != null);
        assertEquals(Arrays.asList(Integer.toString(before + 1), "Jo Booker (You)", "You are " + place + " in the line"),
                visibleTexts(_card(line, "Jo Booker (You)")));
        // The backend's line grew by exactly one booking.
        assertEquals(before + 1, _lineSize(1));

        // Back on the module, the refresh button shows the booking on both tabs
        RecyclerView yours = _list(fragment.bookingFragmentAdapter.userBookingListFragment);
        _refresh(activity, yours, "Booking with Career Advice");
        // The user's booking card shows its place number, the booth and the same ordinal.
        assertEquals(Arrays.asList(Integer.toString(before + 1), "Booking with Career Advice", "You are " + place + " in line."),
                visibleTexts(_card(yours, "Booking with Career Advice")));
        // The booth's card on New Booking also names the user's place after the refresh.
        idleUntil(() -> visibleTexts(_booths(fragment).getChildAt(0)).contains("You are " + place + " in this line."));
    }

    @Test
    public void cancellingABookingTakesTheUserOutOfTheLine() {
        ProjectActivity activity = openProject(18);
        BookingFragment fragment = _openBooking(activity, "Sam Canceller");
        // Index 1 is the second booth, the Photo Booth line.
        BookingBoothActivity booth = _openBooth(fragment, 1);
        RecyclerView line = booth.findViewById(R.id.rv_list);

        // On the line's screen
        _join(booth);
        idleUntil(() -> _card(line, "Sam Canceller (You)") != null);
        // The cancel button sits inside the user's own card.
        _card(line, "Sam Canceller (You)").findViewById(R.id.rl_cancel_button_container).performClick();
        _confirmDialog("Are you sure you want to cancel your current booking with Photo Booth?");
        // After cancelling, the join button shows again on the line screen.
        idleUntil(() -> booth.findViewById(R.id.rl_join_button).getVisibility() == View.VISIBLE);
        // The user's card no longer has the "(You)" suffix; the cancelled booking stays listed
        // under the plain name.
        assertNull(_card(line, "Sam Canceller (You)"));
        assertTrue(visibleTexts(line).containsAll(Arrays.asList("Sam Canceller", "This booking was cancelled.")));

        // On Your Bookings: the open booking comes first, before the cancelled one
        _join(booth);
        // A second join made on the line above gives one open and one cancelled booking for this
        // user.
        RecyclerView yours = _list(fragment.bookingFragmentAdapter.userBookingListFragment);
        _refresh(activity, yours, "This booking was cancelled.");
        // Both bookings are listed, the open one first.
        idleUntil(() -> yours.getChildCount() == 2);
        // Only the open booking offers a cancel button.
        assertEquals(View.VISIBLE, yours.getChildAt(0).findViewById(R.id.rl_cancel_button_container).getVisibility());
        assertEquals(View.GONE, yours.getChildAt(1).findViewById(R.id.rl_cancel_button_container).getVisibility());
        // Cancelling the open one from Your Bookings asks the same question as on the line screen.
        yours.getChildAt(0).findViewById(R.id.rl_cancel_button_container).performClick();
        _confirmDialog("Are you sure you want to cancel your current booking with Photo Booth?");
        // Once done, both cards read as cancelled.
        idleUntil(() -> visibleTexts(yours).equals(Arrays.asList("Booking with Photo Booth", "This booking was cancelled.",
                "Booking with Photo Booth", "This booking was cancelled.")));
    }

    @Test
    public void aManagerCallsABookingAndTheUserSeesItsStatus() throws Exception {
        ProjectActivity activity = openProject(18);
        BookingFragment fragment = _openBooking(activity, "Riley Waiting");
        // The visitor is kept so the test can switch back to it after acting as the manager.
        AuthenticatedUser visitor = MyMemory.getAuthenticatedUser();
        BookingBoothActivity asVisitor = _openBooth(fragment, 1);
        _join(asVisitor);

        // The manager of the booking system opens the same line
        AuthenticatedUser manager = _storedUser(900);
        // User 900 is read from the backend and becomes the signed-in user, so the manager
        // screen's requests are made as that user.
        MyMemory.setAuthenticatedUser(manager);
        // Reusing the visitor screen's intent opens the same booth's line.
        BookingBoothActivity asManager = Robolectric.buildActivity(BookingBoothActivity.class, asVisitor.getIntent()).setup().get();
        RecyclerView line = asManager.findViewById(R.id.rv_list);
        idleUntil(() -> _card(line, "Riley Waiting") != null);
        // The manager sees the manager buttons on the visitor's card.
        assertEquals(View.VISIBLE, _card(line, "Riley Waiting").findViewById(R.id.ll_manager_buttons).getVisibility());

        _card(line, "Riley Waiting").findViewById(R.id.rl_notify_container).performClick();
        // Waits for both the toast and the card's new status, since they arrive separately.
        idleUntil(() -> ShadowToast.showedToast("The user has been alerted.") && visibleTexts(_card(line, "Riley Waiting")).contains("This booking has been called!"));
        // The newest row of bookingAlerts is the alert this tap created; it must target the
        // visitor and name the booth.
        JsonNode alert = backend.table("bookingAlerts").get(backend.table("bookingAlerts").size() - 1);
        assertEquals(visitor.getUserObject().getId(), alert.path("pcuId").asInt());
        assertEquals("You have been called to Photo Booth!", alert.path("message").asText());

        // The visitor must be signed in again before refreshing, or Your Bookings would load the
        // manager's bookings.
        MyMemory.setAuthenticatedUser(visitor);
        RecyclerView yours = _list(fragment.bookingFragmentAdapter.userBookingListFragment);
        _refresh(activity, yours, "You have been called! Go to the appropriate booth immediately!");

        MyMemory.setAuthenticatedUser(manager);
        // Marking the no-show is again done as the manager.
        _card(line, "Riley Waiting").findViewById(R.id.rl_no_show_container).performClick();
        idleUntil(() -> visibleTexts(_card(line, "Riley Waiting")).contains("This booking was a no show."));

        MyMemory.setAuthenticatedUser(visitor);
        // The visitor's list then shows the no-show status.
        _refresh(activity, yours, "This booking was a no show.");
    }

    /****************************************************************************************
     * RULES AND ERRORS *
     ***************************************************************************************/

    @Test
    public void aSecondJoinIsRefusedWithTheBackendsMessage() {
        ProjectActivity activity = openProject(18);
        BookingFragment fragment = _openBooking(activity, "Kim Twice");
        BookingBoothActivity first = _openBooth(fragment, 1);
        // A second screen on the same booth is built before joining, so it still offers the join
        // button.
        BookingBoothActivity second = Robolectric.buildActivity(BookingBoothActivity.class, first.getIntent()).setup().get();
        idleUntil(() -> second.findViewById(R.id.cpb_loading).getVisibility() == View.GONE);

        _join(first);
        // The second screen still offers to join
        second.findViewById(R.id.rl_join_button).performClick();
        // The refusal comes back as a toast with the backend's message.
        idleUntil(() -> "You are already in this line.".equals(ShadowToast.getTextOfLatestToast()));
        // The join button stays visible, since the join did not go through.
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_join_button).getVisibility());
    }

    @Test
    public void listsThatCannotLoadSaySo() throws Exception {
        ProjectActivity activity = openProject(18);
        BookingFragment fragment = _openBooking(activity, "Lee Offline");
        // With no bookings yet, the Your Bookings tab shows its empty message.
        idleUntil(() -> visibleTexts(activity).contains("You haven't made any bookings yet!"));

        // With the backend's HTTP server stopped, both lists' requests fail.
        backend.stopHttp();
        try {
            activity.findViewById(R.id.fab_refresh).performClick();
            // The refresh reloads both tabs, so both failure toasts are expected.
            idleUntil(() -> ShadowToast.showedToast("Something went wrong loading your bookings.")
                    && ShadowToast.showedToast("Something went wrong loading the booths."));
        } finally {
            // Restarted in finally, so later tests reach the backend even if the wait fails.
            backend.restartHttp();
        }
    }
}
