/*
 * Lists the filters of one category as checkbox rows and keeps the activity's shared
 * currentlyCheckedFilters list in step with the boxes. Filters are matched by id rather than by
 * object, because the fragment hands in a category freshly parsed from JSON. So a filter shows as
 * checked whenever an entry with its id is in the shared list, whichever page added it. Rows fade
 * in with a stagger until stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.floorplan.filtering;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class FloorPlanFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only ever switched from true to false, once the list scrolls.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far. Rows rebound at or below it do not fade in again.
     */
    private int lastPosition = -1;

    private FloorPlanFilterCategory floorPlanFilterCategory;

    private FloorPlanActivity floorPlanActivity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_filter;
        CheckBox cb_checkbox;

        public ViewHolder(View v) {
            super(v);
            rl_container = (RelativeLayout) v.findViewById(R.id.rl_container);
            tv_filter = (TextView) v.findViewById(R.id.tv_filter);
            cb_checkbox = (CheckBox) v.findViewById(R.id.cb_checkbox);

            final Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_filter.setTypeface(typeface);
            final String color = MyMiscUtil.getColorStringWithAlpha("#000000", 87);
            tv_filter.setTextColor(Color.parseColor(color));
        }
    }

    public FloorPlanFilterAdapter(FloorPlanFilterCategory floorPlanFilterCategory, FloorPlanActivity floorPlanActivity) {
        this.floorPlanFilterCategory = floorPlanFilterCategory;
        this.floorPlanActivity = floorPlanActivity;
    }

    @Override
    public int getItemCount() {
        return floorPlanFilterCategory.getFilters().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_floor_plan_filter_checkbox, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Returns true at the first entry with the same id. An empty list gives false.
     */
    private Boolean isFilterChecked(FloorPlanFilter floorPlanFilter) {
        final ArrayList<FloorPlanFilter> floorPlanFilters = floorPlanActivity.currentlyCheckedFilters;
        Boolean isChecked = false;

        for (FloorPlanFilter f : floorPlanFilters) {
            if (floorPlanFilter.getId() == f.getId()) {
                isChecked = true;
                break;
            }
        }

        return isChecked;
    }

    /**
     * Removes only the first entry with a matching id. The break is required, because going on
     * with the for-each after remove would throw ConcurrentModificationException.
     */
    private void removeFilter(FloorPlanFilter floorPlanFilter) {
        final ArrayList<FloorPlanFilter> floorPlanFilters = floorPlanActivity.currentlyCheckedFilters;

        for (FloorPlanFilter f : floorPlanFilters) {
            if (floorPlanFilter.getId() == f.getId()) {
                floorPlanFilters.remove(f);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int i) {
        final FloorPlanFilter floorPlanFilter = floorPlanFilterCategory.getFilters().get(i);
        final ViewHolder viewHolder = (ViewHolder) vh;
        // The activity's own list, so adds and removes here change the activity's state directly.
        final ArrayList<FloorPlanFilter> floorPlanFilters = floorPlanActivity.currentlyCheckedFilters;

        viewHolder.tv_filter.setText(floorPlanFilter.getName());
        viewHolder.cb_checkbox.setChecked(isFilterChecked(floorPlanFilter));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state.
                if (viewHolder.cb_checkbox.isChecked()) {
                    // The id check keeps the same filter from being added twice.
                    if (!isFilterChecked(floorPlanFilter)) {
                        floorPlanFilters.add(floorPlanFilter);
                    }
                } else {
                    removeFilter(floorPlanFilter);
                }
            }
        };

        // Holders are reused, so both listeners are replaced on every bind to capture this row's
        // filter.
        viewHolder.cb_checkbox.setOnClickListener(onClickListener);
        viewHolder.tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the box and runs the listener above, so tapping the label
                // acts like tapping the box.
                viewHolder.cb_checkbox.performClick();
            }
        });

        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, i);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_fade_in);
            // Each row starts 100 ms after the one above it. Row 0 fades in at once and row 3
            // after 300 ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Clearing the animation when a row leaves the window keeps a reused view from carrying a
     * half-finished fade.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder) holder).rl_container.clearAnimation();
    }
}
