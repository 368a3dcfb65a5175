/*
 * Holds a favourite list's display settings and rows as a mutable bean. The rows reuse the custom
 * list row type, so each favourite carries the same id, otherData and configData fields as a
 * custom list row.
 */
package io.bridarel.preview.project.module.favoritelist;

import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.ArrayList;

/**
 * Response of GET_FAVORITE_LIST: the rows the user marked as favourite, with the list's colours,
 * header image and icon. iconBgColor "" means no logo background.
 */
public class FavoriteListObject {
	/**
	 * The only numeric field. It defaults to 0 when absent.
	 */
	private int pmId;
	/**
	 * The string fields default to "", so each getter returns empty rather than null unless a
	 * setter is given null.
	 */
	private String name = "";
	private String bgColor = "";
	private String bgImage = "";
	private String icon = "";
	private String iconBgColor = "";
	/**
	 * Starts empty, so a list with no favourites has zero rows. getRows returns this same list.
	 */
	private ArrayList<CustomListRow> rows = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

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

	public String getIconBgColor() {
		return iconBgColor;
	}

	public void setIconBgColor(String iconBgColor) {
		this.iconBgColor = iconBgColor;
	}

	public ArrayList<CustomListRow> getRows() {
		return rows;
	}

	public void setRows(ArrayList<CustomListRow> rows) {
		this.rows = rows;
	}
}
