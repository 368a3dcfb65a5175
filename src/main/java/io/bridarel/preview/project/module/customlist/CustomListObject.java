package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilterCategory;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.ArrayList;

/**
 * One list (one tab) of a custom list module. The container's search and filter settings are
 * copied into it. bgImage is a bundled drawable name, a URL or a path under the asset root;
 * iconBgColor "" means no logo background. scrollbar "true" or "alphabetical" picks the layout
 * with a scrollbar, and any value containing "alphabetical" sorts the rows by title.
 */
public class CustomListObject {
	private int id;
	private int pmId;
	private String name = "";
	private String bgColor = "";
	private String iconBgColor = "";
	private String bgImage = "";
	private String icon = "";
	/**
	 * Compared as text. "true" or "alphabetical" picks the scrollbar layout, and anything
	 * containing "alphabetical" also sorts rows by title.
	 */
	private String scrollbar = "";
	/**
	 * Starts empty, so a list with no rows still gives a non-null list unless setRows is passed
	 * null.
	 */
	private ArrayList<CustomListRow> rows = new ArrayList<>();
	/**
	 * This field, searchConfigKeys and filterCategories have setters but no getters in this class.
	 * They are filled from the container's shared settings.
	 */
	private int searchEnabled;
	private String searchConfigKeys = "";
	private String searchTermColor = "";
	/**
	 * Null unless set, the same as in the container, where null means filtering is off.
	 */
	private ArrayList<CustomListFilterCategory> filterCategories;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getIconBgColor() {
		return iconBgColor;
	}

	public void setIconBgColor(String iconBgColor) {
		this.iconBgColor = iconBgColor;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getScrollbar() {
		return scrollbar;
	}

	public void setScrollbar(String scrollbar) {
		this.scrollbar = scrollbar;
	}

	public ArrayList<CustomListRow> getRows() {
		return rows;
	}

	public void setRows(ArrayList<CustomListRow> rows) {
		this.rows = rows;
	}

	public void setSearchEnabled(int searchEnabled) {
		this.searchEnabled = searchEnabled;
	}

	public void setSearchConfigKeys(String searchConfigKeys) {
		this.searchConfigKeys = searchConfigKeys;
	}

	public String getSearchTermColor() {
		return searchTermColor;
	}

	public void setSearchTermColor(String searchTermColor) {
		this.searchTermColor = searchTermColor;
	}

	public void setFilterCategories(ArrayList<CustomListFilterCategory> filterCategories) {
		this.filterCategories = filterCategories;
	}
}
