package io.bridarel.preview.project.module.twitterfeed;

import io.bridarel.core.Module;

/**
 * Twitter feed module: its header and the feeds loaded for it.
 */
public class TwitterFeedModule extends Module {
    /**
     * Null until setTwitterFeedContainer is called; nothing in this class creates one, so check
     * before use.
     */
    private TwitterFeedContainer twitterFeedContainer;

    /****************************************************************************************
     * GETTERS AND SETTERS *
     ***************************************************************************************/

    public TwitterFeedContainer getTwitterFeedContainer() {
        return twitterFeedContainer;
    }

    public void setTwitterFeedContainer(TwitterFeedContainer twitterFeedContainer) {
        this.twitterFeedContainer = twitterFeedContainer;
    }
}
