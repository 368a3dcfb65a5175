/*
 * Shows one map module. onCreateView inflates the layout and calls init, which puts the host
 * activity into its loading state, titles the toolbar from the inherited moduleHeader, and posts
 * the module's pmId to the map endpoint. A successful reply is parsed into a MapObject, wrapped in
 * a MapModule and handed to start, which wires a two-page ViewPager to the tab strip and applies
 * the module's background colour. _changeColor keeps the last backgrounds it set in oldBackground
 * and oldBackground2, so a later call can cross-fade from them. newInstance stores the header as
 * JSON in the fragment arguments.
 */
package io.bridarel.preview.project.module.map;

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

public class MapFragment extends ModuleFragment {

	/**
	 * Root of the inflated layout. Every findViewById in this class goes through it, so it is only
	 * usable after onCreateView has run.
	 */
	private View rootView;
    private MapModule mapModule;

    /**
     * Copy of the bundle passed to onCreateView, which the framework passes as null on first
     * creation.
     */
    Bundle savedInstanceState = null;

    /**
     * Last backgrounds set by _changeColor, one for the action bar and one for the tab strip. They
     * are null until the first call, and that null is what makes the first call set the colour
     * without a transition.
     */
    private Drawable oldBackground = null;
    private Drawable oldBackground2 = null;

    /**
     * Inflates without attaching, since the fragment manager attaches the returned view. It keeps
     * the state bundle and starts loading through init before returning.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        this.savedInstanceState = savedInstanceState;

        init();
        return rootView;
    }

    private void init() {
        // The loading state and toolbar are set up before the request goes out, so the screen
        // already has its frame while the reply is pending.
        setInitialScreen();
        sendRequest();
    }

    private void setInitialScreen() {

        // The success and failure paths in sendRequest end this state with stopLoading.
        projectActivity.startLoading(0);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_gallery);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    /**
     * Fetches the map data for this module, identified only by its pmId sent as a post pair. The
     * result arrives through the callback rather than as a return value.
     */
    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper mrh = new MyRequestHelper();
        mrh.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_MAP))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {

                        // A network failure ends loading with a message instead of leaving the
                        // activity in its loading state.
                        projectActivity.stopLoading("Something went wrong.");

                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String jsonString) {

                        // An exception thrown by asyncParse itself ends loading with the same
                        // message as a network failure.
                        try {

                            MyJSONParse.asyncParse(jsonString, MapObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    // A fragment the user has left has no screen to fill.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // The cast relies on asyncParse having been given
                                    // MapObject.class.
                                    MapObject obj = (MapObject) object;

                                    // The module is kept in the field, and the same instance is
                                    // passed to start and from there to the pager adapter.
                                    mapModule = new MapModule();
                                    mapModule.setHeader(moduleHeader);
                                    mapModule.setMapObject(obj);


                                    // The pages are built before loading stops, so content exists
                                    // by the time the loading state clears.
                                    start(mapModule);
                                    projectActivity.stopLoading();

                                }
                            });

                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });
    }

    /**
     * Builds the two-page pager from the module and colours the header. It needs rootView and an
     * attached fragment, which the isAdded check above ensures.
     */
    private void start(MapModule mapModule) {

        ViewPager vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);
        // The child fragment manager is used because the page fragments live inside this fragment,
        // not directly in the activity.
        vp_main.setAdapter(new MapFragmentAdapter(getChildFragmentManager(), mapModule));

        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        // The strip builds its tabs from the pager's adapter, so the adapter has to be set first.
        psts_main.setViewPager(vp_main);


        // set colors
        String color = mapModule.getMapObject().getBgColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot read. A value
        // such as "#3F51B5" parses to an opaque colour.
        _changeColor(Color.parseColor(color));
        // This replaces the layered drawable that _changeColor has just put on the tab strip with
        // a plain colour of the same value.
        psts_main.setBackgroundColor(Color.parseColor(color));


    }

    /**
     * Gives the action bar and tab strip the new colour. Each view gets its own LayerDrawable,
     * with the colour under a transparent layer, because a Drawable reports to one callback view
     * at a time.
     */
    private void _changeColor(int newColor) {

        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);


        ColorDrawable[] color = {new ColorDrawable(newColor), new ColorDrawable(getResources().getColor(android.R.color.transparent))};
        LayerDrawable la = new LayerDrawable(color);

        ColorDrawable[] color2 = {new ColorDrawable(newColor), new ColorDrawable(getResources().getColor(android.R.color.transparent))};
        LayerDrawable la2 = new LayerDrawable(color2);


        // The first call has nothing to fade from, so the layers are set directly.
        if (oldBackground == null) {

            projectActivity.getSupportActionBar().setBackgroundDrawable(la);
            psts_main.setBackgroundDrawable(la2);

        } else {

            // Each TransitionDrawable fades from the previous layer to the new one. For example, a
            // second call with a new colour fades out the old colour over 200 ms instead of
            // switching at once.
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, la});
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground2, la2});

            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            psts_main.setBackgroundDrawable(td2);

            td.startTransition(200);
            td2.startTransition(200);


        }

        // Remembered so the next call can fade from them.
        oldBackground = la;
        oldBackground2 = la2;

    }

    /**
     * Serialises the header with Jackson into the moduleHeaderString argument. If serialisation
     * throws, the error is logged and the fragment is still returned, with an empty argument
     * bundle.
     */
    public static MapFragment newInstance(ModuleHeader moduleHeader) {

        MapFragment mapFragment = new MapFragment();

        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            String moduleHeaderString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        mapFragment.setArguments(args);

        return mapFragment;

    }


}
