/*
 * Tests the web view module of project 20. The first test waits for the fragment's current web
 * view, checks the first page's URL, JavaScript and the toolbar's back and forward items, then
 * moves to the second tab and checks its URL and that back is hidden. The second checks that the
 * title stays Welcome after leaving before the module answers.
 */
package io.bridarel.preview.project.module.webview;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web view module (type 20): one tab and web page per link from the stand-in, with back and
 * forward in the toolbar where the page's navigation is enabled.
 */
public class WebViewTest extends AppTestCase {

    @Test
    public void loadsOnePagePerLinkAndOffersNavigationWhereEnabled() {
        ProjectActivity activity = openProject(20);
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
        // The web view exists only after the module data arrives, so the test polls before reading
        // it.
        idleUntil(() -> fragment.getCurrentWebViewItemWebView() != null);
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("Web Links", "Programme", "Venue")));
        WebView webView = fragment.getCurrentWebViewItemWebView();
        // No page is rendered; Robolectric's shadow records the last URL loaded.
        assertEquals("https://example.org/programme", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        Toolbar toolbar = activity.findViewById(R.id.toolbar_project);
        assertTrue(toolbar.getMenu().findItem(R.id.action_web_back).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.action_web_forward).isVisible());

        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.nsvp_main)).setCurrentItem(1);
        idleUntil(() -> "Venue".equals(fragment.getCurrentWebViewItem().getName()));
        assertEquals("https://example.org/venue", shadowOf(fragment.getCurrentWebViewItemWebView()).getLastLoadedUrl());
        // Back is hidden on the Venue page, where navigation isn't enabled.
        assertFalse(toolbar.getMenu().findItem(R.id.action_web_back).isVisible());
    }

    @Test
    public void pagesThatComeAfterTheUserLeftAreDropped() {
        // The getWebView answer is held back while the user leaves the module.
        ProjectActivity activity = leaveTheModuleBeforeItsAnswer(20, "modules/webview/getWebView", 0);
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }
}
