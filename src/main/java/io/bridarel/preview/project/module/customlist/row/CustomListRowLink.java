package io.bridarel.preview.project.module.customlist.row;

import java.util.Map;

/**
 * Link slot n (1 to 3) of a custom list row, read from its config data link_text_n,
 * link_text_color_n ("parent", "default" or a colour), link_image_url_n ("" for no icon),
 * link_url_n and link_position_on_expand_n ("top" puts it in the detail screen's top bar). A
 * missing value reads as "".
 */
public class CustomListRowLink {
	private String text;
	private String textColor;
	private String imageUrl;
	private String url;
	private String position;

	public CustomListRowLink(int n, Map<String, String> configData) {
		text = _getValue(configData, "link_text_" + n);
		textColor = _getValue(configData, "link_text_color_" + n);
		imageUrl = _getValue(configData, "link_image_url_" + n);
		url = _getValue(configData, "link_url_" + n);
		position = _getValue(configData, "link_position_on_expand_" + n);
	}

	private static String _getValue(Map<String, String> configData, String key) {
		String value = configData.get(key);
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

	public String getPosition() {
		return position;
	}
}
