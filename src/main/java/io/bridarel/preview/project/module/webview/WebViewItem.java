package io.bridarel.preview.project.module.webview;

/**
 * One page of the web view module: its tab name, link and navigation flag.
 */
public class WebViewItem {
	private String link = "";
	private String name = "";
	/**
	 * Held as a String rather than a boolean, "" until set; this class does not check its value.
	 */
	private String enableNavigation = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnableNavigation() {
		return enableNavigation;
	}

	public void setEnableNavigation(String enableNavigation) {
		this.enableNavigation = enableNavigation;
	}
}
