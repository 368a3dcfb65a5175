/*
 * Runs a module screen that shows several Twitter feeds as tabs. setInitialScreen binds views,
 * starts the activity's loading state and installs a toolbar titled with the module header's name.
 * sendRequest then posts the module's pmId to the feed endpoint and parses the reply off-thread
 * into a TwitterFeedContainer. start recolors the bars, retitles the action bar and fills the
 * pager with one page per feed. projectActivity and moduleHeader are inherited from
 * ModuleFragment, and both failure paths end loading with the same message.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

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

public class TwitterFeedFragment extends ModuleFragment {

    private View rootView;

    /**
     * Stays null until the parse callback builds it; start receives it as a parameter, not from
     * this field.
     */
    private TwitterFeedModule twitterFeedModule;

    @InjectView(R.id.rl_top_container) RelativeLayout rl_top_container;
    @InjectView(R.id.toolbar_twitter_feed) Toolbar toolbar_twitter_feed;

    @InjectView(R.id.psts_main) PagerSlidingTabStrip psts_main;
    @InjectView(R.id.vp_main) ViewPager vp_main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_twitter_feed, container, false);
        // The screen is set up and loading has started before the request goes out, so the
        // callbacks always find the toolbar and loading state in place.
        init();
        return rootView;
    }

    private void init() {
        setInitialScreen();
        sendRequest();
    }

    private void start(TwitterFeedModule twitterFeedModule) {
        // bgColor must be a string Color.parseColor accepts, or it throws before the title and
        // pager are set.
        _changeColor(Color.parseColor(twitterFeedModule.getTwitterFeedContainer().getBgColor()));
        projectActivity.getSupportActionBar().setTitle(twitterFeedModule.getTwitterFeedContainer().getName());

        // These locals shadow the injected fields of the same name and are looked up again from
        // rootView by id.
        ViewPager vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);
        // Uses the child fragment manager because each page is a fragment nested inside this one.
        TwitterFeedFragmentAdapter twitterFeedFragmentAdapter = new TwitterFeedFragmentAdapter(getChildFragmentManager(), twitterFeedModule);
        vp_main.setAdapter(twitterFeedFragmentAdapter);
        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        // The strip needs the pager to have its adapter already, because it takes tab titles from
        // getPageTitle.
        psts_main.setViewPager(vp_main);

    }

    private void setInitialScreen() {
        ButterKnife.inject(this, rootView);
        // The loading state lasts until stopLoading is called, either on a failure path or after
        // start.
        projectActivity.startLoading(0);

        Toolbar toolbar_twitter_feed = (android.support.v7.widget.Toolbar) rootView.findViewById(R.id.toolbar_twitter_feed);
        toolbar_twitter_feed.setTitleTextColor(Color.WHITE);
        // This heading shows the header's name only until start replaces the action bar title with
        // the container's name.
        toolbar_twitter_feed.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar_twitter_feed);
    }

    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<>();
        // The server identifies the module by pmId, sent as a string post pair.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_TWITTER_FEED))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        // An exception thrown while handing the body to the parser ends loading
                        // with the same message as a network failure.
                        try {
                            MyJSONParse.asyncParse(responseString, TwitterFeedContainer.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    // A fragment the user has left has no screen to fill.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // This cast holds because asyncParse was given
                                    // TwitterFeedContainer.class.
                                    TwitterFeedContainer json = (TwitterFeedContainer) object;
                                    twitterFeedModule = new TwitterFeedModule();
                                    twitterFeedModule.setHeader(moduleHeader);
                                    twitterFeedModule.setTwitterFeedContainer(json);

                                    // start runs before stopLoading, so the tabs and colors are in
                                    // place when the loading state ends.
                                    start(twitterFeedModule);
                                    projectActivity.stopLoading();
                                }
                            });
                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });
    }

    // ------------------------------------------------------------
    // ANIMATIONS
    // ------------------------------------------------------------

    private Drawable oldBackground = null;
    /**
     * oldBackground and this field keep the drawables last set on the action bar and the tab
     * strip, so the next color change can fade from them. Both are null until the first call.
     */
    private Drawable oldBackground2 = null;
    private void _changeColor(int newColor) {
        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);

        // Each bar gets its own drawables, because one Drawable instance tracks a single set of
        // bounds and a single callback and cannot serve two views.
        ColorDrawable cd = new ColorDrawable(newColor);
        ColorDrawable cdt = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable nd = new LayerDrawable(new Drawable[]{cd, cdt});

        ColorDrawable cd2 = new ColorDrawable(newColor);
        ColorDrawable cdt2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable nd2 = new LayerDrawable(new Drawable[]{cd2, cdt2});

        // The first call sets the colors directly; later calls cross-fade from the previous
        // drawables over 200 ms.
        if (oldBackground == null) {
            projectActivity.getSupportActionBar().setBackgroundDrawable(nd);
            psts_main.setBackgroundDrawable(nd2);
        } else {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{ oldBackground, nd });
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{ oldBackground2, nd2 });

            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            psts_main.setBackgroundDrawable(td2);
            td.startTransition(200);
            td2.startTransition(200);
        }
        // These become the starting layers of the next transition.
        oldBackground = nd;
        oldBackground2 = nd2;
    }

    /**
     * Stores the header as pretty-printed JSON under moduleHeaderString. If serialization fails,
     * the error is only logged and the fragment is still returned, without that key in its
     * arguments.
     */
    public static TwitterFeedFragment newInstance(ModuleHeader moduleHeader) {
        TwitterFeedFragment fragment = new TwitterFeedFragment();
        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            String json = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", json);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
