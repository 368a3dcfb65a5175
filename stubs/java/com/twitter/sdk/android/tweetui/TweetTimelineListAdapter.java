package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Stand-in for Twitter Kit's TweetTimelineListAdapter (the SDK is discontinued): lists the text of
 * each tweet its timeline holds, one TextView per tweet.
 */
public class TweetTimelineListAdapter extends BaseAdapter {

    private final Context context;
    private final SearchTimeline timeline;

    TweetTimelineListAdapter(Context context, SearchTimeline timeline) {
        this.context = context;
        this.timeline = timeline;
    }

    public SearchTimeline getTimeline() {
        return timeline;
    }

    @Override
    public int getCount() {
        return timeline.getTweets().size();
    }

    @Override
    public Object getItem(int position) {
        return timeline.getTweets().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the position as the id, where Twitter Kit's adapter gives the tweet's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Draws each tweet as plain text in a TextView, where Twitter Kit renders a full tweet
        // view.
        TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
        textView.setText(timeline.getTweets().get(position));
        return textView;
    }

    public static class Builder {
        private final Context context;
        private SearchTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
