package io.bridarel.preview.project.module.webview;

/**
 * Response of GET_WEB_VIEW: comma-separated tab names, links and navigation flags, one entry per
 * page.
 */
public class WebViewObject {
	/**
	 * The three lists match by position: the nth name, link and flag make one page, so each needs
	 * the same number of entries.
	 */
	private String names = "";
	private String links = "";
	private String enableNavigation = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getLinks() {
		return links;
	}

	public void setLinks(String links) {
		this.links = links;
	}

	public String getEnableNavigation() {
		return enableNavigation;
	}

	public void setEnableNavigation(String enableNavigation) {
		this.enableNavigation = enableNavigation;
	}
}
