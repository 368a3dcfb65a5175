package io.bridarel.preview.project.module.gallery;

import java.util.Map;

/**
 * Link slot n (1 to 3) of a gallery image, read from its config values link_text_n,
 * link_text_color_n ("default" or a colour), link_image_url_n ("" for no icon) and link_url_n (an
 * internal module link or a web address). A missing value reads as "".
 */
public class GalleryLink {
	private String text;
	private String textColor;
	private String imageUrl;
	private String url;

	/**
	 * n is not checked; a value outside 1 to 3 finds no keys and gives an all-empty link. For n =
	 * 2 the keys read are link_text_2, link_text_color_2, link_image_url_2 and link_url_2.
	 */
	public GalleryLink(int n, Map<String, String> configValues) {
		text = _getValue(configValues, "link_text_" + n);
		textColor = _getValue(configValues, "link_text_color_" + n);
		imageUrl = _getValue(configValues, "link_image_url_" + n);
		url = _getValue(configValues, "link_url_" + n);
	}

	/**
	 * configValues must not be null; an absent key and a null value both come back as "", so the
	 * getters never return null.
	 */
	private static String _getValue(Map<String, String> configValues, String key) {
		String value = configValues.get(key);
		return value == null ? "" : value;
	}

	/****************************************************************************************
	* GETTERS *
	***************************************************************************************/

	public String getText() {
		return text;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}
}
