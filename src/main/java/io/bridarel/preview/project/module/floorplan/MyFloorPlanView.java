/*
 * Draws a pin over a zoomable floor plan image for each item of a FloorPlanObject and turns taps
 * on pins into item clicks. setFloorPlan rebuilds pins, one scaled bitmap per item in item order.
 * onDraw places each pin and records where it went in floorPlanPins, and onTouchEvent hit-tests
 * against that list, so taps only find pins drawn in the last draw. selectedItemId, set by
 * highlightFloorPlanItem or by a tap, chooses the pin drawn fully opaque.
 */
package io.bridarel.preview.project.module.floorplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.bridarel.preview.R;

import java.util.ArrayList;

public class MyFloorPlanView extends SubsamplingScaleImageView {
    /**
     * Index i here belongs to item i of floorPlanObject.getItems(). onDraw relies on that pairing,
     * so invalidatePins must run whenever the items change.
     */
    private ArrayList<Bitmap> pins = new ArrayList<Bitmap>();
    private ArrayList<FloorPlanPin> floorPlanPins = new ArrayList<FloorPlanPin>();

    private FloorPlanObject floorPlanObject;
    private FloorPlanFragment floorPlanFragment;

    /**
     * -1 until highlightFloorPlanItem or a tap sets an item id.
     */
    private int selectedItemId = -1;

    /**
     * View pixel position of the last ACTION_DOWN. A later ACTION_UP is compared with it to tell a
     * tap from a drag.
     */
    private float downX;
    private float downY;

    public MyFloorPlanView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void highlightFloorPlanItem(FloorPlanItem item) {
        selectedItemId = item.getId();
        invalidate();
    }

    public void setFloorPlanFragment(FloorPlanFragment floorPlanFragment) {
        this.floorPlanFragment = floorPlanFragment;
    }

    public void setFloorPlan(FloorPlanObject floorPlanObject) {
        this.floorPlanObject = floorPlanObject;
        invalidatePins();
        invalidate();
    }

    public void invalidatePins() {
        if (pins == null) {
            pins = new ArrayList<Bitmap>();
        }
        pins.clear();

        if (floorPlanObject != null) {
            String tags = "";
            String[] tagsArray;

            float density = getResources().getDisplayMetrics().densityDpi;

            for (FloorPlanItem item : floorPlanObject.getItems()) {
                int res = R.drawable.ic_place_red_36dp;
                tags = item.getTags();
                // A tag equal to "favorited", ignoring case and surrounding spaces, swaps the red
                // pin for the star. For example, "new, Favorited" gives the star. getTags must not
                // return null here.
                tagsArray = tags.split(",");
                for (String tag : tagsArray) {
                    if (tag.trim().toLowerCase().equals("favorited")) {
                        res = R.drawable.ic_grade_yellow_3x;
                    }
                }
                Bitmap pin = BitmapFactory.decodeResource(this.getResources(),
                        res);
                // Scales against 420 dpi. At densityDpi 420 the decoded size is kept, and at 210 a
                // 100 px wide pin becomes 50 px. The cast below truncates the fractions.
                float w = (density / 420f) * pin.getWidth();
                float h = (density / 420f) * pin.getHeight();

                pin = Bitmap.createScaledBitmap(pin, (int) (w), (int) (h), true);
                pins.add(pin);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // sourceToViewCoord needs the image's source size and scale, which are only known once the
        // view is ready.
        if (!isReady()) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (pins == null || floorPlanObject == null) {
            return;
        }

        // Rebuilt on every draw because the stored corner is converted from view pixels at the
        // current pan and zoom.
        floorPlanPins.clear();

        // Item positions are in the plan's own units. They are rescaled to the source image's
        // pixel size below.
        int bitmap_width = floorPlanObject.getWidth();
        int bitmap_height = floorPlanObject.getHeight();

        float current_x = 0;
        float current_y = 0;

        int view_width = getSWidth();
        int view_height = getSHeight();

        PointF vPin;
        // Item coordinates start at the bottom left corner, so the y value is
        // flipped before scaling to the source image.

        Bitmap pin;

        // Walks pins, so the item list must have at least pins.size() entries in the same order.
        for (int i = 0; i < pins.size(); i++) {
            FloorPlanItem item = floorPlanObject.getItems().get(i);
            pin = pins.get(i);

            // With plan size 1000×1000, image size 2000×2000 and an item at (250, 250), this gives
            // source x 500, and the line below gives y = 2000 − 500 = 1500.
            current_x = (float) item.getX() / (float) bitmap_width * (float) view_width;
            current_y = (float) view_height - (float) item.getY() / (float) bitmap_height * (float) view_height;

            vPin = sourceToViewCoord(new PointF(current_x, current_y));

            // Offset so the tip of the pin points to the item's location
            float vX = vPin.x - pin.getWidth() / 2;
            float vY = vPin.y - pin.getHeight();
            // The selected pin is drawn opaque and every other pin at half alpha (127 of 255).
            if (item.getId() == selectedItemId) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(127);
            }

            canvas.drawBitmap(pin, vX, vY, paint);

            // We can check if a click happened on a pin, by seeing if x and y
            // are within the bounds of the bitmap dimensions
            // .getPin().getWidth(), .getPin().getHeight()

            PointF sourceCoordPins = viewToSourceCoord(new PointF(vX, vY));

            // Stores the pin's top-left corner in source coordinates. onTouchEvent converts it
            // back to view pixels, where pin.getWidth() and getHeight() apply.
            final FloorPlanPin fpp = new FloorPlanPin();
            fpp.setFloorPlanItem(item);
            fpp.setPin(pin);
            fpp.setActualX(sourceCoordPins.x);
            fpp.setActualY(sourceCoordPins.y);

            floorPlanPins.add(fpp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // vx, vy are the x and y of the pin on the current view
        // ax, ay are the x and y values of the touch in source coordinates
        PointF source = this.viewToSourceCoord(event.getX(), event.getY());

        // Records where the press started, so a later UP can be judged against it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A tap is an UP that lies within the system touch slop of the DOWN on both axes. A pan
        // ends farther away and selects nothing.
        boolean isTap = event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;

        // Every pin under a tap gets a click, so overlapping pins can each fire, and the last one
        // checked stays selected. The event is always passed on so pan and zoom keep working.
        if (floorPlanPins != null && isTap) {

            final ArrayList<FloorPlanPin> pinsToShow = new ArrayList<FloorPlanPin>();

            for (FloorPlanPin p : floorPlanPins) {
                float pW = p.getPin().getWidth();
                float pH = p.getPin().getHeight();

                float ax = source.x;
                float ay = source.y;

                // Converting the touch point back to view pixels puts it in the same space as the
                // pin box checked below.
                float point_ax = sourceToViewCoord(source.x, source.y).x;
                float point_ay = sourceToViewCoord(source.x, source.y).y;

                float pax = p.getActualX();
                float pay = p.getActualY();

                float vx = sourceToViewCoord(pax, pay).x;
                float vy = sourceToViewCoord(pax, pay).y;

                // The box runs from the recorded corner across the pin's pixel width and height,
                // and its edges count as hits.
                if (point_ax >= vx && point_ax <= vx + pW
                        && point_ay >= vy && point_ay <= vy + pH) {

                    // Without a fragment, a tap on a pin changes neither the click target nor the
                    // selection.
                    if (floorPlanFragment != null) {
                        floorPlanFragment.floorPlanItemClicked(p.getFloorPlanItem());
                        selectedItemId = p.getFloorPlanItem().getId();
                        invalidate();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }


}
