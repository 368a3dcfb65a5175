package io.bridarel.preview.project.module.customlist.filtering;

/**
 * One checkbox of a filter category: a row matches when its configData[key] contains value
 * (ignoring case). pmclfcId is the id of the filter's category.
 */
public class CustomListFilter {
	private int id;
	/**
	 * Held as a String, unlike id, so matching it against a numeric category id needs a
	 * conversion.
	 */
	private String pmclfcId = "";
	private String key = "";
	/**
	 * Matched as a case-insensitive "contains" on configData[key]. An empty value is contained in
	 * every string, so it matches any row that has the key.
	 */
	private String value = "";
	private String name = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPmclfcId() {
		return pmclfcId;
	}

	public void setPmclfcId(String pmclfcId) {
		this.pmclfcId = pmclfcId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
