/*
 * Module type that adds the parsed web-view data, read and replaced through its getter and setter,
 * to the base module.
 */
package io.bridarel.preview.project.module.webview;

public class WebViewModule extends io.bridarel.core.Module
{
	protected WebViewObject webViewObject;

	public WebViewObject getWebViewObject() {
		return webViewObject;
	}

	public void setWebViewObject(WebViewObject webViewObject) {
		this.webViewObject = webViewObject;
	}
}
