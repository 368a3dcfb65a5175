package io.bridarel.preview.project.module.customlist.row.article.page;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of an article: the outer HTML of its apage element and that element's data-*
 * attributes (names lower-cased, without "data-").
 */
public class ArticlePage {
	/**
	 * Defaults to "".
	 */
	private String content = "";
	/**
	 * Keys are stored lower-cased without the prefix, so data-Bg-Color becomes "bg-color".
	 */
	private Map<String, String> properties = new HashMap<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
}
