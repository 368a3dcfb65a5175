/*
 * Binds a plan's items to list rows showing the name, the short description and an optional icon.
 * A tap on a row is passed to the owning FloorPlanItemListFragment. The first time a position is
 * bound, its row slides up with a delay that grows with the position, until
 * stopAssigningAnimations turns this off for later bindings. setFloorPlanItemListFragment must be
 * called before any row is tapped, because the click handler reads that field.
 */
package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class FloorPlanItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FloorPlanObject floorPlanObject;
    Fragment fragment;
    /**
     * Starts true. Once stopAssigningAnimations sets it to false, nothing in this class sets it
     * back.
     */
    Boolean assignAnimations = true;
    private FloorPlanItemListFragment floorPlanItemListFragment;

    public void setFloorPlanItemListFragment(FloorPlanItemListFragment floorPlanItemListFragment) {
        this.floorPlanItemListFragment = floorPlanItemListFragment;
    }

    public FloorPlanItemListAdapter(FloorPlanObject floorPlanObject, Fragment fragment) {
        this.floorPlanObject = floorPlanObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the plan's item list on each call, so the row count follows that list.
        return floorPlanObject.getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.misc_row_floor_plan_item_list, viewGroup, false);

        return new FloorPlanItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final FloorPlanItem floorPlanItem = floorPlanObject.getItems().get(position);
        FloorPlanItemViewHolder floorPlanItemViewHolder = (FloorPlanItemViewHolder) viewHolder;

        floorPlanItemViewHolder.tv_name.setText(floorPlanItem.getName());
        floorPlanItemViewHolder.tv_short_description.setText(floorPlanItem.getShortDescription());
        // An empty icon string hides the image. Both branches set the visibility because row views
        // are recycled and may still carry the state of an earlier item.
        if(!floorPlanItem.getIcon().isEmpty()){
            floorPlanItemViewHolder.iv_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(floorPlanItem.getIcon(), floorPlanItemViewHolder.iv_image);
        } else{
            floorPlanItemViewHolder.iv_image.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row always reports the item it
        // currently shows.
        floorPlanItemViewHolder.rl_floor_plan_item_row_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floorPlanItemListFragment.floorPlanItemSelected(floorPlanItem);

            }
        });



        if(assignAnimations){
            setAnimation(floorPlanItemViewHolder.rl_floor_plan_item_row_container, position);

        }




    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Highest position animated so far. Scrolling back binds lower positions, and those rows
     * appear without animation.
     */
    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // Needs the fragment to be attached, because the animation is loaded through its
            // activity.
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            // The delay is 100 ms per position, so row 3 starts after 300 ms and row 40, if bound
            // while animations are still on, starts after 4000 ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        ((FloorPlanItemViewHolder)holder).rl_floor_plan_item_row_container.clearAnimation();
    }

    /**
     * Looks up the row's views once and applies the theme typefaces and text colors when the
     * holder is created, so binding only has to set the text and the image.
     */
    public static class FloorPlanItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_short_description;
        ImageView iv_image;
        RelativeLayout rl_floor_plan_item_row_container;

        public FloorPlanItemViewHolder(View itemView) {
            super(itemView);
            rl_floor_plan_item_row_container = (RelativeLayout) itemView.findViewById(R.id.rl_floor_plan_item_row_container);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_short_description = (TextView) itemView.findViewById(R.id.tv_short_description);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

            Typeface typefaceByKey2 = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface typefaceByKey = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            tv_name.setTypeface(typefaceByKey);
            tv_short_description.setTypeface(typefaceByKey2);


            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));

        }

    }
}
