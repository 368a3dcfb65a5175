package io.bridarel.preview.project.module.map;

import java.util.ArrayList;

/**
 * A map module's content, as sent by GET_MAP: the camera frames (the first one is shown first) and
 * the located items.
 */
public class MapObject {
    private String bgColor = "";
    private String textColor = "";
    /**
     * The first frame is the initial view, so list order matters; an empty list leaves no starting
     * frame and callers must handle that.
     */
    private ArrayList<MapFrame> mapFrames = new ArrayList<>();
    /**
     * Both lists start empty and become null only if a setter or a JSON null replaces them.
     */
    private ArrayList<MapItem> mapItems = new ArrayList<>();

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

    public ArrayList<MapFrame> getMapFrames() {
        return mapFrames;
    }

    public void setMapFrames(ArrayList<MapFrame> mapFrames) {
        this.mapFrames = mapFrames;
    }

    public ArrayList<MapItem> getMapItems() {
        return mapItems;
    }

    public void setMapItems(ArrayList<MapItem> mapItems) {
        this.mapItems = mapItems;
    }
}
