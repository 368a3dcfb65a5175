/*
 * Holds one category as an id, a name defaulting to "" and its filters, which start as an empty
 * list; the accessors read or replace these fields directly.
 */
package io.bridarel.preview.project.module.floorplan.filtering;

import java.util.ArrayList;

/**
 * A named group of filters; one filter page per category.
 */
public class FloorPlanFilterCategory {
    private int id;
    private String name = "";
    private ArrayList<FloorPlanFilter> filters = new ArrayList<>();

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list; setFilters stores the passed list itself, so both share later edits
     * with the caller.
     */
    public ArrayList<FloorPlanFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FloorPlanFilter> filters) {
        this.filters = filters;
    }
}
