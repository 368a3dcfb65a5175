/*
 * Loads one floor-plan module from the server and shows its plans in a list. onCreateView inflates
 * the layout, then init shows the module name in the toolbar, starts the host's loading indicator
 * and posts the module's pmId to the floor-plan URL. A successful body goes to
 * MyJSONParse.asyncParse, whose callback wraps the parsed FloorPlanContainer with the module
 * header in a FloorPlanModule and hands it to start. start recolors the toolbar from the container
 * and attaches a FloorPlanAdapter to the RecyclerView. Failure paths end loading with an error
 * message, and a completed setup ends it without one.
 */
package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class FloorPlanContainerFragment extends ModuleFragment {


    /**
     * Inflated layout, looked up by setInitialScreen, start and setToolbarColors, so none of them
     * can run before onCreateView has assigned it.
     */
    private View rootView;
    /**
     * Stays null until the parse callback runs; it is assigned just before start is called with
     * it.
     */
    private FloorPlanModule floorPlanModule;
    /**
     * Kept as a field so the scroll listener created in start can reach the adapter.
     */
    FloorPlanAdapter floorPlanAdapter;
    Bundle savedInstanceState = null;

    /**
     * Stores the saved state and runs init before returning, so the request is already on its way
     * when the view is handed back. moduleHeader and projectActivity are inherited from
     * ModuleFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_plan_container, container, false);
        this.savedInstanceState = savedInstanceState;
        init();
        return rootView;
    }

    private void init() {
        setInitialScreen();
        sendRequest();
    }

    /**
     * The loading indicator starts before the request is sent, so it covers the whole wait. Only
     * the title is set here; the colors come later from the server data in start.
     */
    private void setInitialScreen() {
        projectActivity.startLoading(0);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_floor_plan_container);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    private void sendRequest() {

        Map<String, String> postPairs = new HashMap<String, String>();
        // The id is sent as a decimal string, so a pmId of 42 is posted as "42".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        // The builder takes the URL and the POST pairs first, and request then sends them and
        // reports back through the callback.
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FLOOR_PLAN))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseBody) {
                        // This catch only covers exceptions thrown while handing the body to
                        // asyncParse. Errors inside onParseFinished are caught by the inner try
                        // instead.
                        try {

                            MyJSONParse.asyncParse(responseBody, FloorPlanContainer.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    // The cast relies on the callback receiving an instance of the
                                    // class passed as the second argument to asyncParse.
                                    FloorPlanContainer floorPlanContainer = (FloorPlanContainer) object;
                                    floorPlanModule = new FloorPlanModule();
                                    floorPlanModule.setHeader(moduleHeader);
                                    floorPlanModule.setFloorPlanContainer(floorPlanContainer);
                                    // A color string that Color.parseColor rejects makes start
                                    // throw, so the error message is shown instead of the list.
                                    // The return keeps the plain stopLoading below from running
                                    // afterwards.
                                    try {
                                        start(floorPlanModule);
                                    } catch (Exception e) {
                                        projectActivity.stopLoading("Something went wrong.");
                                        return;
                                    }
                                    projectActivity.stopLoading();
                                }
                            });

                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });
    }

    private void start(FloorPlanModule floorPlanModule) {

        // Both colors come from the server as strings in Color.parseColor's format, for example
        // "#FF5722". They are parsed before the list is built.
        setToolbarColors(
                Color.parseColor(floorPlanModule.getFloorPlanContainer().getBgColor()),
                Color.parseColor(floorPlanModule.getFloorPlanContainer().getTextColor())
        );

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_floor_plans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that the list's own size does not depend on its contents, which lets
        // RecyclerView skip a re-layout when items change.
        recyclerView.setHasFixedSize(true);

        floorPlanAdapter = new FloorPlanAdapter(floorPlanModule.getFloorPlanContainer(), this);
        recyclerView.setAdapter(floorPlanAdapter);
        // onScrolled fires on every scroll step, so stopAssigningAnimations is called repeatedly
        // once the user starts scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                floorPlanAdapter.stopAssigningAnimations();
            }
        });
    }

    /**
     * The last background drawables set by _changeColor. null means nothing has been set yet, so
     * the next call applies its color without a fade.
     */
    private Drawable oldBackground = null;
    private Drawable oldBackground2 = null;

    private void setToolbarColors(int bgColor, int textColor) {

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_floor_plan_container);
        toolbar.setTitleTextColor(textColor);
        // A layer of the color under a transparent layer. The same LayerDrawable instance is set
        // on both the action bar and the toolbar.
        ColorDrawable colorDrawable = new ColorDrawable(bgColor);
        ColorDrawable colorDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, colorDrawable2});
        projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
        toolbar.setBackgroundDrawable(ld);


    }

    /**
     * On the first call the action bar and the tab strip get their color at once. On later calls
     * each view cross-fades over 200 ms from its previous drawable to the new one, through a
     * TransitionDrawable. Separate drawable instances are built for the tab strip.
     */
    private void _changeColor(int color) {

        PagerSlidingTabStrip mPSTS_main = ((PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main));

        ColorDrawable colorDrawable = new ColorDrawable(color);
        ColorDrawable colorDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, colorDrawable2});

        ColorDrawable colorDrawable_psts = new ColorDrawable(color);
        ColorDrawable colorDrawable2_psts = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld_psts = new LayerDrawable(new Drawable[]{colorDrawable_psts, colorDrawable2_psts});


        if (oldBackground == null) {
            projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
            mPSTS_main.setBackgroundDrawable(ld_psts);

        } else {

            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground2, ld_psts});
            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            mPSTS_main.setBackgroundDrawable(td2);
            td.startTransition(200);
            td2.startTransition(200);

        }

        // Saved only after the views are updated, so the next call fades from exactly these
        // drawables.
        oldBackground = ld;
        oldBackground2 = ld_psts;
    }

    /**
     * Serializes the header as pretty-printed JSON under "moduleHeaderString". If serialization
     * throws, the error is logged and the arguments are still set, but without that key.
     */
    public static FloorPlanContainerFragment newInstance(ModuleHeader moduleHeader) {
        FloorPlanContainerFragment fragment = new FloorPlanContainerFragment();
        Bundle bundle = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            bundle.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {

            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
