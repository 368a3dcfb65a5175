package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilter;
import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilterFragmentAdapter;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one floor plan as two pages, the plan and the list of its items, plus a filter panel (one
 * page of checkboxes per filter category) opened from the action bar. Opened from the plans list
 * with "floorPlanObjectString" (Gson), or by an internal link with "moduleHeaderString" and
 * "pmfpiId" (the item to select); the plans are then loaded first.
 */
public class FloorPlanActivity extends BaseActivity {

    /**
     * Filters ticked on the filter pages; the pages show only the items that match them.
     */
    public ArrayList<FloorPlanFilter> currentlyCheckedFilters = new ArrayList<>();

    /**
     * Null until start runs. onCreateOptionsMenu checks it because the menu can be built before
     * the plans have loaded.
     */
    private FloorPlanObject floorPlanObject;
    /**
     * Set in start. _closeFilters needs it, and the filter panel can only be opened once start has
     * run, since the filter menu item stays hidden until then.
     */
    private FloorPlanFragmentAdapter floorPlanFragmentAdapter;

    ViewPager vp_main;
    PagerSlidingTabStrip psts_main;
    RelativeLayout rl_filters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan);

        vp_main = (ViewPager) findViewById(R.id.vp_main);
        psts_main = (PagerSlidingTabStrip) findViewById(R.id.psts_main);
        rl_filters = (RelativeLayout) findViewById(R.id.rl_filters);
        findViewById(R.id.btn_apply_filters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _closeFilters();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() is used without a null check, so both entry points must pass extras.
        Bundle extras = getIntent().getExtras();
        String floorPlanObjectString = extras.getString("floorPlanObjectString");
        // The Gson plan from FloorPlanAdapter takes precedence. It is started with -1 as the item
        // id, while the internal-link path passes a real item id.
        if (floorPlanObjectString != null) {
            start(new Gson().fromJson(floorPlanObjectString, FloorPlanObject.class), -1);
        } else {
            _loadFloorPlanOfItem(extras.getString("moduleHeaderString"), extras.getString("pmfpiId"));
        }
    }

    /**
     * Loads the module's floor plans and opens the one holding the item pmfpiId, with that item
     * selected.
     */
    private void _loadFloorPlanOfItem(String moduleHeaderString, final String pmfpiId) {
        ModuleHeader header;
        try {
            // The header is read with Jackson, while the plan extra uses Gson. If parsing fails,
            // the activity stays open with nothing loaded.
            header = new ObjectMapper().readValue(moduleHeaderString, ModuleHeader.class);
        } catch (Exception e) {
            MyLog.quickLog("JSON Parsing Error " + e.toString());
            return;
        }

        Map<String, String> postPairs = new HashMap<>();
        // Only the module's pmId is posted. The response holds every plan of the module, so the
        // item still has to be searched for.
        postPairs.put("pmId", Integer.toString(header.getPmId()));
        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FLOOR_PLAN))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // Only a toast is shown, and the activity stays open and empty.
                        MyLog.quickToast("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseBody) {
                        MyJSONParse.asyncParse(responseBody, FloorPlanContainer.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                FloorPlanContainer floorPlanContainer = (FloorPlanContainer) object;
                                for (FloorPlanObject plan : floorPlanContainer.getFloorPlans()) {
                                    for (FloorPlanItem item : plan.getItems()) {
                                        // pmfpiId arrives as a String extra, so the int id is
                                        // turned into text for the comparison, e.g. id 42 matches
                                        // "42". A null pmfpiId never matches.
                                        if (Integer.toString(item.getId()).equals(pmfpiId)) {
                                            // The first plan holding the item wins. The return
                                            // ends the search so start runs only once.
                                            start(plan, item.getId());
                                            return;
                                        }
                                    }
                                }
                                // Reached when no item matches. Nothing is shown in that case.
                                MyLog.quickLog("No floor plan holds the item " + pmfpiId);
                            }
                        });
                    }
                });
    }

    /**
     * Colours the action bar and tabs from the plan and builds the plan / list pager and the
     * filter pages.
     */
    private void start(FloorPlanObject floorPlanObject, int initialFloorPlanItemId) {
        this.floorPlanObject = floorPlanObject;

        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so the
        // plan's colours must be valid, e.g. "#RRGGBB".
        int bgColor = Color.parseColor(floorPlanObject.getBgColor());
        int textColor = Color.parseColor(floorPlanObject.getTextColor());
        SpannableString title = new SpannableString(floorPlanObject.getName());
        title.setSpan(new ForegroundColorSpan(textColor), 0, title.length(), 0);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bgColor));

        // The initial item id is handed on here. The plan page is at index 0, which
        // slideToFloorPlanFragment and _closeFilters rely on.
        floorPlanFragmentAdapter = new FloorPlanFragmentAdapter(getSupportFragmentManager(), floorPlanObject, this, initialFloorPlanItemId);
        vp_main.setAdapter(floorPlanFragmentAdapter);
        psts_main.setViewPager(vp_main);
        psts_main.setBackgroundColor(bgColor);
        psts_main.setTextColor(textColor);
        psts_main.setIndicatorColor(textColor);

        // The filter pager shares the fragment manager with the main pager and gets one page per
        // filter category.
        ViewPager vp_filters = (ViewPager) findViewById(R.id.vp_filters);
        vp_filters.setAdapter(new FloorPlanFilterFragmentAdapter(getSupportFragmentManager(), floorPlanObject, this));
        ((PagerSlidingTabStrip) findViewById(R.id.psts_filters)).setViewPager(vp_filters);

        // The filter button shows once a plan with filter categories is there.
        invalidateOptionsMenu();
    }

    public void slideToFloorPlanFragment() {
        // Page 0 is the plan. The scroll is animated, unlike the jump in _closeFilters.
        vp_main.setCurrentItem(0, true);
    }

    /**
     * Hides the filter panel and rebuilds both pages from the items matching the checked filters.
     * The plan page is made current first, so it is rebuilt before the list that links to it.
     */
    private void _closeFilters() {
        rl_filters.setVisibility(View.GONE);
        // Switched without animation, so the plan page is already current when the rebuild runs.
        vp_main.setCurrentItem(0, false);
        // updateItems has to run before notifyDataSetChanged so the pages are redrawn from the new
        // matches.
        floorPlanFragmentAdapter.updateItems();
        floorPlanFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_floor_plan, menu);
        // Hidden until a plan is loaded, and also when the plan has no filter categories.
        // getFilterCategories() must not return null here.
        menu.findItem(R.id.action_filter).setVisible(floorPlanObject != null && !floorPlanObject.getFilterCategories().isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The filter button toggles the panel. Every way of hiding the panel goes through
            // _closeFilters, so closing it always applies the checked filters.
            if (rl_filters.getVisibility() == View.VISIBLE) {
                _closeFilters();
            } else {
                rl_filters.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whatever opened the activity, whether the plans
            // list or an internal link.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel, which applies the filters, and only leaves on
        // the next press.
        if (rl_filters.getVisibility() == View.VISIBLE) {
            _closeFilters();
        } else {
            super.onBackPressed();
        }
    }
}
