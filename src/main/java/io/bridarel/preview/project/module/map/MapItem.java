/*
 * Holds one map location as plain fields. Text and image URLs default to "", id and coordinates to
 * 0, and each accessor reads or replaces a single field.
 */
package io.bridarel.preview.project.module.map;

/**
 * One location of a map. Image fields hold "" when there is no image.
 */
public class MapItem {
    private int id;
    private String name = "";
    private String shortDescription = "";
    private String description = "";
    /**
     * lat and longi are floats, which carry about seven significant digits, so a latitude near 48
     * is held in steps of roughly 0.000004 degrees.
     */
    private float lat;
    private float longi;
    private String iconUrl = "";
    private String imageUrl = "";
    private String bannerImageUrl = "";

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

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getLat() {
        return lat;
    }

    /**
     * Setting only one coordinate leaves the other at 0, so both setters are needed for a real
     * position.
     */
    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLongi() {
        return longi;
    }

    public void setLongi(float longi) {
        this.longi = longi;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Banner, image and icon URLs are independent; setting one leaves the other two at "".
     */
    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
