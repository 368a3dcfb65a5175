/*
 * Shows the detail screen for one map location. The data arrives one of two ways. When both JSON
 * extras are present, as the list adapter sends them, the item and whole map object are parsed and
 * shown at once. Otherwise a module header and an item id arrive, the module's map is fetched, and
 * the item is found by id before init runs. init reads both mapItem and mapObject, so both must be
 * set before it is called. On Lollipop and later, the window enters with a reveal that grows from
 * a point passed as an extra.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class MapItemActivity extends BaseActivity {

    /**
     * Intent extra key for the Point that the reveal transition starts from.
     */
    public static String EXTRA_EPICENTER = "epicenter";

    /**
     * Both fields are set in onCreate, either from extras or from the fetched reply, and init
     * reads them.
     */
    MapItem mapItem;
    MapObject mapObject;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize transitions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Lollipop and later, where these window transition APIs exist.
            initTransitions();
        }

        setContentView(R.layout.activity_map_item);

        Bundle bundle = getIntent().getExtras();
        // Having both extras selects the direct path, and missing either one selects the fetch
        // path.
        String mapItemString = bundle.getString("mapItemString");
        String mapObjectString = bundle.getString("mapObjectString");

        if (mapItemString != null && mapObjectString != null) {

            try {
                ObjectMapper mapper = new ObjectMapper();
                mapItem = mapper.readValue(mapItemString, MapItem.class);
                mapObject = mapper.readValue(mapObjectString, MapObject.class);
            } catch (Exception e) {
                // A parse failure is only logged.
                MyLog.quickLog("JSON Map Parsing Error");
            }

            init();

        } else {

            // Fetch path: the module header tells which map to fetch, and pmmiId tells which item
            // in it to show.
            String moduleHeaderString = bundle.getString("moduleHeaderString");
            String pmmiId = bundle.getString("pmmiId");

            ModuleHeader mh = null;
            try {
                ObjectMapper mapper = new ObjectMapper();
                mh = mapper.readValue(moduleHeaderString, ModuleHeader.class);
            } catch (Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }

            Map<String, String> postPairs = new HashMap<String, String>();
            postPairs.put("pmId", Integer.toString(mh.getPmId()));

            MyRequestHelper mrh = new MyRequestHelper();
            mrh.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_MAP))
                    .setPostPairs(postPairs)
                    .request(new MyRequestCallback() {
                        public void onFailure(MyResponse myResponse, IOException e) {
                            MyLog.quickLog(String.valueOf(e));
                        }

                        public void onSuccess(MyResponse myResponse, String jsonString) {

                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // Date fields in the reply are read with this pattern. Unknown
                                // properties are ignored, so fields this model lacks do not abort
                                // the parse.
                                mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                mapObject = mapper.readValue(jsonString, MapObject.class);


                                // Linear search by id. pmmiId is parsed on each pass, so a value
                                // that is not an integer throws NumberFormatException, which the
                                // catch below logs, and init is then not reached. If several items
                                // share the id, the last one wins.
                                for (MapItem item : mapObject.getMapItems()) {
                                    if (item.getId() == Integer.parseInt(pmmiId)) {
                                        mapItem = item;

                                    }
                                }


                                // In this path init runs only after the reply has been parsed and
                                // searched, because mapObject is not available before that.
                                init();
                            } catch (Exception e) {
                                MyLog.quickLog(e.toString());
                            }

                        }
                    });

        }
    }

    // Sets up the transitions
    protected void initTransitions() {
        TransitionInflater inflater = TransitionInflater.from(this);
        Window window = getWindow();

        // The reveal becomes the window's enter transition. The listener acts only when it ends,
        // by showing a "Finished" toast.
        RevealTransition revealTransition = _createRevealTransition();
        revealTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {

                MyLog.quickToast("Finished");

            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }
        });
        window.setEnterTransition(revealTransition);

    }

    // Create a reveal transition that grows from the epicenter extra to cover the screen
    private RevealTransition _createRevealTransition() {
        // getParcelableExtra gives null when the caller passed no epicenter.
        Point epicenter = getIntent().getParcelableExtra(EXTRA_EPICENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The larger screen side becomes the end size of the reveal. For example, a 1080x1920
        // display gives 1920, which is passed with 0 and the 500 ms duration.
        int maxDiameter = Math.max(width, height);

        int duration = 500;

        RevealTransition revealTransition = new RevealTransition(epicenter, 0, maxDiameter, duration);
        // The transition animates the content container and the system status bar background, and
        // leaves other views alone.
        revealTransition.addTarget(R.id.rl_container);
        revealTransition.addTarget(android.R.id.statusBarBackground);

        return revealTransition;
    }

    /**
     * Fills every view from mapItem and mapObject. It also adds a navigation row to ll_links on
     * each call.
     */
    protected void init() {

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_short_description = (TextView) findViewById(R.id.tv_short_description);
        TextView tv_description = (TextView) findViewById(R.id.tv_description);
        TextView tv_description_header = (TextView) findViewById(R.id.tv_description_header);
        ViewPager vp_banner = (ViewPager) findViewById(R.id.vp_banner);
        PagerSlidingTabStrip psts_banner = (PagerSlidingTabStrip) findViewById(R.id.psts_banner);
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        LinearLayout ll_links = (LinearLayout) findViewById(R.id.ll_links);
        FloatingActionButton fab_navigate = (FloatingActionButton) findViewById(R.id.fab_navigate);

        Typeface primheaderTF = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface secondaryheaderTF = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface contenttfLarge = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
        tv_name.setTypeface(primheaderTF);
        tv_short_description.setTypeface(secondaryheaderTF);
        tv_description.setTypeface(contenttfLarge);
        tv_description_header.setTypeface(secondaryheaderTF);

        // The title texts use the module's text colour with an alpha added through MyMiscUtil. The
        // description texts use black with the same two alpha arguments.
        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(mapObject.getTextColor(), 87)));
        tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(mapObject.getTextColor(), 54)));
        tv_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        tv_description_header.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
        // The title block takes the module's background colour, the same value MapFragment uses
        // for its header.
        rl_title.setBackgroundColor(Color.parseColor(mapObject.getBgColor()));


        tv_name.setText(mapItem.getName());
        tv_short_description.setText(mapItem.getShortDescription());
        // An empty description shows a fixed fallback text instead of leaving the area blank.
        if (!mapItem.getDescription().isEmpty()) {
            tv_description.setText(mapItem.getDescription());
        } else {
            tv_description.setText("No further description currently available.");
        }

        // The adapter decides from the banner URL whether there are one or two pages.
        vp_banner.setAdapter(new MapItemBannerAdapter(getSupportFragmentManager(), mapItem));
        psts_banner.setViewPager(vp_banner);

        // With no banner image the adapter has a single page, so the tab strip has nothing to
        // switch between and is hidden.
        if (mapItem.getBannerImageUrl().isEmpty()) {

            psts_banner.setVisibility(View.GONE);

        }

        // The row is inflated with the application context and added under ll_links once set up.
        View v_links = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_row_map_link, null, false);
        TextView tv_link_text = (TextView) v_links.findViewById(R.id.tv_link_text);
        ImageView iv_link_img = (ImageView) v_links.findViewById(R.id.iv_link_img);
        tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_link_text.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        MyImageParser.urlToImageView("ic_directions_blue_24dp", iv_link_img);
        tv_link_text.setText("Navigate Here");
        tv_link_text.setAllCaps(true);

        v_links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Float.toString(mapItem.getLat()) + "," + Float.toString(mapItem.getLongi()));

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

                // Attempt to start an activity that can handle the Intent
                startActivity(mapIntent);
            }
        });

        ll_links.addView(v_links);

    }

}
