/*
 * Holds one item placed on a floor plan as a mutable bean: identity, texts, a link, a thumbnail, a
 * position with size, an icon and tags. FloorPlanActivity compares this id against the item id
 * passed by an internal link to choose which plan to open and which item to select.
 */
package io.bridarel.preview.project.module.floorplan;

/**
 * One place on a floor plan. x and y are in the plan's units from its bottom left corner; tags is a
 * comma separated list ("favorited" draws a star); gotoLink is opened by MyLinkHelper.
 */
public class FloorPlanItem {
    /**
     * Matched as Integer.toString(id) against the pmfpiId extra, so an id of 42 matches only "42",
     * not "042" or " 42".
     */
    private int id;
    private int pmfphId;
    private String name = "";
    private String shortDescription = "";
    private String gotoLink = "";
    private String thumbUrl = "";
    /**
     * Doubles, so positions need not fall on whole units. Both default to 0, which the class
     * comment places at the plan's bottom left corner.
     */
    private double x;
    private double y;
    /**
     * size defaults to 0 and is paired with the sizeType string, which defaults to "".
     */
    private int size;
    private String sizeType = "";
    private String icon = "";
    /**
     * Kept as one string rather than a list, so finding a tag such as "favorited" means splitting
     * on commas. "" means no tags.
     */
    private String tags = "";

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmfphId() {
        return pmfphId;
    }

    public void setPmfphId(int pmfphId) {
        this.pmfphId = pmfphId;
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

    public String getGotoLink() {
        return gotoLink;
    }

    public void setGotoLink(String gotoLink) {
        this.gotoLink = gotoLink;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
