/*
 * Maps profile data to screens and display values. Survey detail fragments are chosen by each
 * detail's pvh id. The profile intent opens the edit screen only when every mandatory detail of
 * the profile system has an entry in the profile object, and opens the survey otherwise. Avatar
 * and name lookups read a detail id from the profile system config, find that detail in the
 * profile object and fall back to a configured default. Null profile, system or context arguments
 * are replaced from MyMemory or BaseApplication.
 */
package io.bridarel.preview.model;

import android.content.Context;
import android.content.Intent;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.core.profile.ProfileSystemConfig;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailCheckboxFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailImageFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailLinkedInFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailTextConfirmFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailTextFragment;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;

public class ProfileModel {

	public final static int KEY_UNEDITABLE = 0;
	public final static int KEY_EDITABLE = 1;

	/**
	 * Compared with ProfileDetail.getMandatory(); only a value equal to KEY_MANDATORY_TRUE makes a
	 * detail required in areAllMandatoryDetailsComplete.
	 */
	public final static int KEY_MANDATORY_FALSE = 0;
	public final static int KEY_MANDATORY_TRUE = 1;


	public final static int KEY_PROFILE_DETAIL_EMAIL = 1;
	public final static int KEY_PROFILE_DETAIL_PASSWORD = 2;
	public final static int KEY_PROFILE_DETAIL_FULL_NAME = 3;
	public final static int KEY_PROFILE_DETAIL_PROFILE_PICTURE = 4;
	public final static int KEY_PROFILE_DETAIL_USERNAME = 5;

	public final static int KEY_PROFILE_SURVEY_DETAIL_TEXT_FIELD_ID = 1;
	public final static int KEY_PROFILE_SURVEY_DETAIL_IMAGE_FIELD_ID = 2;
	public final static int KEY_PROFILE_SURVEY_DETAIL_TEXT_CONFIRM_FIELD_ID = 3;
	public final static int KEY_PROFILE_SURVEY_DETAIL_LINKEDIN_FIELD_ID = 5;
	public final static int KEY_PROFILE_SURVEY_DETAIL_RADIO_FIELD_ID = 6;
	public final static int KEY_PROFILE_SURVEY_DETAIL_CHECKBOX_FIELD_ID = 7;

	/**
	 * Both the radio id and the checkbox id build a ProfileSurveyDetailCheckboxFragment, and any
	 * unlisted id, such as 4, gets the plain text fragment.
	 */
	public static ProfileSurveyDetailFragment getProfileSurveyDetailFragment(ProfileSystem profileSystem, ProfileDetail profileDetail)
	{
		switch(profileDetail.getPvhId())
		{
			case KEY_PROFILE_SURVEY_DETAIL_TEXT_FIELD_ID:
				return ProfileSurveyDetailTextFragment.newInstance(profileSystem, profileDetail);
			case KEY_PROFILE_SURVEY_DETAIL_IMAGE_FIELD_ID:
				return ProfileSurveyDetailImageFragment.newInstance(profileSystem, profileDetail);
			case KEY_PROFILE_SURVEY_DETAIL_TEXT_CONFIRM_FIELD_ID:
				return ProfileSurveyDetailTextConfirmFragment.newInstance(profileSystem, profileDetail);
			case KEY_PROFILE_SURVEY_DETAIL_LINKEDIN_FIELD_ID:
				return ProfileSurveyDetailLinkedInFragment.newInstance(profileSystem, profileDetail);
			case KEY_PROFILE_SURVEY_DETAIL_RADIO_FIELD_ID:
				return ProfileSurveyDetailCheckboxFragment.newInstance(profileSystem, profileDetail);
			case KEY_PROFILE_SURVEY_DETAIL_CHECKBOX_FIELD_ID:
				return ProfileSurveyDetailCheckboxFragment.newInstance(profileSystem, profileDetail);
			default:
				return ProfileSurveyDetailTextFragment.newInstance(profileSystem, profileDetail);
		}
	}

	public void submitProfileChanges()
	{
	}

