/*
 * Carries one custom list module's lists and the search and filter settings those lists share. It
 * is a plain bean: getters and setters with no logic, filled from the response.
 */
package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilterCategory;

import java.util.ArrayList;

/**
 * Response of GET_CUSTOM_LIST: the lists (tabs) of one custom list module and the settings they
 * share. filterCategories null means filtering is off; searchEnabled 1 turns search on.
 */
public class CustomListContainer {
	private int pmId;
	/**
	 * Initialised empty, so a response without lists yields zero tabs rather than null. The setter
	 * can still replace it with null.
	 */
	private ArrayList<CustomListObject> customLists = new ArrayList<>();
	/**
	 * An int flag rather than a boolean. The class comment names 1 as the value that turns search
	 * on.
	 */
	private int searchEnabled;
	/**
	 * Both search strings default to "", so their getters return empty rather than null when the
	 * response omits them.
	 */
	private String searchConfigKeys = "";
	private String searchTermColor = "";
	/**
	 * Unlike customLists, this field has no initial value. An omitted field therefore stays null,
	 * the value the class comment reserves for filtering being off.
	 */
	private ArrayList<CustomListFilterCategory> filterCategories;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public ArrayList<CustomListObject> getCustomLists() {
		return customLists;
	}

	public void setCustomLists(ArrayList<CustomListObject> customLists) {
		this.customLists = customLists;
	}

	public int getSearchEnabled() {
		return searchEnabled;
	}

	public void setSearchEnabled(int searchEnabled) {
		this.searchEnabled = searchEnabled;
	}

	public String getSearchConfigKeys() {
		return searchConfigKeys;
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

	public ArrayList<CustomListFilterCategory> getFilterCategories() {
		return filterCategories;
	}

	public void setFilterCategories(ArrayList<CustomListFilterCategory> filterCategories) {
		this.filterCategories = filterCategories;
	}
}
