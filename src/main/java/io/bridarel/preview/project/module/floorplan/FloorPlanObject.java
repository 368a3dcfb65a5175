/*
 * Holds one floor plan as plain fields with no logic of its own. Every String starts as "" and
 * both lists start empty, so a new object returns no null from its getters until a setter stores
 * one. The int fields start at 0, and each accessor pair reads or replaces exactly one field.
 */
package io.bridarel.preview.project.module.floorplan;

import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilterCategory;
import java.util.ArrayList;

/**
 * One floor plan: its image (width x height in the plan's own units), its items and the filter
 * categories that can narrow them. Passed between screens as Gson JSON.
 */
public class FloorPlanObject {
    private int id;
    /**
     * Kept exactly as given; nothing in this class reads or checks it.
     */
    private int pmfcphId;
    private String name = "";
    private String shortDescription = "";
    private String bgColor = "";
    private String textColor = "";
    private String bgImage = "";
    /**
     * width and height stay 0 until set, so an integer ratio such as width / height would throw a
     * division by zero on an unset object.
     */
    private int width;
    private int height;
    /**
     * Held as text; this class neither parses nor compares it.
     */
    private String timestamp = "";
    private ArrayList<FloorPlanFilterCategory> filterCategories = new ArrayList<>();
    private ArrayList<FloorPlanItem> items = new ArrayList<>();

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmfcphId() {
        return pmfcphId;
    }

    public void setPmfcphId(int pmfcphId) {
        this.pmfcphId = pmfcphId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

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

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public ArrayList<FloorPlanFilterCategory> getFilterCategories() {
        return filterCategories;
    }

    /**
     * Stores the given list itself, not a copy; passing null replaces the empty default with null.
     */
    public void setFilterCategories(ArrayList<FloorPlanFilterCategory> filterCategories) {
        this.filterCategories = filterCategories;
    }

    public ArrayList<FloorPlanItem> getItems() {
        return items;
    }

    /**
     * Like setFilterCategories, the passed list becomes this object's list, so later edits by the
     * caller show up here.
     */
    public void setItems(ArrayList<FloorPlanItem> items) {
        this.items = items;
    }
}
