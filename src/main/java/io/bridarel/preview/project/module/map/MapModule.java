package io.bridarel.preview.project.module.map;

import io.bridarel.core.Module;

/**
 * Map module: its header and the map loaded for it.
 */
public class MapModule extends Module {
    /**
     * Null until set; nothing here loads or creates the map object.
     */
    private MapObject mapObject;

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public MapObject getMapObject() {
        return mapObject;
    }

    public void setMapObject(MapObject mapObject) {
        this.mapObject = mapObject;
    }
}
