/*
 * Holds an id and a list of profile details, and looks up one detail by its id.
 */
package io.bridarel.core.profile;

import java.util.ArrayList;

public class ProfileObject {
	private ArrayList<ProfileDetail> profileDetails;
	private int id;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<ProfileDetail> getProfileDetails() {
		return profileDetails;
	}

	public void setProfileDetails(ArrayList<ProfileDetail> profileDetails) {
		this.profileDetails = profileDetails;
	}

	/**
	 * Scans the list in order and returns the first detail whose id equals the argument, or null
	 * if none does. The argument is compared with ids, not used as a list position.
	 * setProfileDetails must have been called first.
	 */
	public ProfileDetail getDetail(int index) {
		for (ProfileDetail profileDetail : profileDetails) {
			if (profileDetail.getId() == index) {
				return profileDetail;
			}
		}
		return null;
	}
}