	/**
	 * A null profile object becomes the signed-in user's profile object, and a null context
	 * becomes the application context.
	 */
	public static Intent getAppropriateProfileIntent(ProfileObject profileObject, Context context)
	{
		if (profileObject == null)
		{
			profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
		}

		if (context == null)
		{
			context = BaseApplication.getAppContext();
		}

		// The check gets null for the system, so it always uses the profile system from MyMemory's
		// project container.
		if (areAllMandatoryDetailsComplete(null, profileObject))
		{
			return new Intent(context, ProfileEditActivity.class);
		}
		else
		{
			return new Intent(context, ProfileSurveyActivity.class);
		}
	}

	/**
	 * Returns false when no profile object can be found, or at the first mandatory detail whose id
	 * has no entry in the profile object. A system with no mandatory details gives true. For
	 * example, with mandatory ids 1 and 3 and only detail 1 filled, the loop reaches id 3, finds
	 * null and returns false.
	 */
	public static Boolean areAllMandatoryDetailsComplete(ProfileSystem profileSystem, ProfileObject profileObject)
	{
		if (profileSystem == null)
		{
			profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
		}

		if (profileObject == null)
		{
			profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
		}

		if (profileObject == null)
			return false;

		for (ProfileDetail profileDetail : profileSystem.getProfileDetails())
		{
			if (profileDetail.getMandatory() == KEY_MANDATORY_TRUE)
			{
				if(profileObject.getDetail(profileDetail.getId()) == null)
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Keeps the profile object's own details in their order; a null profile object throws, since
	 * it is not checked.
	 */
	public static ArrayList<ProfileDetail> getEditableDetails(ProfileObject profileObject)
	{
		ArrayList<ProfileDetail> profileDetails = new ArrayList<>();

		for (ProfileDetail profileDetail : profileObject.getProfileDetails())
		{
			if (profileDetail.getEditable() == KEY_EDITABLE)
			{
				profileDetails.add(profileDetail);
			}
		}

		return profileDetails;
	}

	/**
	 * Linear scan that returns the first detail with a matching id, or null when none matches.
	 */
	public static ProfileDetail getProfileDetail(ProfileObject profileObject, int profileDetailId)
	{
		for (ProfileDetail pd : profileObject.getProfileDetails())
		{
			if (pd.getId() == profileDetailId)
			{
				return pd;
			}
		}

		return null;
	}

	/**
	 * A missing detail, or one whose value is null or empty, falls through to the configured
	 * default URL. A missing default becomes an empty string, so the result is never null. A null
	 * profile object goes straight to the default.
	 */
	static public String getAvatarImage(ProfileObject profileObject, ProfileSystem profileSystem)
	{
		if (profileObject != null)
		{
			int idProfileDetailAvatar = ProfileSystemConfig.getInt(profileSystem, "user_avatar_pfvd_id");
			ProfileDetail profileDetail = getProfileDetail(profileObject, idProfileDetailAvatar);

			if (profileDetail != null)
			{
				String value = profileDetail.getValue();

				if (value != null && !value.isEmpty())
				{
					return value;
				}
			}
		}

		String defaultUrl = ProfileSystemConfig.getString(profileSystem, "user_avatar_default_url");

		return (defaultUrl == null) ? "" : defaultUrl;
	}

	/**
	 * Same lookup as getAvatarImage, using the name keys of the config.
	 */
	static public String getName(ProfileObject profileObject, ProfileSystem profileSystem)
	{
		if (profileObject != null)
		{
			int idProfileDetailName = ProfileSystemConfig.getInt(profileSystem, "user_name_pfvd_id");
			ProfileDetail profileDetail = getProfileDetail(profileObject, idProfileDetailName);

			if (profileDetail != null)
			{
				String value = profileDetail.getValue();

				if (value != null && !value.isEmpty())
				{
					return value;
				}
			}
		}

		String defaultValue = ProfileSystemConfig.getString(profileSystem, "user_name_default_value");

		return (defaultValue == null) ? "" : defaultValue;
	}
}
