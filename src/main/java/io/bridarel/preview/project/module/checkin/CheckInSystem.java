/*
 * Groups one colour pair with the list of CheckInLocation entries. All values are stored as given,
 * with no parsing or validation here.
 */
package io.bridarel.preview.project.module.checkin;

import java.util.ArrayList;

/**
 * A check-in module's colours and the locations a user may check in at.
 */
public class CheckInSystem {
	private String bgColor = "";
	private String textColor = "";
	/**
	 * Starts as an empty list, not null. The getter returns this same list, so edits made through
	 * it change the system.
	 */
	private ArrayList<CheckInLocation> checkInLocations = new ArrayList<>();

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

	public ArrayList<CheckInLocation> getCheckInLocations() {
		return checkInLocations;
	}

	public void setCheckInLocations(ArrayList<CheckInLocation> checkInLocations) {
		this.checkInLocations = checkInLocations;
	}
}
