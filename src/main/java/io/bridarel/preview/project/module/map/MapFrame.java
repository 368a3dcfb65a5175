/*
 * Holds one named camera position: latitude and longitude as doubles and a float zoom, all 0 until
 * set, with the name defaulting to "".
 */
package io.bridarel.preview.project.module.map;

/**
 * A predefined camera view of the map, offered as a button.
 */
public class MapFrame {
    private String name = "";
    private double lat;
    private double longi;
    private float zoom;

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongi() {
        return longi;
    }

    public void setLongi(double longi) {
        this.longi = longi;
    }

    /**
     * zoom is returned as stored; nothing here limits its range, and an unset frame reads as zoom
     * 0.
     */
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
