package io.bridarel.preview.project.module.customlist.filtering;

import java.util.ArrayList;

/**
 * A group of filters, shown as one tab of the filter sheet.
 */
public class CustomListFilterCategory {
	/**
	 * Defaults to "", so an unnamed category still has a non-null name.
	 */
	private String name = "";
	/**
	 * Starts as an empty list rather than null.
	 */
	private ArrayList<CustomListFilter> filters = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CustomListFilter> getFilters() {
		return filters;
	}

	public void setFilters(ArrayList<CustomListFilter> filters) {
		this.filters = filters;
	}
}
