/*
 * Settings for one feed tab, kept as plain fields. Every string starts as "", which is the value
 * that means the default is used.
 */
package io.bridarel.preview.project.module.twitterfeed;

/**
 * One feed: a Twitter search query, and the compose button (shown when composeButtonExists is 1;
 * empty strings mean the defaults).
 */
public class TwitterFeedObject {
    private String name = "";
    /**
     * The search query text run for this tab.
     */
    private String query = "";
    /**
     * An int flag rather than a boolean. It stays 0, so the button is hidden, until it is set to
     * 1.
     */
    private int composeButtonExists;
    /**
     * When this is "", the default background colour is used, as the class comment states.
     */
    private String composeButtonBgColor = "";
    private String composeButtonIcon = "";
    private String composeButtonDefaultText = "";

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getComposeButtonExists() {
        return composeButtonExists;
    }

    public void setComposeButtonExists(int composeButtonExists) {
        this.composeButtonExists = composeButtonExists;
    }

    public String getComposeButtonBgColor() {
        return composeButtonBgColor;
    }

    public void setComposeButtonBgColor(String composeButtonBgColor) {
        this.composeButtonBgColor = composeButtonBgColor;
    }

    public String getComposeButtonIcon() {
        return composeButtonIcon;
    }

    public void setComposeButtonIcon(String composeButtonIcon) {
        this.composeButtonIcon = composeButtonIcon;
    }

    public String getComposeButtonDefaultText() {
        return composeButtonDefaultText;
    }

    public void setComposeButtonDefaultText(String composeButtonDefaultText) {
        this.composeButtonDefaultText = composeButtonDefaultText;
    }
}
