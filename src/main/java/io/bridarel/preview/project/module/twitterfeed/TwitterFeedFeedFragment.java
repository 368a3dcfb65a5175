/*
 * Shows one Twitter search feed as a single list page. newInstance stores the feed object as JSON
 * in the arguments, and onCreate reads it back, so the fragment is meant to be built through
 * newInstance. onCreateView inflates the layout, and init then binds the views and fills the list
 * from a search timeline for the feed's query. init also styles the empty-list text and sets up a
 * compose button when the feed asks for one. Tapping that button opens the tweet composer with
 * prefilled text.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class TwitterFeedFeedFragment extends Fragment {

    private View rootView;
    @InjectView(R.id.lv_twitter_feed) ListView lv_twitter_feed;
    @InjectView(R.id.tv_empty_twitter_feed) TextView tv_empty_twitter_feed;
    @InjectView(R.id.fab_compose_tweet) FloatingActionButton fab_compose_tweet;

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so init and
     * _setComposeButton can read it.
     */
    private TwitterFeedObject twitterFeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key must match the one newInstance writes.
        String twitterFeedString = getArguments().getString("twitterFeedObject");
        twitterFeed = new Gson().fromJson(twitterFeedString, TwitterFeedObject.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_twitter_feed_feed, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Must run before any injected field below is touched, or they are still null.
        ButterKnife.inject(this, rootView);

        SearchTimeline searchTimeline = new SearchTimeline.Builder()
                .query(twitterFeed.getQuery())
                .build();

        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getActivity())
                .setTimeline(searchTimeline)
                .build();
        lv_twitter_feed.setAdapter(adapter);
        // The empty text shows whenever the adapter holds no tweets, for example while nothing has
        // loaded or when the query matches nothing.
        lv_twitter_feed.setEmptyView(tv_empty_twitter_feed);
        // Only the value 1 turns the button on; any other value leaves the button as the layout
        // sets it.
        if (twitterFeed.getComposeButtonExists() == 1)
            _setComposeButton();

        Typeface type = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_empty_twitter_feed.setTypeface(type);
        tv_empty_twitter_feed.setAllCaps(true);
        tv_empty_twitter_feed.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));


    }

    private void _setComposeButton() {
        // The button starts hidden in the layout and shows only for feeds that have it.
        fab_compose_tweet.setVisibility(View.VISIBLE);
        // Links the button to the list so the library can react to the list's scrolling.
        fab_compose_tweet.attachToListView(lv_twitter_feed);

        // This is the fallback when the feed's color is empty. A non-empty value must be a string
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        int mainColor = Color.parseColor("#55acee");
        if (!twitterFeed.getComposeButtonBgColor().isEmpty()) {
            mainColor = Color.parseColor(twitterFeed.getComposeButtonBgColor());
        }
        fab_compose_tweet.setColorNormal(mainColor);
        // The pressed and ripple shades both derive from mainColor, so a custom background keeps
        // matching tones in every state.
        int darkerColor = MyMiscUtil.getLighterColor(mainColor, -10);
        fab_compose_tweet.setColorPressed(darkerColor);
        int lighterColor = MyMiscUtil.getLighterColor(mainColor, 10);
        fab_compose_tweet.setColorRipple(lighterColor);


        // An empty icon value falls back to a bundled file name, so urlToImageView always gets
        // either the feed's value or that name.
        if (!twitterFeed.getComposeButtonIcon().isEmpty()) {
            MyImageParser.urlToImageView(twitterFeed.getComposeButtonIcon(), fab_compose_tweet);
        } else {
            MyImageParser.urlToImageView("ic_create_white_24dp.png", fab_compose_tweet);
        }

        // Declared final so the click listener can capture it. An empty default text falls back to
        // the feed's name.
        final String defaultTweetMsg;
        String twitterFeedName = twitterFeed.getName();
        if (!twitterFeed.getComposeButtonDefaultText().isEmpty()) {
            defaultTweetMsg = twitterFeed.getComposeButtonDefaultText();
        } else {
            defaultTweetMsg = twitterFeedName;
        }
        fab_compose_tweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is made on each click, so getActivity is read at click time.
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                        .text(defaultTweetMsg);

                builder.show();
            }
        });
    }

    /**
     * The feed travels as a JSON string under the key that onCreate reads. Because it sits in the
     * arguments, a re-created fragment gets the same feed back.
     */
    public static TwitterFeedFeedFragment newInstance(TwitterFeedObject twitterFeedObject) {
        TwitterFeedFeedFragment fragment = new TwitterFeedFeedFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String twitterFeedString = gson.toJson(twitterFeedObject, TwitterFeedObject.class);
        args.putString("twitterFeedObject", twitterFeedString);
        fragment.setArguments(args);
        return fragment;
    }
}
