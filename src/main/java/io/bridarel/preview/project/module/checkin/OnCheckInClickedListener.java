package io.bridarel.preview.project.module.checkin;

/**
 * Called when the check-in button of a location card is tapped.
 */
public interface OnCheckInClickedListener {
    /**
     * Gets both the location and the card view that was tapped.
     */
    void onClick(CheckInLocation checkInLocation, CheckInLocationView checkInLocationView);
}
