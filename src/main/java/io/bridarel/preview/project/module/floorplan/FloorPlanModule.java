package io.bridarel.preview.project.module.floorplan;

import io.bridarel.core.Module;

/**
 * Floor plan module: its header and the container loaded for it.
 */
public class FloorPlanModule extends Module {
    /**
     * Null until a container is set; nothing here creates one, so callers of the getter must allow
     * for null.
     */
    private FloorPlanContainer floorPlanContainer;

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public FloorPlanContainer getFloorPlanContainer() {
        return floorPlanContainer;
    }

    public void setFloorPlanContainer(FloorPlanContainer floorPlanContainer) {
        this.floorPlanContainer = floorPlanContainer;
    }
}
