package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;

import java.util.ArrayList;

/**
 * What the rows of every list are narrowed to: a text (null for no text search) and the checked
 * filters.
 */
public class CustomListSearchCriteria {
	/**
	 * Null means no text search. Both fields start null, so filters has to be checked before it is
	 * iterated.
	 */
	private String searchString;
	private ArrayList<CustomListFilter> filters;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public ArrayList<CustomListFilter> getFilters() {
		return filters;
	}

	public void setFilters(ArrayList<CustomListFilter> filters) {
		this.filters = filters;
	}
}
