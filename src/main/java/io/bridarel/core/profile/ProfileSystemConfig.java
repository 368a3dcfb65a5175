package io.bridarel.core.profile;

import android.graphics.Color;

public class ProfileSystemConfig {
	/**
	 * Gets the stored string value from a ProfileSystem's config values
	 */
	public static String getString(ProfileSystem profileSystem, String config){
		// The cast throws ClassCastException if the stored value is not a String; a missing key
		// gives null.
		return (String) profileSystem.getConfigValues().get(config);
	}

	/**
	 * Gets the parsed color from a ProfileSystem's config values
	 */
	public static int getColor(ProfileSystem profileSystem, String config){
		// Throws IllegalArgumentException for a null or unparsable colour string.
		return Color.parseColor(getString(profileSystem, config));
	}

	/**
	 * Gets the parsed int from a ProfileSystem's config values
	 */
	public static int getInt(ProfileSystem profileSystem, String config){
		// A missing or non-numeric value throws NumberFormatException.
		return Integer.parseInt(getString(profileSystem, config));
	}

	/**
	 * Gets the parsed boolean from a ProfileSystem's config values
	 */
	public static Boolean getBoolean(ProfileSystem profileSystem, String config){
		// Anything other than a case-insensitive "true", including null, gives false.
		return Boolean.parseBoolean(getString(profileSystem, config));
	}
}
