/*
 * Shows a module made of one or more web pages as swipeable tabs. On view creation it binds the
 * views, styles the toolbar and tab strip from the module header, and starts the loading
 * indicator. It then posts the header's pmId to the web-view endpoint. The JSON reply is parsed
 * off-thread into a WebViewObject, wrapped in a WebViewModule and handed to start, which builds
 * the pager adapter and links the tab strip to it. The current-item getters read through that
 * adapter, so they return null until the reply has been handled.
 */
package io.bridarel.preview.project.module.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends ModuleFragment {
    /**
     * Null until the parsed reply arrives in onParseFinished.
     */
    public WebViewModule webViewModule;
    RelativeLayout rl_root;
    PagerSlidingTabStrip psts_main;
    ViewPager nsvp_main;
    /**
     * Created in start; the getters below treat null as meaning no page exists yet.
     */
    WebViewFragmentAdapter webViewFragmentAdapter;
    private View rootView;

    public WebViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        // init needs rootView to be assigned first, because both the injection and the tab strip
        // lookup search inside it.
        init();

        return rootView;
    }

    private void init() {
        // Must run before sendRequest, because start uses the views injected here when the reply
        // comes back.
        setInitialScreen();
        sendRequest();
    }

    public WebViewItem getCurrentWebViewItem() {
        WebViewItemFragment fragment = getCurrentWebViewItemFragment();
        if (fragment != null) {
            return fragment.webViewItem;
        }
        return null;
    }

    public WebView getCurrentWebViewItemWebView() {
        WebViewItemFragment fragment = getCurrentWebViewItemFragment();
        if (fragment != null) {
            return fragment.wv_main;
        }
        return null;
    }

    public WebViewItemFragment getCurrentWebViewItemFragment() {
        if (webViewFragmentAdapter != null) {
            // Returns the fragment the adapter stored for the pager's current index, not a newly
            // created one.
            return webViewFragmentAdapter.getItem(nsvp_main.getCurrentItem());
        }
        return null;
    }

    private void start(WebViewModule module) {
        webViewFragmentAdapter = new WebViewFragmentAdapter(getChildFragmentManager(), projectActivity, module);

        nsvp_main.setAdapter(webViewFragmentAdapter);
        nsvp_main.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        projectActivity.invalidateOptionsMenu();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
        // Also called once here, because no page-change event fires for the first page the pager
        // shows.
        projectActivity.invalidateOptionsMenu();

        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        pagerSlidingTabStrip.setViewPager(nsvp_main);
        // With no comma in names there is only one tab, so the strip is hidden; for example,
        // "Home" hides it and "Home,News" shows two tabs.
        if (!module.getWebViewObject().getNames().contains(",")) {
            pagerSlidingTabStrip.setVisibility(View.GONE);
        }
    }

    private void setInitialScreen() {
        ButterKnife.inject(this, rootView);
        // The loading indicator started here is stopped once the reply is handled or the request
        // fails.
        projectActivity.startLoading(0);
        projectActivity.setTitle(moduleHeader.getName());
        // Color.parseColor throws IllegalArgumentException if a header color is not a color string
        // it recognises.
        projectActivity.setTitleTextColor(Color.parseColor(moduleHeader.getTextColor()));
        projectActivity.setToolbarBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setTextColor(Color.parseColor(moduleHeader.getTextColor()));
        psts_main.setShouldExpand(true);
    }

    private void sendRequest() {
        Map<String, String> params = new HashMap<>();
        // The server selects the web-view data by the module's pmId, which is sent as a POST form
        // pair.
        params.put("pmId", Integer.toString(moduleHeader.getPmId()));

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_WEB_VIEW))
                .setPostPairs(params)
                .request(new MyRequestCallback() {
                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        try {
                            // Parsing runs asynchronously, so the catch below only sees exceptions
                            // thrown while starting the parse.
                            MyJSONParse.asyncParse(responseString, WebViewObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    // A fragment the user has left has no screen to fill.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // start needs the full module, so the header and the parsed
                                    // object are wrapped together before the pager is built.
                                    WebViewObject webViewObject = (WebViewObject) object;
                                    webViewModule = new WebViewModule();
                                    webViewModule.setHeader(moduleHeader);
                                    webViewModule.setWebViewObject(webViewObject);
                                    start(webViewModule);
                                    projectActivity.stopLoading();
                                }
                            });
                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }

                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }
                });
    }

    /**
     * Serializes the header to pretty-printed JSON under the key moduleHeaderString. If Jackson
     * fails, the error is logged and the fragment still gets an argument bundle, without that key.
     */
    public static WebViewFragment newInstance(ModuleHeader moduleHeader) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            String moduleHeaderString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
