package io.bridarel.preview.project.module.floorplan;

import android.graphics.Bitmap;

/**
 * A pin as last drawn by MyFloorPlanView: its item, its bitmap and its top left corner in source
 * coordinates, used to hit-test touches.
 */
public class FloorPlanPin {
    private FloorPlanItem floorPlanItem;
    private Bitmap pin;
    /**
     * actualX and actualY are the pin bitmap's top left in source coordinates, not screen pixels,
     * so a touch must be converted to source coordinates before it is compared.
     */
    private float actualX;
    private float actualY;

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public FloorPlanItem getFloorPlanItem() {
        return floorPlanItem;
    }

    public void setFloorPlanItem(FloorPlanItem floorPlanItem) {
        this.floorPlanItem = floorPlanItem;
    }

    public Bitmap getPin() {
        return pin;
    }

    public void setPin(Bitmap pin) {
        this.pin = pin;
    }

    public float getActualX() {
        return actualX;
    }

    public void setActualX(float actualX) {
        this.actualX = actualX;
    }

    public float getActualY() {
        return actualY;
    }

    public void setActualY(float actualY) {
        this.actualY = actualY;
    }
}
