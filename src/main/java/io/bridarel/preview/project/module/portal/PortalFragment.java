/*
 * Builds a module's portal screen from server data. newInstance stores the ModuleHeader as JSON in
 * the arguments. onCreateView inflates the layout, and init finds the views, hands the toolbar to
 * the activity and calls sendRequest. sendRequest posts the module's pmId and parses the reply
 * asynchronously into a PortalObject. start then turns each row into a view through
 * getPortalRowView, in list order. A first row of type 1 becomes a parallax hero behind the scroll
 * view, with the toolbar fading in as the user scrolls; any other first row hides the parallax
 * area.
 */
package io.bridarel.preview.project.module.portal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PortalFragment extends ModuleFragment {

    @InjectView(R.id.ll_main) LinearLayout ll_main;
    @InjectView(R.id.rl_parallax_container) RelativeLayout rl_parallax_container;
    @InjectView(R.id.v_anchor) View v_anchor;
    @InjectView(R.id.osv_main) ObservableScrollView osv_main;
    @InjectView(R.id.toolbar_portal) Toolbar toolbar_portal;

    private View rootView;
    private PortalModule portalModule;

    private int parallaxHeight = 0;
    int finalHeight = 0;
    int finalWidth = 0;

    public PortalFragment() {}

    public static PortalFragment newInstance(ModuleHeader moduleHeader) {
        PortalFragment portalFragment = new PortalFragment();
        Bundle args = new Bundle();
        try {
            // If serialization fails, the error is only logged and the arguments lack this key,
            // but the fragment is still returned.
            args.putString("moduleHeaderString", new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        portalFragment.setArguments(args);
        return portalFragment;
    }

    //ORGANIZATION

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_portal, container, false);

        init();

        return rootView;
    }

    //INIT VIEWS START HERE

    private void init() {
        // The @InjectView fields are filled here by findViewById on the inflated root, so they are
        // set before sendRequest and start use them.
        toolbar_portal = (Toolbar) rootView.findViewById(R.id.toolbar_portal);
        projectActivity.setToolbar(toolbar_portal);
        // moduleHeader and projectActivity are inherited and must already be set when the view is
        // created.
        projectActivity.setTitle(moduleHeader.getName());

        ll_main = (LinearLayout) rootView.findViewById(R.id.ll_main);
        rl_parallax_container = (RelativeLayout) rootView.findViewById(R.id.rl_parallax_container);
        osv_main = (ObservableScrollView) rootView.findViewById(R.id.osv_main);
        v_anchor = rootView.findViewById(R.id.v_anchor);

        sendRequest();
    }

    private void sendRequest() {
        //START LOADING DIALOG
        MyConfig myConfig = new MyConfig();
        // Until data arrives, the toolbar is the configured primary colour at alpha 0, which is
        // fully transparent, and the loading indicator uses the same colour.
        toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, Color.parseColor(myConfig.get(R.string.ck_primary_color))));
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        projectActivity.startLoading(Color.parseColor(myConfig.get(R.string.ck_primary_color)));
        // Both callbacks run later. stopLoading is called from onFailure with a message, or from
        // start once every row is added.
        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PORTAL)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException exception) {
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {
                try {
                    // A new PortalModule is made for each reply and is filled only when parsing
                    // finishes.
                    portalModule = new PortalModule();
                    MyJSONParse.asyncParse(responseString, PortalObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object parsedObject) {
                            // A fragment the user has left has no screen to fill.
                            if (!isAdded()) {
                                return;
                            }
                            portalModule.setPortalObject((PortalObject) parsedObject);
                            start(portalModule);
                        }
                    });
                } catch (Exception e) {
                    // Reached if setting up the parse throws; the user gets a toast instead of a
                    // crash.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_internet_response_failure), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Pushes the hero's content down by the action bar height plus the status bar height. For
     * example, a top padding of 16 px with a 112 px bar and a 48 px status bar becomes 176 px. The
     * other paddings are kept, and the same view is returned.
     */
    private View _modifyTopHeroView(View rowView) {
        LinearLayout ll_hero_content_container = (LinearLayout) rowView.findViewById(R.id.ll_hero_content_container);
        ll_hero_content_container.setPadding(ll_hero_content_container.getPaddingLeft(),
                                             ll_hero_content_container.getPaddingTop() + projectActivity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) + projectActivity._getStatusBarHeight(),
                                             ll_hero_content_container.getPaddingRight(),
                                             ll_hero_content_container.getPaddingBottom());

        return rowView;
    }

    //ALL PROCESSING, WORKING, DELIVERING AFTER DATA IS RETURNED STARTS HERE

    private void start(PortalModule portalModule) {
        portalModule.getPortalObject().getConfigData();

        // Rows are added in list order; only index 0 can change the layout, and every later row is
        // appended to ll_main.
        for (int i=0;i<portalModule.getPortalObject().getRows().size(); i+=1){
            final PortalRow portalRow = portalModule.getPortalObject().getRows().get(i);

            // A type 1 row gets the parallax treatment only at index 0; at any other index it is
            // added to ll_main like the rest.
            if (i == 0 && portalRow.getPmprtId() == 1) {
                //SETUP PARALLAX BACKGROUND
                float alpha = 0f;
                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.colorPrimary)));
                parallaxHeight = this.getResources().getDimensionPixelSize(R.dimen.top_hero_height);
                // The cast relies on getPortalRowView returning a PortalRowView for type 1, which
                // there is a HeroRowView.
                final PortalRowView portalRowView = (PortalRowView) _modifyTopHeroView(getPortalRowView(portalRow));
                // The hero's height is only known after layout, so sizing and the scroll callbacks
                // wait for the global layout pass. The listener is never removed; the sizes are
                // set only when the hero's height changed, as setting them starts another pass.
                portalRowView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The anchor and the container both get the hero's measured height through
                        // one shared LayoutParams object. The scroll callbacks are replaced on
                        // each pass, so they use the latest height.
                        final int height = portalRowView.getMeasuredHeight();
                        if (v_anchor.getLayoutParams().height != height) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            v_anchor.setLayoutParams(layoutParams);
                            rl_parallax_container.setLayoutParams(layoutParams);
                        }

                        osv_main.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                            //Toolbar background alpha
                            @Override
                            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                                int baseColor = getResources().getColor(R.color.colorPrimary);
                                // Alpha grows linearly with scroll and caps at 1: with a height of
                                // 600, scrollY 300 gives 0.5 and scrollY 900 gives 1.
                                float alpha = Math.min(1, (float) scrollY / height);
                                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
                                // Integer halving moves the hero at half the scroll speed, which
                                // gives the parallax effect; scrollY 301 shifts it by 150 px.
                                ViewHelper.setTranslationY(rl_parallax_container, scrollY / 2);
                            }
                            @Override
                            public void onDownMotionEvent() {}
                            @Override
                            public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
                        });
                    }
                });
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) osv_main.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, 3);
                osv_main.setLayoutParams(layoutParams);
                // Starts the scroll view at its top.
                osv_main.scrollVerticallyTo(0);
                // The hero goes into rl_parallax_container, not ll_main, so it is the part the
                // scroll callback translates.
                rl_parallax_container.addView(portalRowView);
            } else if (i == 0 && portalRow.getPmprtId() != 1) {
                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(100f, getResources().getColor(R.color.colorPrimary)));
                // With no hero at the top, the anchor and the parallax container are removed from
                // layout and take no space.
                v_anchor.setVisibility(View.GONE);
                rl_parallax_container.setVisibility(View.GONE);
                ll_main.addView(getPortalRowView(portalRow));
            } else {
                ll_main.addView(getPortalRowView(portalRow));
            }
        }

        // Stops the loading indicator started in sendRequest, once every row is in place.
        projectActivity.stopLoading();
    }

    /**
     * Maps a row's pmprtId to its view: 1 is the hero, 2 the module header, 3 text and 4 gallery
     * images. Any other id gets a placeholder TextView, so unknown types still render.
     */
    private View getPortalRowView(PortalRow portalRow) {
        switch (portalRow.getPmprtId()) {
            case 1:
                //HERO
                final HeroRowView heroRowView = new HeroRowView(this.getActivity(), portalRow);
                final ModuleView moduleView = heroRowView.getModuleView();
                moduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the hero's module tile opens, through the activity, the module
                        // it points to.
                        projectActivity.launchModule(moduleView.getModuleHeader());
                    }
                });
                return heroRowView;
            case 2:
                //MODULE HEADER
                return new ModuleHeaderRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
            case 3:
                //TEXT
                return new TextRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
            case 4:
                return new GalleryImagesRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
            default:
                TextView temp = new TextView(getActivity());
                temp.setText("Working");
                return temp;
        }
    }
}
