/*
 * Turns a WebViewObject's comma-separated names, links and navigation flags into one WebViewItem
 * and one WebViewItemFragment per link, all built up front in the constructor. The pager then gets
 * those stored fragments by index and takes each tab title from the matching item's name.
 */
package io.bridarel.preview.project.module.webview;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.ProjectActivity;

import java.util.ArrayList;

public class WebViewFragmentAdapter extends FragmentStatePagerAdapter {
    ArrayList<WebViewItem> webViewItems = new ArrayList<>();
    ArrayList<WebViewItemFragment> webViewItemFragments = new ArrayList<WebViewItemFragment> ();
    WebViewModule webViewModule;
    ProjectActivity projectActivity;

    public WebViewFragmentAdapter(FragmentManager fm, ProjectActivity projectActivity, WebViewModule webViewModule) {
        super(fm);
        this.webViewModule = webViewModule;
        this.projectActivity = projectActivity;

        // Entries are matched by position, so the i-th name and flag belong to the i-th link.
        // String.split also drops trailing empty entries, so "A,B," yields two names.
        String[] names = webViewModule.getWebViewObject().getNames().split(",");
        String[] links = webViewModule.getWebViewObject().getLinks().split(",");
        String[] enableNavigations = webViewModule.getWebViewObject().getEnableNavigation().split(",");
        // The number of links sets the number of pages; for example, links "a,b,c" with names
        // "A,B" give a third tab whose title is an empty string.
        for (int i = 0; i < links.length; i++) {
            WebViewItem webViewItem = new WebViewItem();
            webViewItem.setLink(links[i]);
            // names and navigation flags may have fewer entries than links
            webViewItem.setName(i < names.length && names[i] != null ? names[i] : "");
            webViewItem.setEnableNavigation(i < enableNavigations.length && enableNavigations[i] != null ? enableNavigations[i] : "");
            webViewItems.add(webViewItem);
        }

        for (WebViewItem webViewItem : webViewItems) {
            webViewItemFragments.add(WebViewItemFragment.newInstance(webViewItem));
        }
    }

    @Override
    public WebViewItemFragment getItem(int i) {
        return webViewItemFragments.get(i);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return webViewItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return webViewItems.get(position).getName();
    }
}
