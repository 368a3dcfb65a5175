package io.bridarel.preview.project.module.customlist.row;

import io.bridarel.preview.project.module.gallery.GalleryLink;

import java.util.Map;

/**
 * Link slot n (1 to 3) of a custom list row: the same config keys as a gallery image's link
 * (link_text_n, link_text_color_n, which may also be "parent", link_image_url_n, link_url_n), and
 * link_position_on_expand_n, where "top" puts it in the row screen's top bar. A missing value
 * reads as "".
 */
public class CustomListRowLink extends GalleryLink {
	private String position;

	public CustomListRowLink(int n, Map<String, String> configData) {
		super(n, configData);
		// The slot number is appended to the key, so n = 2 reads "link_position_on_expand_2".
		String value = configData.get("link_position_on_expand_" + n);
		// A missing key becomes "", so getPosition never returns null.
		position = value == null ? "" : value;
	}

	public String getPosition() {
		return position;
	}
}
