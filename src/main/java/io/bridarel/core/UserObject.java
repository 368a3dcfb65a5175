package io.bridarel.core;

import io.bridarel.core.profile.ProfileObject;

import java.util.HashMap;

public class UserObject {
	private int id;
	// null until the user has made a profile
	private ProfileObject profileObject;
	private HashMap<String, String> configValues = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ProfileObject getProfileObject() {
		return profileObject;
	}

	public void setProfileObject(ProfileObject profileObject) {
		this.profileObject = profileObject;
	}

	public HashMap<String, String> getConfigValues() {
		return configValues;
	}

	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}
}
