package com.twitter.sdk.android.tweetui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twitter Kit's SearchTimeline (the SDK is discontinued and its search needs Twitter
 * API keys): it keeps its query and holds the tweets found for it, none, as there is no Twitter
 * API to ask here.
 */
public class SearchTimeline {

    private final String query;
    private final List<String> tweets = new ArrayList<>();

    SearchTimeline(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public List<String> getTweets() {
        return tweets;
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
