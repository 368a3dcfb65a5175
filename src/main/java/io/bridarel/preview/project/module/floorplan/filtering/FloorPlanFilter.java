package io.bridarel.preview.project.module.floorplan.filtering;

/**
 * One checkable filter: keeps the items whose field named key ("tags") contains value.
 * pmfpfcId is the id of its category.
 */
public class FloorPlanFilter {
    private int id;
    /**
     * pmfpfcId is a String while FloorPlanFilterCategory's id is an int, so matching a filter to
     * its category needs a conversion on one side.
     */
    private String pmfpfcId = "";
    private String name = "";
    /**
     * key names the item field to search, such as "tags"; value is matched by containment, not
     * equality.
     */
    private String key = "";
    private String value = "";

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPmfpfcId() {
        return pmfpfcId;
    }

    public void setPmfpfcId(String pmfpfcId) {
        this.pmfpfcId = pmfpfcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
