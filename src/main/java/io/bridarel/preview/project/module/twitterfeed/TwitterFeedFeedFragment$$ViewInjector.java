/*
 * Binds the three views of one feed page to the fragment's fields and clears them again. inject
 * looks up each id under source through the finder and casts the view to the field's type, and
 * reset nulls the same three fields.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

public class TwitterFeedFeedFragment$$ViewInjector<T extends TwitterFeedFeedFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent, rather than
        // leaving the field null.
        target.lv_twitter_feed = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_twitter_feed, "field 'lv_twitter_feed'"), R.id.lv_twitter_feed, "field 'lv_twitter_feed'");
        target.tv_empty_twitter_feed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_twitter_feed, "field 'tv_empty_twitter_feed'"), R.id.tv_empty_twitter_feed, "field 'tv_empty_twitter_feed'");
        target.fab_compose_tweet = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fab_compose_tweet, "field 'fab_compose_tweet'"), R.id.fab_compose_tweet, "field 'fab_compose_tweet'");
    }


    @Override
    public void reset(T target) {
        // Must clear the same fields that inject sets, so a new bound view needs a line in both
        // methods.
        target.lv_twitter_feed = null;
        target.tv_empty_twitter_feed = null;
        target.fab_compose_tweet = null;
    }
}
