/*
 * Holds a floor plan module's shared colours and its list of plans as a mutable bean with no
 * logic.
 */
package io.bridarel.preview.project.module.floorplan;

import java.util.ArrayList;

/**
 * All floor plans of a floor plan module, as sent by GET_FLOOR_PLAN.
 */
public class FloorPlanContainer {
    /**
     * Both colour strings default to "" when the response omits them.
     */
    private String bgColor = "";
    private String textColor = "";
    /**
     * Starts empty. FloorPlanAdapter counts and binds rows straight from this list, and
     * FloorPlanActivity walks it to find the plan holding a given item.
     */
    private ArrayList<FloorPlanObject> floorPlans = new ArrayList<>();

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public ArrayList<FloorPlanObject> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(ArrayList<FloorPlanObject> floorPlans) {
        this.floorPlans = floorPlans;
    }
}
