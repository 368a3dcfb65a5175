/*
 * Shows the filters of one category as rows, each with a label and a checkbox. It keeps the parent
 * CustomListFragment's currentlyCheckedFilters list in step with what the user ticks. That list is
 * shared by every category page, so each adapter reads it on bind to set the box and writes it on
 * click, matching filters by id. New rows fade in one after another. The hosting fragment calls
 * stopAssigningAnimations once the list scrolls, and detached rows have their animation cleared.
 */
package io.bridarel.preview.project.module.customlist.filtering;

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
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class CustomListFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on each bind. Once stopAssigningAnimations sets it false nothing sets it back, so every
     * later bind shows its row without fading.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position that has faded in so far; starting at -1 lets position 0 animate on the
     * first bind.
     */
    private int lastPosition = -1;

    private CustomListFilterCategory customListFilterCategory;
    private CustomListFragment customListFragment;

    public CustomListFilterAdapter(CustomListFilterCategory customListFilterCategory, CustomListFragment customListFragment) {
        super();
        this.customListFilterCategory = customListFilterCategory;
        this.customListFragment = customListFragment;
    }


    @Override
    public int getItemCount() {
        return customListFilterCategory.getFilters().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_custom_list_filtering_checkbox, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Matches by id rather than by reference. The filters here come from a category rebuilt from
     * JSON, so they are different objects from those already held in the shared list.
     */
    private Boolean isFilterChecked(CustomListFilter filter) {
        int i;
        for(i = 0; i < customListFragment.currentlyCheckedFilters.size(); i++) {
            CustomListFilter f = customListFragment.currentlyCheckedFilters.get(i);
            if(filter.getId() == f.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match. Returning straight after remove ends the for-each loop before
     * its iterator steps over the changed list.
     */
    private void removeFilter(CustomListFilter filter) {
        for(CustomListFilter f:customListFragment.currentlyCheckedFilters) {
            if(filter.getId() == f.getId()) {
                customListFragment.currentlyCheckedFilters.remove(f);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CustomListFilter customListFilter = customListFilterCategory.getFilters().get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ArrayList<CustomListFilter> currentlyCheckedFilters = customListFragment.currentlyCheckedFilters;
        viewHolder.tv_filter.setText(customListFilter.getName());
        viewHolder.cb_checkbox.setChecked(isFilterChecked(customListFilter));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when this listener runs, so isChecked gives the
                // new state. The id check before adding keeps one entry per filter even if the
                // shared list already holds it.
                if(viewHolder.cb_checkbox.isChecked()) {
                    if(!isFilterChecked(customListFilter)) {
                        currentlyCheckedFilters.add(customListFilter);
                    }
                } else {
                    removeFilter(customListFilter);
                }

            }
        };

        viewHolder.cb_checkbox.setOnClickListener(onClickListener);

        // Tapping the label goes through performClick, so it toggles the box and runs the same
        // listener as a direct tap.
        viewHolder.tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.cb_checkbox.performClick();
            }
        });

        if(assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    public void stopAssigningAnimations() {
        this.assignAnimations = false;
    }

    /**
     * Only positions past lastPosition animate, so rows rebound while scrolling back up are not
     * faded again. Each start is delayed by position times 100 ms: row 3 waits 300 ms, which gives
     * a top-to-bottom cascade.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_fade_in);
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Clearing here stops a delayed or running fade from following the view when the holder is
     * reused for another row.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder)holder).rl_container.clearAnimation();
    }



    /**
     * Looks up the three row views once per inflated row and applies the content typeface and text
     * colour there, so binding only sets the text and the check state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;
        TextView tv_filter;
        CheckBox cb_checkbox;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);

            tv_filter = (TextView) itemView.findViewById(R.id.tv_filter);
            cb_checkbox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);

            Typeface tf_primary = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_filter.setTypeface(tf_primary);
            tv_filter.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        }
    }
}
