/*
 * Shows the floor plans of a container in a RecyclerView, binding each plan to the row layout and
 * view holder of the item list. A tap serializes the tapped plan with Gson and starts
 * FloorPlanActivity from the hosting fragment's activity. Rows slide up the first time they
 * appear, with a delay that grows with position, until stopAssigningAnimations is called. A row's
 * animation is cleared when it leaves the window.
 */
package io.bridarel.preview.project.module.floorplan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.external.MaterialInterpolator;

/**
 * Lists the floor plans of a container. Tapping a row opens FloorPlanActivity with the plan as Gson
 * JSON under "floorPlanObjectString".
 */
public class FloorPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FloorPlanContainer floorPlanContainer;
    Fragment fragment;
    /**
     * A boxed Boolean that stays true until stopAssigningAnimations. After that, rows bind without
     * motion.
     */
    Boolean assignAnimations = true;
    /**
     * The highest position animated so far. It starts at -1 so that position 0 animates on its
     * first bind.
     */
    private int lastPosition = -1;

    public FloorPlanAdapter(FloorPlanContainer floorPlanContainer, Fragment fragment) {
        this.floorPlanContainer = floorPlanContainer;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return floorPlanContainer.getFloorPlans().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same row as the item list: name, short description and a thumbnail.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.misc_row_floor_plan_item_list, viewGroup, false);
        // Reuses the item list's holder type, which is why onBindViewHolder and
        // onViewDetachedFromWindow cast back to it.
        return new FloorPlanItemListAdapter.FloorPlanItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final FloorPlanObject floorPlanObject = floorPlanContainer.getFloorPlans().get(position);
        FloorPlanItemListAdapter.FloorPlanItemViewHolder holder = (FloorPlanItemListAdapter.FloorPlanItemViewHolder) viewHolder;

        holder.tv_name.setText(floorPlanObject.getName());
        holder.tv_short_description.setText(floorPlanObject.getShortDescription());
        // An empty bgImage hides the thumbnail. GONE rather than INVISIBLE lets the text take the
        // freed space.
        if (!floorPlanObject.getBgImage().isEmpty()) {
            holder.iv_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(floorPlanObject.getBgImage(), holder.iv_image);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }

        holder.rl_floor_plan_item_row_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getActivity(), FloorPlanActivity.class);
                // The plan travels as Gson JSON under this key. FloorPlanActivity checks for this
                // key first and rebuilds the plan from it instead of loading plans over the
                // network.
                intent.putExtra("floorPlanObjectString", new Gson().toJson(floorPlanObject, FloorPlanObject.class));
                fragment.getActivity().startActivity(intent);
            }
        });

        if (assignAnimations) {
            setAnimation(holder.rl_floor_plan_item_row_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            // The delay is position times 100 ms, so position 3 starts 300 ms after binding.
            // lastPosition then stops the row from animating again when the user scrolls back to
            // it.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clearing the animation on detach keeps a recycled row from resuming a half-run slide
        // when it is bound again.
        super.onViewDetachedFromWindow(holder);
        ((FloorPlanItemListAdapter.FloorPlanItemViewHolder) holder).rl_floor_plan_item_row_container.clearAnimation();
    }
}
