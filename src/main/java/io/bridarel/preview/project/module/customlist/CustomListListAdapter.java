/*
 * Holds the rows shown for one custom list and binds them through CustomListModel.styleHolder.
 * setSearchCriteria either shows all rows of the CustomListObject or builds filtered copies. For
 * each copy it tests filters grouped by category, wraps search hits in three text fields in bold,
 * colored HTML, and keeps the row by a rule that combines both tests. Rows bound at increasing
 * positions get a staggered slide-up animation until stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.customlist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class CustomListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Fragment fragment;
    CustomListObject customListObject;
    ModuleHeader moduleHeader;
    ArrayList<CustomListRow> customListRows = new ArrayList<>();
    Boolean assignAnimations = true;
    private int lastPosition = -1;
    private CustomListSearchCriteria searchCriteria;

    public CustomListListAdapter(CustomListObject customListObject, ModuleHeader moduleHeader, Fragment fragment) {
        this.customListObject = customListObject;
        this.moduleHeader = moduleHeader;
        this.fragment = fragment;
    }

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;

        // This covers the four ways of having no criteria: a null object, or a search string that
        // is null or empty with filters that are null or empty. In all of them the object's own
        // row list is shown, with no copying.
        if (searchCriteria == null ||
                ((searchCriteria.getSearchString() == null && searchCriteria.getFilters() == null) ||
                        (searchCriteria.getSearchString() == null && (searchCriteria.getFilters() != null && searchCriteria.getFilters().size() == 0)) ||
                        ((searchCriteria.getSearchString() != null && searchCriteria.getSearchString().isEmpty() && searchCriteria.getFilters() == null)) ||
                        ((searchCriteria.getSearchString() != null && searchCriteria.getSearchString().isEmpty() && (searchCriteria.getFilters() != null && searchCriteria.getFilters().size() == 0))))) {

            customListRows = customListObject.getRows();

        } else {
            // Each kept row is a new CustomListRow with its own config map, so the highlighting
            // below never touches the rows held by customListObject.
            ArrayList<CustomListRow> _customListRows = new ArrayList<>();

            for (CustomListRow row : customListObject.getRows()) {
                CustomListRow newRow = new CustomListRow();
                newRow.setId(row.getId());
                newRow.setPmclhId(row.getPmclhId());
                newRow.setOtherData(row.getOtherData());

                Map<String, String> configData = new HashMap<>();
                configData.putAll(row.getConfigData());

                int filterMatches = 0;

                if (searchCriteria.getFilters() != null && searchCriteria.getFilters().size() >= 1) {
                    // Counts hits per filter category id. Filters in one category are
                    // alternatives, and every category must match. For example, with A1 and A2 in
                    // category A and B1 in category B, a row needs A1 or A2 to match and also B1.
                    Map<String, Integer> matches = new HashMap<>();

                    for (CustomListFilter filter : searchCriteria.getFilters()) {
                        if (matches.get(filter.getPmclfcId()) == null) {
                            matches.put(filter.getPmclfcId(), 0);
                        }

                        String configDatumByKey = configData.get(filter.getKey());

                        // A row lacking a filtered key counts as no match for that filter.
                        if (configDatumByKey == null) {
                            continue;
                        }

                        // A match is a case-insensitive substring test, so the filter value "red"
                        // matches the value "Dark Red".
                        if (configDatumByKey.toLowerCase().contains(filter.getValue().toLowerCase())) {
                            matches.put(filter.getPmclfcId(), matches.get(filter.getPmclfcId()) + 1);
                        }
                    }

                    // Every filter category must have at least one match
                    filterMatches = 1;

                    // The first category with zero hits sets filterMatches to 0 and ends the scan.
                    // If filters exist but none are processed, filterMatches stays 1.
                    Iterator it = matches.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        if ((Integer) pair.getValue() == 0) {
                            filterMatches = 0;
                            break;
                        } else {
                            it.remove();
                        }
                    }
                }

                int searchMatches = 0;

                if (searchCriteria.getSearchString() != null && !searchCriteria.getSearchString().isEmpty()) {
                    // Only these three keys are searched and highlighted. Each row's config data
                    // must hold all three, because a missing one reaches
                    // _searchAndReplaceWithBoldedText as null.
                    String[] exclusionConfigItems = new String[]{"title_text", "subtitle_text", "supporting_text"};

                    for (String exclusionConfigItem : exclusionConfigItems) {
                        String searchString = searchCriteria.getSearchString();
                        String originalString = configData.get(exclusionConfigItem);
                        String newString = _searchAndReplaceWithBoldedText(originalString, searchString);
                        // Highlighting changes the string only when the term occurs, so
                        // searchMatches counts how many of the three fields contain the term, from
                        // 0 to 3.
                        if (!originalString.equals(newString)) {
                            searchMatches++;
                        }
                        configData.put(exclusionConfigItem, newString);
                    }
                }

                newRow.setConfigData(configData);

                Boolean needsSearchStringMatch = searchCriteria.getSearchString() != null && !searchCriteria.getSearchString().isEmpty();
                Boolean needsFilterMatch = searchCriteria.getFilters() != null && searchCriteria.getFilters().size() >= 1;

                // When both tests are required, a row must pass both. The case with neither test
                // never gets here, because the first branch above handles it.
                if (needsSearchStringMatch && needsFilterMatch) {
                    if (filterMatches > 0 && searchMatches > 0) {
                        _customListRows.add(newRow);
                    }

                } else if (needsFilterMatch && !needsSearchStringMatch) {
                    if (filterMatches > 0) {
                        _customListRows.add(newRow);
                    }

                } else if (needsSearchStringMatch && !needsFilterMatch) {
                    if (searchMatches > 0) {
                        _customListRows.add(newRow);
                    }
                }
            }

            customListRows = _customListRows;
        }

        // Both branches replace customListRows, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Checks for the term case-insensitively, then wraps each occurrence in a bold font tag in the
     * list's search term color. For example, "Apple pie" searched with "apple" becomes the
     * original "Apple" inside the tags followed by " pie". Pattern.quote makes characters such as
     * "." or "+" in the term match literally, (?i) ignores case, and $1 keeps the text's own
     * casing.
     */
    private String _searchAndReplaceWithBoldedText(String originalString, String searchString) {
        String newString = originalString;

        if (originalString.toLowerCase().indexOf(searchString.toLowerCase()) != -1) {
            newString = originalString.replaceAll("(?i)(" + Pattern.quote(searchString) + ")", "<b><font color='" + customListObject.getSearchTermColor() + "'>$1</font></b>");
        }

        return newString;
    }

    @Override
    public int getItemCount() {
        return customListRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.misc_row_custom_list, parent, false);

        // onBindViewHolder casts every holder to CustomListModel.ViewHolder, so this must stay the
        // only holder type.
        return new CustomListModel.ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomListRow customListRow = customListRows.get(position);
        Map<String, String> configData = customListRow.getConfigData();
        CustomListModel.ViewHolder viewHolder = ((CustomListModel.ViewHolder) holder);
        // The fragment's activity is passed to styleHolder on every bind, so binding relies on the
        // fragment being attached.
        CustomListModel.styleHolder(viewHolder, configData, customListRow, customListObject, moduleHeader, fragment.getActivity());

        if (assignAnimations) {
            setAnimation(viewHolder.rl_row_custom_list_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the furthest one animated so far slide in. Rows rebound while
        // scrolling back up stay still.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);

            // Offsets are staggered by 100 ms per position, so row 3 starts 300 ms after row 0.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The row container's animation is cleared when a view leaves the window, so a detached
        // view does not keep running its slide-up.
        super.onViewDetachedFromWindow(holder);
        ((CustomListModel.ViewHolder) holder).rl_row_custom_list_container.clearAnimation();
    }
}
