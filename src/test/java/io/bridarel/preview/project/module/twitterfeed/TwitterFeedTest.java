/*
 * Tests the Twitter feed module of project 14. The first test reads each pager page's timeline
 * adapter to check the search query of its feed, then checks the empty caption and which compose
 * buttons show, and that compose starts a send intent with the feed's default text. The second
 * checks that after leaving before the container request answers, the title stays Welcome.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Twitter feed module (type 14) against the backend stand-in's data: "Campus News" with the
 * feeds Campus (#campuslife, compose button with a default text) and Sports (no compose button).
 */
public class TwitterFeedTest extends AppTestCase {

    @Test
    public void eachFeedTabShowsTheTimelineOfItsQueryAndComposeStartsWithTheDefaultText() {
        ProjectActivity project = openProject(14);
        // The list exists only once the container request has answered and the pager has built its
        // pages.
        idleUntil(() -> project.findViewById(R.id.lv_twitter_feed) != null);
        assertEquals("Campus News", project.getSupportActionBar().getTitle().toString());
        assertTrue(visibleTexts(project).containsAll(Arrays.asList("Campus", "Sports", "No tweets to show")));

        ViewPager pager = (ViewPager) project.findViewById(R.id.vp_main);
        // Both pages are children of the pager at once, with the Campus page first.
        View campus = pager.getChildAt(0);
        View sports = pager.getChildAt(1);
        // The query is read from the adapter's timeline, so it is checked without fetching any
        // tweets.
        assertEquals("#campuslife", _timeline(campus).getTimeline().getQuery());
        assertEquals("#campussports from:campusathletics", _timeline(sports).getTimeline().getQuery());
        // Nothing found: the empty caption shows
        assertEquals(View.VISIBLE, campus.findViewById(R.id.tv_empty_twitter_feed).getVisibility());

        // The compose button is shown or hidden per feed page, not for the whole module.
        assertEquals(View.GONE, sports.findViewById(R.id.fab_compose_tweet).getVisibility());
        View compose = campus.findViewById(R.id.fab_compose_tweet);
        assertEquals(View.VISIBLE, compose.getVisibility());
        compose.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The default text travels as the share text of an ACTION_SEND intent.
        assertEquals("Hello from #campuslife", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedsThatComeAfterTheUserLeftAreDropped() {
        ProjectActivity activity = leaveTheModuleBeforeItsAnswer(14, "modules/twitterFeed/getTwitterFeedContainer", 0);
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }

    /**
     * The cast expects the page's list to be backed by the Twitter kit's timeline adapter; any
     * other adapter throws ClassCastException.
     */
    private static TweetTimelineListAdapter _timeline(View page) {
        return (TweetTimelineListAdapter) ((ListView) page.findViewById(R.id.lv_twitter_feed)).getAdapter();
    }
}
