package io.bridarel.preview.project.module.booking;

import io.bridarel.core.UserObject;

/**
 * One place in a booth's line. status: 0 waiting, 1 happened, 2 cancelled, 3 no show, 4 called.
 */
public class BookingObject {
	private int id;
	// the user who holds the booking
	private int pcuId;
	/**
	 * One of the codes listed above. Only 0 and 4 count as still in line when the booth screen
	 * decides whether to show the join button.
	 */
	private int status;
	private UserObject user;
	/**
	 * The booth this booking belongs to; null when it was never set.
	 */
	private BookingBooth booth;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPcuId() {
		return pcuId;
	}

	public void setPcuId(int pcuId) {
		this.pcuId = pcuId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserObject getUser() {
		return user;
	}

	public void setUser(UserObject user) {
		this.user = user;
	}

	public BookingBooth getBooth() {
		return booth;
	}

	public void setBooth(BookingBooth booth) {
		this.booth = booth;
	}
}
