/*
 * Robolectric tests of the floor plan module, drawn with native graphics so that pixel colours can
 * be read back from a bitmap. _openHallA opens module type 13, clicks the first plan in the list
 * and builds FloorPlanActivity from the intent that click started. It keeps the controller in the
 * static hallA so a test can recreate the screen. Pins are found by turning plan coordinates (0 to
 * 100, y counted upwards) into view coordinates with _pinPoint: _tapPin sends a touch there, and
 * _isRedAt samples the drawn bitmap. The tap and filter helpers idle the main looper afterwards,
 * so assertions see the settled UI.
 */
package io.bridarel.preview.project.module.floorplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.util.link.MyLinkHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floor plan module (type 13) against the backend stand-in's data: Hall A has Coffee Corner
 * (25,75; food, wheelchair; links custom list row 213), Robotics Booth (70,60; exhibitor,
 * wheelchair; links map item 21) and Food Truck (50,20; food), on a 100 x 100 plan.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloorPlanTest extends AppTestCase {

    @Test
    public void planOpensFromTheListAndAPinTapShowsTheItemWhoseLinkOpensTheRow() {
        FloorPlanActivity activity = _openHallA();
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("Plan", "Liste", "Hall A")));
        View fab_goto = activity.findViewById(R.id.fab_goto);
        // The goto button stays hidden until an item with a link is selected.
        assertEquals(View.GONE, fab_goto.getVisibility());

        // Each tap replaces the selection, so the name field follows the pin tapped last.
        _tapPin(activity, 25, 75);
        assertEquals("Coffee Corner", _text(activity, R.id.tv_name));
        assertEquals("Espresso and pastries", _text(activity, R.id.tv_short_description));
        _tapPin(activity, 70, 60);
        assertEquals("Robotics Booth", _text(activity, R.id.tv_name));
        _tapPin(activity, 50, 20);
        assertEquals("Food Truck", _text(activity, R.id.tv_name));

        // Coffee Corner is selected again so the goto button opens its row. The row is started for
        // a result, which the favourite test depends on.
        _tapPin(activity, 25, 75);
        assertEquals(View.VISIBLE, fab_goto.getVisibility());
        fab_goto.performClick();
        // The result-start record keeps the intent and the request code, so the row id extra can
        // be checked.
        ShadowActivity.IntentForResult row = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomListRowActivity.class.getName(), row.intent.getComponent().getClassName());
        assertEquals("213", row.intent.getStringExtra("pmclrhId"));
    }

    @Test
    public void theFavouriteStatusBackFromTheRowTurnsThePinIntoAStarOrBack() {
        FloorPlanActivity activity = _openHallA();
        // Selecting Coffee Corner first makes fab_goto in _returnFromRow open this item's row.
        _tapPin(activity, 25, 75);
        // Before any row result, the pin is drawn red, which means it is not the favourite star.
        assertTrue(_isRedAt(activity, 25, 75));

        // Status "1" marks the item as a favourite, so its pin turns into the star and the red
        // check fails.
        _returnFromRow(activity, "1");
        assertFalse(_isRedAt(activity, 25, 75));
        // "-1": the row was opened and its favourite left as it was
        _returnFromRow(activity, "-1");
        assertFalse(_isRedAt(activity, 25, 75));
        // Status "0" removes the favourite, and the red pin comes back.
        _returnFromRow(activity, "0");
        assertTrue(_isRedAt(activity, 25, 75));
        _returnFromRow(activity, "-1");
        assertTrue(_isRedAt(activity, 25, 75));
    }

    @Test
    public void filtersKeepItemsWithAnyTagOfACategoryAndOfEveryCheckedCategory() {
        FloorPlanActivity activity = _openHallA();
        View filters = activity.findViewById(R.id.rl_filters);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_filter));
        idleFor(100);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertTrue(visibleTexts(filters).containsAll(Arrays.asList("Type", "Access", "Food", "Exhibitor", "Wheelchair")));

        // Ticking only Exhibitor keeps Robotics Booth alone, and applying also hides the panel.
        _applyFilters(activity, "Exhibitor");
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(Arrays.asList("Robotics Booth"), _listedItems(activity));
        // The plan shows the filtered items only: Coffee Corner has no pin any more
        _tapPin(activity, 25, 75);
        // With Coffee Corner filtered out, the tap at its spot hits no pin, so the name field
        // keeps the plan's name.
        assertEquals("Hall A", _text(activity, R.id.tv_name));

        // Food is in the same Type category as Exhibitor, and within one category any ticked tag
        // matches, so all three items are listed.
        _applyFilters(activity, "Food");
        assertEquals(Arrays.asList("Coffee Corner", "Robotics Booth", "Food Truck"), _listedItems(activity));
        // Wheelchair is in a second ticked category, so an item must match both categories: Food
        // Truck has no wheelchair tag and drops out.
        _applyFilters(activity, "Wheelchair");
        assertEquals(Arrays.asList("Coffee Corner", "Robotics Booth"), _listedItems(activity));
        // Unticking: food and wheelchair
        _applyFilters(activity, "Exhibitor");
        // Once Exhibitor is unticked, Robotics Booth (exhibitor and wheelchair, no food) fails the
        // Type category, and only Coffee Corner is left.
        assertEquals(Arrays.asList("Coffee Corner"), _listedItems(activity));
    }

    @Test
    public void filtersStillApplyAfterTheScreenIsRecreated() {
        // The panel is opened before recreation, so the test covers filter state carried across
        // the new activity instance.
        shadowOf(_openHallA()).clickMenuItem(R.id.action_filter);
        idleFor(100);
        // recreate() yields a new activity instance, so later lookups must go through the returned
        // activity and not the old one.
        FloorPlanActivity activity = hallA.recreate().get();
        idleFor(100);
        _applyFilters(activity, "Exhibitor");
        assertEquals(Arrays.asList("Robotics Booth"), _listedItems(activity));
    }

    @Test
    public void anItemOfTheListIsShownOnThePlan() {
        FloorPlanActivity activity = _openHallA();
        // Page 1 of vp_main is the list. Clicking a row there should switch back to the plan on
        // page 0 and select that item.
        activity.vp_main.setCurrentItem(1);
        ((View) findText(activity.vp_main, "Food Truck").getParent()).performClick();
        // Idling runs the page change and the selection that the click posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, activity.vp_main.getCurrentItem());
        assertEquals("Food Truck", _text(activity, R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_goto).getVisibility());
    }

    @Test
    public void aLinkToAnItemOpensItsPlanWithTheItemSelectedAndItsLinkGoesOn() {
        openProject(13);
        // goToLink only records the started intent under Robolectric, so the test builds
        // FloorPlanActivity from that intent by hand.
        MyLinkHelper.goToLink("internal://111/FloorPlanActivity/12");
        Intent intent = nextStartedActivity();
        FloorPlanActivity activity = Robolectric.buildActivity(FloorPlanActivity.class, intent).setup().get();
        // tv_name exists only once the plan has loaded with the linked item selected.
        idleUntil(() -> activity.findViewById(R.id.tv_name) != null);
        assertEquals("Robotics Booth", _text(activity, R.id.tv_name));
        assertEquals("Hall A", activity.getSupportActionBar().getTitle().toString());

        // Its goto link is a map item
        activity.findViewById(R.id.fab_goto).performClick();
        Intent map = nextStartedActivity();
        assertEquals(MapItemActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("21", map.getStringExtra("pmmiId"));
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private static ActivityController<FloorPlanActivity> hallA;

    /**
     * Waits until the list has both plans, opens the first one (Hall A), and then waits until the
     * plan view reports ready. Each pass of that wait draws the view into a bitmap before asking
     * isReady, so any readiness that depends on drawing can be reached without a real screen.
     */
    private static FloorPlanActivity _openHallA() {
        ProjectActivity project = openProject(13);
        // The null check comes first because the list is inflated asynchronously, and a cast on a
        // missing view would fail only after the cast had already happened.
        idleUntil(() -> project.findViewById(R.id.rv_list_floor_plans) != null
                && ((RecyclerView) project.findViewById(R.id.rv_list_floor_plans)).getChildCount() == 2);
        assertTrue(visibleTexts(project).containsAll(Arrays.asList("Hall A", "Hall B")));
        ((RecyclerView) project.findViewById(R.id.rv_list_floor_plans)).getChildAt(0).performClick();
        // The controller is kept in hallA so filtersStillApplyAfterTheScreenIsRecreated can call
        // recreate on it.
        hallA = Robolectric.buildActivity(FloorPlanActivity.class, nextStartedActivity()).setup();
        FloorPlanActivity activity = hallA.get();
        MyFloorPlanView view = (MyFloorPlanView) activity.findViewById(R.id.mpfv_floorplan);
        idleUntil(() -> {
            _draw(view);
            return view.isReady();
        });
        return activity;
    }

    /** Where the pin of the item at (x, y) of the 100 x 100 plan is drawn: just above its point. */
    private static PointF _pinPoint(Activity activity, float x, float y) {
        MyFloorPlanView view = (MyFloorPlanView) activity.findViewById(R.id.mpfv_floorplan);
        // Y is flipped because plan y counts upwards from the bottom. For Coffee Corner (25,75) on
        // a source of width W and height H, the source point is (0.25W, H - 0.75H) = (0.25W,
        // 0.25H), and sourceToViewCoord then applies the view's current scale and offset.
        PointF point = view.sourceToViewCoord(x / 100 * view.getSWidth(), view.getSHeight() - y / 100 * view.getSHeight());
        // The point is moved 15 pixels up so the tap and the colour sample land on the pin body,
        // which is drawn above its anchor point.
        return new PointF(point.x, point.y - 15);
    }

    private static void _tapPin(Activity activity, float x, float y) {
        MyFloorPlanView view = (MyFloorPlanView) activity.findViewById(R.id.mpfv_floorplan);
        // The view is drawn before computing the point, as in _openHallA, so coordinates are taken
        // from a drawn view.
        _draw(view);
        PointF point = _pinPoint(activity, x, y);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart with no movement, make a tap and not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // Idling runs whatever the tap handler posted before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the pin at (x, y) is the red place pin (the favourite star is yellow). */
    private static boolean _isRedAt(Activity activity, float x, float y) {
        PointF point = _pinPoint(activity, x, y);
        int pixel = _draw(activity.findViewById(R.id.mpfv_floorplan)).getPixel((int) point.x, (int) point.y);
        // Red above 150 with green below 100 accepts the red pin but rejects a yellow star, whose
        // green channel is high.
        return Color.red(pixel) > 150 && Color.green(pixel) < 100;
    }

    /** Opens the selected item's row, which returns the favourite status. */
    private static void _returnFromRow(FloorPlanActivity activity, String favoriteStatus) {
        activity.findViewById(R.id.fab_goto).performClick();
        // The result has to come back with the same request code the row was started with, or the
        // activity would not treat it as the row's answer.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        Intent result = new Intent();
        result.putExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS, favoriteStatus);
        // Row id 213 belongs to Coffee Corner, so this result updates that item's pin.
        result.putExtra(CustomListRowActivity.KEY_CLRHID, "213");
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    /** Opens the filter panel, ticks or unticks the named filter, and applies. */
    private static void _applyFilters(FloorPlanActivity activity, String filter) {
        // The panel hides after each apply, so it is reopened only when hidden; if it is already
        // visible, it is used as it is.
        if (activity.findViewById(R.id.rl_filters).getVisibility() != View.VISIBLE) {
            shadowOf(activity).clickMenuItem(R.id.action_filter);
            idleFor(100);
        }
        // Clicking a tag's text toggles its tick, so calling this twice with the same name unticks
        // the tag.
        findText(activity.findViewById(R.id.vp_filters), filter).performClick();
        activity.findViewById(R.id.btn_apply_filters).performClick();
        idleFor(100);
    }

    /** The item names on the list page. */
    private static List<String> _listedItems(FloorPlanActivity activity) {
        List<String> texts = visibleTexts(activity.vp_main);
        // the plan page comes first: plan name and hint, then the list's name / description pairs
        List<String> items = new java.util.ArrayList<>();
        // The walk starts at 2 and steps by 2. For example, texts [Hall A, hint, Coffee Corner,
        // desc, Robotics Booth, desc] give indexes 2 and 4, which are the two names. A listed item
        // without a visible description would shift this pairing.
        for (int i = 2; i < texts.size(); i += 2) {
            items.add(texts.get(i));
        }
        return items;
    }

    private static String _text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Bitmap _draw(View view) {
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
