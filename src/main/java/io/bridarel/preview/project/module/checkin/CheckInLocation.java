/*
 * A plain data holder for one location card: display text, four colour strings, an icon string,
 * coordinates and a check-in flag. Each is read and written through a matching getter and setter
 * with no checks.
 */
package io.bridarel.preview.project.module.checkin;

/**
 * One place to check in at, with the colours of its card and whether the user has checked in.
 */
public class CheckInLocation {
	private int id;
	private String name = "";
	private String description = "";
	/**
	 * The colour strings, like every String field here, start as "" and are kept exactly as set;
	 * nothing in this class checks their format.
	 */
	private String bgColor = "";
	private String textColor = "";
	private String btnBgColor = "";
	private String btnTextColor = "";
	private String iconImage = "";
	/**
	 * lat and longi default to 0.0, so a location whose coordinates were never set reads as the
	 * point 0, 0.
	 */
	private double lat;
	private double longi;
	// 1 once the user has checked in
	private int checkedIn;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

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

	public String getBtnBgColor() {
		return btnBgColor;
	}

	public void setBtnBgColor(String btnBgColor) {
		this.btnBgColor = btnBgColor;
	}

	public String getBtnTextColor() {
		return btnTextColor;
	}

	public void setBtnTextColor(String btnTextColor) {
		this.btnTextColor = btnTextColor;
	}

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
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

	public int getCheckedIn() {
		return checkedIn;
	}

	/**
	 * Any int is stored; this class does not limit checkedIn to 0 or 1.
	 */
	public void setCheckedIn(int checkedIn) {
		this.checkedIn = checkedIn;
	}
}
