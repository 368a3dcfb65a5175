/*
 * Holds the module's display name, its background colour string and the list of feed tabs, all as
 * plain fields with no logic.
 */
package io.bridarel.preview.project.module.twitterfeed;

import java.util.ArrayList;

/**
 * The feeds of a Twitter feed module, as sent by GET_TWITTER_FEED; one tab per feed.
 */
public class TwitterFeedContainer {
    private String name = "";
    private String bgColor = "";
    /**
     * Starts as an empty list, never null. The getter returns this same list, so adding to it
     * changes the container, and the setter replaces it outright.
     */
    private ArrayList<TwitterFeedObject> twitterFeeds = new ArrayList<>();

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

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

    public ArrayList<TwitterFeedObject> getTwitterFeeds() {
        return twitterFeeds;
    }

    public void setTwitterFeeds(ArrayList<TwitterFeedObject> twitterFeeds) {
        this.twitterFeeds = twitterFeeds;
    }
}
