package io.bridarel.preview.project.module.booking;

/**
 * One booth (line) of a booking system, with its queue as the signed-in user sees it.
 */
public class BookingBooth {
	private int id;
	private String name = "";
	private String description = "";
	// "" = no icon
	private String icon = "";
	private String textColor = "";
	private String bgColor = "";
	private int numberInQueue;
	// 1-based; -1 when the user is not in this line
	private int userPositionInQueue = -1;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public int getNumberInQueue() {
		return numberInQueue;
	}

	public void setNumberInQueue(int numberInQueue) {
		this.numberInQueue = numberInQueue;
	}

	public int getUserPositionInQueue() {
		return userPositionInQueue;
	}

	public void setUserPositionInQueue(int userPositionInQueue) {
		this.userPositionInQueue = userPositionInQueue;
	}
}
