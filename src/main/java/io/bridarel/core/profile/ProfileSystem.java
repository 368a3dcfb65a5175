package io.bridarel.core.profile;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The container's profile definition: its config values and the profile details it asks for.
 */
public class ProfileSystem {
	private int id;
	private HashMap<String, String> configValues = new HashMap<>();
	private ArrayList<ProfileDetail> profileDetails = new ArrayList<>();

	/**
	 * A missing key reads as "", so callers can test it with isEmpty.
	 */
	@JsonIgnore
	public String getConfigValue(String key) {
		String value = configValues.get(key);
		return (value == null) ? "" : value;
	}

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public HashMap<String, String> getConfigValues() {
		return configValues;
	}

	public void setConfigValues(HashMap<String, String> configValues) {
		this.configValues = configValues;
	}

	public ArrayList<ProfileDetail> getProfileDetails() {
		return profileDetails;
	}

	public void setProfileDetails(ArrayList<ProfileDetail> profileDetails) {
		this.profileDetails = profileDetails;
	}
}
