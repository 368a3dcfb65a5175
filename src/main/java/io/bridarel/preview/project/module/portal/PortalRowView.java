package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the portal's row views: each inflates its layout into itself and styles it from its
 * portal row.
 */
public abstract class PortalRowView extends FrameLayout {

    /**
     * Set only after construction, so it is still null while a subclass constructor runs.
     */
    protected PortalRow portalRow;

    public PortalRowView(Context context) {
        super(context);
    }

    public void setPortalRow(PortalRow portalRow) {
        this.portalRow = portalRow;
    }
}
