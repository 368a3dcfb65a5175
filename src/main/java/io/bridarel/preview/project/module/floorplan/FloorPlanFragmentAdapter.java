/*
 * Feeds a two-page pager: page 0 is a FloorPlanFragment showing the plan and page 1 is a
 * FloorPlanItemListFragment listing the items. Both pages get a plan restricted to the items that
 * pass the activity's checked filters. The filtered plan is built in the constructor and rebuilt
 * by updateItems from the activity's current currentlyCheckedFilters. Because getItemPosition
 * answers POSITION_NONE, a notifyDataSetChanged after updateItems makes the pager recreate both
 * pages from the new plan.
 */
package io.bridarel.preview.project.module.floorplan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloorPlanFragmentAdapter extends FragmentStatePagerAdapter {

    FloorPlanObject floorPlanObject;
    int initialFloorPlanItemId = -1;
    FloorPlanActivity floorPlanActivity;
    /**
     * With no checked filters this is the original plan's own list; otherwise it is a new list of
     * copied items.
     */
    ArrayList<FloorPlanItem> filteredFloorPlanItems = new ArrayList<>();
    FloorPlanObject filteredFloorPlanObject;
    /**
     * The most recently created pages. getItem uses them to link the list page to the plan page in
     * either creation order.
     */
    private FloorPlanFragment currentFloorPlanFragment;
    private FloorPlanItemListFragment currentFloorPlanItemListFragment;


    public FloorPlanFragmentAdapter(FragmentManager fm, FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity, int initialFloorPlanItemId) {

        super(fm);
        this.floorPlanObject = floorPlanObject;
        this.floorPlanActivity = floorPlanActivity;

        this.filteredFloorPlanItems = filterFloorPlanItems(this.floorPlanObject, floorPlanActivity);
        this.filteredFloorPlanObject = filteredFloorPlanObject(this.floorPlanObject, this.filteredFloorPlanItems);
        this.initialFloorPlanItemId = initialFloorPlanItemId;

    }

    /**
     * Builds a new FloorPlanObject carrying the original's id, texts, colors, image, size,
     * timestamp and filter categories, with the given items in place of the original ones.
     */
    private FloorPlanObject filteredFloorPlanObject(FloorPlanObject floorPlanObject, ArrayList<FloorPlanItem> filteredFloorPlanItems) {
        FloorPlanObject floorPlanObject1 = new FloorPlanObject();
        floorPlanObject1.setId(floorPlanObject.getId());
        floorPlanObject1.setPmfcphId(floorPlanObject.getPmfcphId());
        floorPlanObject1.setName(floorPlanObject.getName());
        floorPlanObject1.setShortDescription(floorPlanObject.getShortDescription());
        floorPlanObject1.setBgColor(floorPlanObject.getBgColor());
        floorPlanObject1.setTextColor(floorPlanObject.getTextColor());
        floorPlanObject1.setBgImage(floorPlanObject.getBgImage());
        floorPlanObject1.setWidth(floorPlanObject.getWidth());
        floorPlanObject1.setHeight(floorPlanObject.getHeight());
        floorPlanObject1.setTimestamp(floorPlanObject.getTimestamp());
        floorPlanObject1.setFilterCategories(floorPlanObject.getFilterCategories());
        floorPlanObject1.setItems(filteredFloorPlanItems);


        return floorPlanObject1;

    }

    /**
     * Filters are grouped by getPmfpfcId. For each item, the loop counts how many filters in each
     * group match; the item is kept only if every group has at least one match, so filters combine
     * with OR inside a group and AND across groups. Only the "tags" key reads the item. Matching
     * is a case-insensitive substring test, so "food" also matches "seafood". For example, with
     * checked filters A:"food", A:"drink" and B:"wifi", tags "food,wifi" give A=1, B=1 and the
     * item is kept, while tags "food" give B=0 and it is dropped.
     */
    private ArrayList<FloorPlanItem> filterFloorPlanItems(FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity) {

        if (floorPlanActivity.currentlyCheckedFilters == null || floorPlanActivity.currentlyCheckedFilters.isEmpty()) {
            return floorPlanObject.getItems();
        } else {
            ArrayList<FloorPlanItem> items = new ArrayList<>();
            for (FloorPlanItem floorPlanItem : floorPlanObject.getItems()) {
                Map<String, Integer> item_filter_count_map = new HashMap<>();
                for (FloorPlanFilter floorPlanFilter : floorPlanActivity.currentlyCheckedFilters) {
                    if (item_filter_count_map.get(floorPlanFilter.getPmfpfcId()) == null) {
                        item_filter_count_map.put(floorPlanFilter.getPmfpfcId(), 0);
                    }
                    // For any key other than "tags" the value stays "", which contains the filter
                    // value only when that value is empty.
                    String value = "";
                    if (floorPlanFilter.getKey().equals("tags")) value = floorPlanItem.getTags();

                    if (value.toLowerCase().contains(floorPlanFilter.getValue().toLowerCase())) {
                        int mt = item_filter_count_map.get(floorPlanFilter.getPmfpfcId()) + 1;
                        item_filter_count_map.put(floorPlanFilter.getPmfpfcId(), mt);
                    }
                }

                // Stops at the first group with zero matches. The map is rebuilt for each item, so
                // removing entries here only affects this one check.
                Iterator it = item_filter_count_map.entrySet().iterator();
                boolean include = true;
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    if ((Integer) pair.getValue() != 0) {

                        it.remove();
                    } else {
                        include = false;
                        break;
                    }
                }

                if (include) {
                    // Kept items are fresh copies of the fields listed below, so the filtered plan
                    // shares no item objects with the original.
                    FloorPlanItem floorPlanItem1 = new FloorPlanItem();
                    floorPlanItem1.setId(floorPlanItem.getId());
                    floorPlanItem1.setPmfphId(floorPlanItem.getPmfphId());
                    floorPlanItem1.setName(floorPlanItem.getName());
                    floorPlanItem1.setShortDescription(floorPlanItem.getShortDescription());
                    floorPlanItem1.setGotoLink(floorPlanItem.getGotoLink());
                    floorPlanItem1.setThumbUrl(floorPlanItem.getThumbUrl());
                    floorPlanItem1.setX(floorPlanItem.getX());
                    floorPlanItem1.setY(floorPlanItem.getY());
                    floorPlanItem1.setSize(floorPlanItem.getSize());
                    floorPlanItem1.setSizeType(floorPlanItem.getSizeType());
                    floorPlanItem1.setIcon(floorPlanItem.getIcon());
                    floorPlanItem1.setTags(floorPlanItem.getTags());
                    items.add(floorPlanItem1);

                }

            }
            return items;
        }

    }

    /**
     * Only recomputes the filtered data; the pages already created keep the plan they were given
     * until the pager asks getItem again.
     */
    public void updateItems() {
       this.filteredFloorPlanItems = filterFloorPlanItems(this.floorPlanObject, this.floorPlanActivity);
       this.filteredFloorPlanObject = filteredFloorPlanObject(this.floorPlanObject, this.filteredFloorPlanItems);

    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment from the current filtered plan. Positions other than 0
        // and 1 return null, although getCount is always 2.
        if (position == 0) {
            // The list page is linked to the newest plan page; if the pager builds page 1 first,
            // the list is relinked here once the plan page is created.
            currentFloorPlanFragment = FloorPlanFragment.newInstance(filteredFloorPlanObject, initialFloorPlanItemId);
            if (currentFloorPlanItemListFragment != null) {
                currentFloorPlanItemListFragment.setFloorPlanFragment(currentFloorPlanFragment);
            }
            return currentFloorPlanFragment;
        } else if (position == 1) {
            FloorPlanItemListFragment floorPlanItemListFragment = FloorPlanItemListFragment.newInstance(filteredFloorPlanObject);
            floorPlanItemListFragment.setFloorPlanActivity(floorPlanActivity);
            // currentFloorPlanFragment is still null if page 0 has not been created yet; the
            // relink in the position 0 branch fills it in later.
            floorPlanItemListFragment.setFloorPlanFragment(currentFloorPlanFragment);
            currentFloorPlanItemListFragment = floorPlanItemListFragment;
            return floorPlanItemListFragment;
        }
        return null;
    }

    @Override
    public void setPrimaryItem (ViewGroup container, int position, Object object){
        super.setPrimaryItem(container, position, object);

    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as removed on notifyDataSetChanged
     * and rebuild it through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Tab titles for the two pages; any other position has no title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Plan";
        } else if (position == 1) {
            return "Liste";
        }

        return null;
    }
}
