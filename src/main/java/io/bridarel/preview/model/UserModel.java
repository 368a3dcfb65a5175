/*
 * Reads avatar, name and single detail values from a user's profile object, delegating the lookups
 * to ProfileModel.
 */
package io.bridarel.preview.model;

import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;

public class UserModel {

	public static String getProfileImage(UserObject userObject, ProfileSystem profileSystem)
	{
		ProfileObject profileObject = userObject.getProfileObject();
		return ProfileModel.getAvatarImage(profileObject, profileSystem);
	}

	public static String getProfileName(UserObject userObject, ProfileSystem profileSystem)
	{
		ProfileObject profileObject = userObject.getProfileObject();
		return ProfileModel.getName(profileObject, profileSystem);
	}

	/**
	 * Returns an empty string when the user has no profile object or no detail with field_id.
	 * Otherwise it returns the detail's value as stored, without the default fallback used for
	 * avatar and name.
	 */
	public static String getProfileDetailValue(UserObject userObject, int field_id)
	{
		ProfileObject profileObject = userObject.getProfileObject();

		if (profileObject == null)
			return "";

		ProfileDetail profileDetail = ProfileModel.getProfileDetail(profileObject, field_id);

		if (profileDetail == null)
			return "";

		return profileDetail.getValue();
	}
}
