/*
 * Feeds the tab pager from the module's list of feeds: getCount, getItem and getPageTitle all
 * index that same list, giving one page and one tab title per feed.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class TwitterFeedFragmentAdapter extends FragmentStatePagerAdapter {

    TwitterFeedModule twitterFeedModule;

    public TwitterFeedFragmentAdapter(FragmentManager fm, TwitterFeedModule twitterFeedModule) {
        super(fm);
        this.twitterFeedModule = twitterFeedModule;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment f;
        // Position i indexes the feed list directly and stays in range because getCount returns
        // that list's size. Each page gets its feed through newInstance.
        TwitterFeedObject curTwitter = twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().get(i);
        f = TwitterFeedFeedFragment.newInstance(curTwitter);
        return f;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The feed's name becomes the tab label the tab strip shows.
        return twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().get(position).getName();
    }
}
