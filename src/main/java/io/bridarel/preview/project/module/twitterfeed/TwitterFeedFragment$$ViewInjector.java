/*
 * Binds the tabbed Twitter screen's top container, toolbar, tab strip and pager to the fragment's
 * fields, and nulls them again on reset.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import io.bridarel.preview.R;

public class TwitterFeedFragment$$ViewInjector<T extends TwitterFeedFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout without one of these ids fails here with a message
        // naming the field. castView also checks that the view matches the declared type.
        target.rl_top_container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'"), R.id.rl_top_container, "field 'rl_top_container'");
        target.toolbar_twitter_feed = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_twitter_feed, "field 'toolbar_twitter_feed'"), R.id.toolbar_twitter_feed, "field 'toolbar_twitter_feed'");
        target.psts_main = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'"), R.id.psts_main, "field 'psts_main'");
        target.vp_main = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
    }


    @Override
    public void reset(T target) {
        // Clears exactly the fields inject set; keep the two lists in step when views are added.
        target.rl_top_container = null;
        target.toolbar_twitter_feed = null;
        target.psts_main = null;
        target.vp_main = null;
    }
}
