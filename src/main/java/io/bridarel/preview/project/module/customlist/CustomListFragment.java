/*
 * Fragment that shows a module's custom lists as pages of a MaterialViewPager, with a search
 * bottom sheet and a filter bottom sheet. onCreateView themes the window and wires the sheet
 * buttons. It then posts the module's pmId, parses the reply into a CustomListContainer and calls
 * start, which sorts rows and installs the list and filter adapters. Search and filter actions
 * follow one path: close the sheet, build a CustomListSearchCriteria from the search text and
 * currentlyCheckedFilters, store it in currentSearchCriteria and pass it to the list adapter.
 * Until loading finishes, customListModule and the adapters are null.
 */
package io.bridarel.preview.project.module.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilteringFragmentAdapter;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class CustomListFragment extends ModuleFragment {

    /**
     * Adapter for the list pages; it is created in start, so it is null before the data loads.
     */
    CustomListFragmentAdapter clfa;
    /**
     * Adapter for the filter pages; it is set only when the container has filter categories.
     */
    CustomListFilteringFragmentAdapter clffa;
    private CustomListModule customListModule;

    // Views
    private View rootView;
    private MaterialViewPager mvp_main;
    private FloatingActionButton fab_search, fab_filtering, fab_search_close, fab_filter_close;
    private MaterialEditText met_search;

    // Filtering Views
    private ViewPager vp_filtering;
    private PagerSlidingTabStrip psts_filtering;
    private Toolbar toolbar_filtering;

    // Data management
    public ArrayList<CustomListFilter> currentlyCheckedFilters = new ArrayList<>();
    /**
     * The last criteria handed to the adapter, or null before the first search or filter action.
     * showBottomSheet reads it to decide whether a clear button appears.
     */
    public CustomListSearchCriteria currentSearchCriteria = null;

    // Flags
    public Boolean searchBottomSheetVisible = false, filteringBottomSheetVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_custom_list, container, false);

        // init needs rootView, so it runs only after inflation.
        init();

        return rootView;
    }

    private void init() {
        // Binds the sheet views before the data request starts, because start later installs an
        // adapter on vp_filtering.
        setInitialScreen();
        initMaterialViewPager();
    }

    private void setInitialScreen() {
        // The window colour is the header background lightened by getLighterColor with 0.8.
        // Color.parseColor throws IllegalArgumentException if getBgColor is not a colour string
        // such as "#3F51B5".
        projectActivity.setWindowColor(MyMiscUtil.getLighterColor(Color.parseColor(moduleHeader.getBgColor()), 0.8f));

        met_search = (MaterialEditText) rootView.findViewById(R.id.met_search);
        fab_search = (FloatingActionButton) rootView.findViewById(R.id.fab_search);
        vp_filtering = (ViewPager) rootView.findViewById(R.id.vp_filtering);
        psts_filtering = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_filtering);
        toolbar_filtering = (Toolbar) rootView.findViewById(R.id.toolbar_filtering);
        fab_filtering = (FloatingActionButton) rootView.findViewById(R.id.fab_filter);
        fab_search_close = (FloatingActionButton) rootView.findViewById(R.id.fab_search_clear);
        fab_filter_close = (FloatingActionButton) rootView.findViewById(R.id.fab_filter_clear);

        Typeface contentFace = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        met_search.setTypeface(contentFace);
        met_search.setHintTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));
        met_search.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        met_search.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _searchClicked();
            }
        });

        fab_filtering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _filteringClicked();
            }
        });

        // Clearing the text first means the criteria built next carries a null search string.
        fab_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                met_search.setText("");
                _searchClicked();
            }
        });

        fab_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is emptied before the criteria is built, so the next criteria
                // carries no filters.
                currentlyCheckedFilters.clear();

                // Reset the filtering pages
                vp_filtering.setAdapter(clffa);

                // Closes the filter sheet and searches again with the emptied filter list.
                _filteringClicked();
            }
        });

        toolbar_filtering.setTitle("Filters");
    }

    private void initMaterialViewPager() {

        // The toolbar comes from the MaterialViewPager header and becomes the activity's toolbar.
        mvp_main = (MaterialViewPager) rootView.findViewById(R.id.mvp_main);

        Toolbar toolbar = mvp_main.getToolbar();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());

        if (toolbar != null) {
            projectActivity.setToolbar(toolbar);
        }

        // Init CustomList
        Map<String, String> postPairs = new HashMap<String, String>();
        // pmId is the only POST field sent for the list request.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper mrh = new MyRequestHelper();
        projectActivity.startLoading(0);
        mrh
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_LIST))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    public void onFailure(MyResponse response, IOException e) {
                    	// On failure the loader stops with a message and start is never reached,
                    	// so the pages stay empty.
                    	projectActivity.stopLoading("Something went wrong.");
                    }

                    public void onSuccess(MyResponse response, String responseStr) {
                        try {
                            MyJSONParse.asyncParse(responseStr, CustomListContainer.class, new MyJSONParseCallback() {
                                public void onParseFinished(Object obj) {
                                    // A fragment the user has left has no screen to fill.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    CustomListContainer customListContainer = (CustomListContainer) obj;

                                    // Copy the container-wide settings into each individual list
                                    for (CustomListObject clo : customListContainer.getCustomLists()) {
                                        // This runs before start, so the adapters built there find
                                        // these container values on each list.
                                        clo.setPmId(customListContainer.getPmId());
                                        clo.setSearchEnabled(customListContainer.getSearchEnabled());
                                        clo.setSearchConfigKeys(customListContainer.getSearchConfigKeys());
                                        clo.setSearchTermColor(customListContainer.getSearchTermColor());
                                        clo.setFilterCategories(customListContainer.getFilterCategories());
                                    }

                                    projectActivity.stopLoading();
                                    customListModule = new CustomListModule();
                                    customListModule.setHeader(moduleHeader);
                                    customListModule.setCustomListContainer(customListContainer);
                                    // Hands the assembled module to start only after the fragment
                                    // is confirmed attached and loading has stopped.
                                    CustomListFragment.this.start(customListModule);
                                }
                            });
                        } catch (Exception err) {
                            // Only exceptions thrown out of the asyncParse call land here; they
                            // are logged, and stopLoading is not called on this path.
                            MyLog.quickLog(err.toString());
                        }
                    }
                });
    }

    /**
     * Sorts the rows of every list whose scrollbar setting mentions "alphabetical". It then builds
     * the list pages and, when filter categories exist, the filter pages, and finally rebuilds the
     * activity's options menu.
     */
    private void start(CustomListModule customListModule) {
        // Order the rows
        for (CustomListObject clo : customListModule.getCustomListContainer().getCustomLists()) {
            // getScrollbar must be non-null. The match ignores case, so "Alphabetical" sorts the
            // rows, while "Default" leaves them in the order received.
            if (clo.getScrollbar().toLowerCase().contains("alphabetical")) {
                Collections.sort(clo.getRows(), new Comparator<CustomListRow>() {
                    @Override
                    public int compare(CustomListRow clr, CustomListRow t1) {
                        // Uses String.compareTo, which is case-sensitive: "Zebra" sorts before
                        // "apple" because uppercase letters have lower codes. Every row needs a
                        // String under title_text; a missing value throws NullPointerException,
                        // and a non-String value throws ClassCastException.
                        return ((String) clr.getConfigData().get("title_text")).compareTo((String) t1.getConfigData().get("title_text"));
                    }
                });
            }
        }

        clfa = new CustomListFragmentAdapter(getChildFragmentManager(), mvp_main, customListModule);
        mvp_main.getViewPager().setAdapter(clfa);
        // The title strip is attached after the adapter is set, so it can read the page titles.
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());

        // Check if filtering is enabled
        if (customListModule.getCustomListContainer().getFilterCategories() != null) {
            clffa = new CustomListFilteringFragmentAdapter(getChildFragmentManager(), customListModule, this);
            vp_filtering.setAdapter(clffa);
            psts_filtering.setViewPager(vp_filtering);
        }

        // Rebuilds the activity's options menu now that customListModule is set.
        projectActivity.invalidateOptionsMenu();
    }

    /**
     * Stores the criteria, rebuilds the options menu and hands the criteria to the list adapter;
     * notifyDataSetChanged makes the pager refresh its pages. clfa must already exist, so the data
     * must have loaded.
     */
    public void _search(CustomListSearchCriteria searchCriteria) {
        currentSearchCriteria = searchCriteria;
        projectActivity.invalidateOptionsMenu();

        clfa.setSearchCriteria(searchCriteria);
        clfa.notifyDataSetChanged();
    }

    /**
     * Closes the filter sheet before searching. The current search text is kept, so text and
     * filters apply together.
     */
    public void _filteringClicked() {
        // Close
        showBottomSheet(false, 2);

        // Instantiate and set a new search criteria
        CustomListSearchCriteria customListSearchCriteria = _getSearchCriteria();

        _search(customListSearchCriteria);
    }

    /**
     * Closes the search sheet and hides the keyboard from met_search's window before searching
     * with the text and the ticked filters.
     */
    public void _searchClicked() {
        // Close
        showBottomSheet(false, 1);

        // Instantiate and set a new search criteria
        CustomListSearchCriteria customListSearchCriteria = _getSearchCriteria();

        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(met_search.getWindowToken(), 0);

        _search(customListSearchCriteria);
    }

    /**
     * Builds fresh criteria from met_search and currentlyCheckedFilters. Blank text becomes null:
     * "   " trims to empty and gives null, while " cat " is kept untrimmed as " cat ".
     */
    public CustomListSearchCriteria _getSearchCriteria() {
        CustomListSearchCriteria customListSearchCriteria = new CustomListSearchCriteria();
        String searchTerm = met_search.getText().toString();
        customListSearchCriteria.setSearchString(searchTerm);
        if(searchTerm.trim().isEmpty()){
            customListSearchCriteria.setSearchString(null);
        }
        // Set selected filters
        customListSearchCriteria.setFilters(currentlyCheckedFilters);
        return customListSearchCriteria;
    }

    /**
     * Shows the sheet when visible is true and hides it otherwise. Sheet 1 is the search sheet,
     * and any other value, such as 2, is the filtering sheet. Views, animations and the
     * clear-button visibility are chosen first, then one of two animation chains runs.
     */
    public void showBottomSheet(final Boolean visible, final int sheet) {
        final RelativeLayout rl_bottom_sheet;
        final FloatingActionButton fab_local, fab_close;
        final View v_mask;
        final int fab_close_visible;
        final int resourceAnimSlideUpIn, resourceAnimSlideDownAway;

        // Define views and assign flags, depending on which bottom sheet to show.
        if (sheet == 1) {
            searchBottomSheetVisible = visible;
            rl_bottom_sheet = (RelativeLayout) rootView.findViewById(R.id.rl_search_bottom_sheet);
            fab_local = (FloatingActionButton) rootView.findViewById(R.id.fab_search);
            fab_close = (FloatingActionButton) rootView.findViewById(R.id.fab_search_clear);
            // The search clear button shows only when the stored criteria has a non-empty search
            // string, e.g. after searching "cat"; before any search it stays hidden. When hiding,
            // this reads the criteria from before the new search, because callers close the sheet
            // before _search runs.
            fab_close_visible = (currentSearchCriteria != null
                    && currentSearchCriteria.getSearchString() != null
                    && !currentSearchCriteria.getSearchString().isEmpty()) ?
                    View.VISIBLE : View.GONE;
            v_mask = rootView.findViewById(R.id.v_mask);
            resourceAnimSlideUpIn = R.anim.anim_slide_up_in;
            resourceAnimSlideDownAway = R.anim.anim_slide_down_away;
        }
        else {
            filteringBottomSheetVisible = visible;
            rl_bottom_sheet = (RelativeLayout) rootView.findViewById(R.id.rl_filtering_bottom_sheet);
            fab_local = (FloatingActionButton) rootView.findViewById(R.id.fab_filter);
            fab_close = (FloatingActionButton) rootView.findViewById(R.id.fab_filter_clear);
            // Likewise, the filter clear button needs at least one filter in the stored criteria.
            fab_close_visible = (currentSearchCriteria != null
                    && currentSearchCriteria.getFilters() != null
                    && currentSearchCriteria.getFilters().size() > 0) ?
                    View.VISIBLE : View.GONE;
            v_mask = rootView.findViewById(R.id.v_mask_2);
            // The filtering sheet uses its own deep slide animations.
            resourceAnimSlideUpIn = R.anim.anim_slide_up_in_deep;
            resourceAnimSlideDownAway = R.anim.anim_slide_down_away_deep;
        }

        if (visible) {
            // Animate the mask
            final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
            anim.setInterpolator(new MaterialInterpolator());
            anim.setDuration(200);
            // The mask is clickable but has no listener while the sheet slides in. It swallows
            // touches to the list beneath, and a tap cannot start a hide mid-animation.
            v_mask.setOnClickListener(null);
            v_mask.setVisibility(View.VISIBLE);
            v_mask.startAnimation(anim);
            v_mask.setClickable(true);

            // Animate the bottom sheet
            Animation anim2 = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideUpIn);
            anim2.setInterpolator(new MaterialInterpolator());
            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // The FABs appear, and the mask gains its close listener, only after the sheet has
                // fully slid in.
                @Override
                public void onAnimationEnd(Animation animation) {

                    // Animate the floating action button
                    Animation anim3 = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideUpIn);
                    anim3.setInterpolator(new MaterialInterpolator());
                    fab_local.setVisibility(View.VISIBLE);
                    fab_close.setVisibility(fab_close_visible);
                    fab_local.startAnimation(anim3);
                    // The same anim3 instance drives both FABs when the clear button is visible.
                    if (fab_close_visible == View.VISIBLE) {
                        fab_close.startAnimation(anim3);
                    }

                    // Set listener to client to hide the bottom sheet
                    v_mask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showBottomSheet(false, sheet);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The sheet is made visible before its slide-in starts, so the animation is drawn.
            rl_bottom_sheet.setVisibility(View.VISIBLE);
            rl_bottom_sheet.startAnimation(anim2);
        }
        else {
            // Fadeout the mask
            v_mask.setOnClickListener(null);
            // With the listener already cleared, tapping the fading mask cannot call
            // showBottomSheet again. The mask fades over 400 ms and is set GONE only at the end.
            final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
            anim.setInterpolator(new MaterialInterpolator());
            anim.setDuration(400);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Until this runs, the clickable mask still blocks touches to the list.
                    v_mask.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v_mask.startAnimation(anim);

            // Animate the bottom sheet anim slide down away
            final Animation anim2 = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideDownAway);
            anim2.setInterpolator(new MaterialInterpolator());
            anim2.setDuration(200);
            // The clear FAB slides down only if it is visible. The same 200 ms anim2 also drives
            // fab_local, which is started below after the listener is attached.
            if (fab_close_visible == View.VISIBLE)
                fab_close.startAnimation(anim2);

            // Find out when the animation will finish, then hide both the FAB and the bottom sheet
            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The hide sequence is: the FABs slide out over 200 ms and are set GONE, then
                    // the sheet slides out for another 200 ms and is set GONE, while the mask
                    // fades over 400 ms in parallel.
                    fab_local.setVisibility(View.GONE);
                    fab_close.setVisibility(View.GONE);

                    final Animation anim3 = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideDownAway);
                    anim3.setInterpolator(new MaterialInterpolator());
                    anim3.setDuration(200);
                    anim3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rl_bottom_sheet.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rl_bottom_sheet.startAnimation(anim3);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Starting fab_local's animation triggers the chain; its end listener hides both FABs
            // and starts the sheet's slide-out.
            fab_local.startAnimation(anim2);
        }
    }

    /**
     * Opens the search sheet; the filter variant below opens sheet 2.
     */
    public void searchMenuItemClicked() {
        showBottomSheet(true, 1);
    }

    public void filteringMenuItemClicked() {
        showBottomSheet(true, 2);
    }

    /**
     * Returns true only when the module has loaded and its container's search flag equals 1. In
     * that case it also sets the window to SOFT_INPUT_ADJUST_PAN, so the keyboard pans the window
     * instead of resizing it.
     */
    public boolean searchEnabled() {
        // Fix modal positioning
        if(customListModule == null || customListModule.getCustomListContainer().getSearchEnabled() != 1)
            return false;

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return true;
    }

    /**
     * Returns true only when the module has loaded and has at least one filter category; a null or
     * empty category list gives false.
     */
    public boolean filteringEnabled() {
        if(customListModule == null
                || customListModule.getCustomListContainer().getFilterCategories() == null
                || customListModule.getCustomListContainer().getFilterCategories().size() < 1)
            return false;

        return true;
    }

    /**
     * Stores the header as pretty-printed JSON under moduleHeaderString. If Jackson fails, the
     * error is logged and the arguments bundle stays empty.
     */
    public static CustomListFragment newInstance(ModuleHeader moduleHeader) {
        CustomListFragment fragmentFirst = new CustomListFragment();

        Bundle args = new Bundle();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            args.putString("moduleHeaderString", objectMapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader));
        } catch (Exception err) {
            Log.e("JSON Parsing Error 1", err.toString());
        }
        fragmentFirst.setArguments(args);

        return fragmentFirst;
    }
}
