/*
 * Backs the location list. Each row shows a MapItem's name, short description and an optional
 * image, and tapping it opens MapItemActivity with the item and the whole MapObject serialised as
 * JSON extras. Rows slide up the first time each position is bound, with a delay that grows with
 * position, until stopAssigningAnimations turns this off. lastPosition holds the highest position
 * animated so far, and rows that leave the window have their animation cleared.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MapObject mapObject;

    /**
     * Used for the activity context when loading animations and starting MapItemActivity, so rows
     * must be bound and clicked while it is attached.
     */
    Fragment fragment;

    Boolean assignAnimations = true;
    /**
     * Starts at -1 so that position 0 also counts as new and animates.
     */
    private int lastPosition = -1;

    public MapListAdapter(MapObject mapObject, Fragment fragment) {
        this.mapObject = mapObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return mapObject.getMapItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_map_list, parent, false);
        return new MapViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MapItem mapItem = mapObject.getMapItems().get(position);

        MapViewHolder mapViewHolder = (MapViewHolder) holder;
        mapViewHolder.tv_name.setText(mapItem.getName());
        mapViewHolder.tv_short_description.setText(mapItem.getShortDescription());

        // Visibility is set in both branches because holders are recycled. Without the else, a row
        // reused from one with an image would still show that image.
        if (!mapItem.getImageUrl().isEmpty()) {
            mapViewHolder.iv_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(mapItem.getImageUrl(), mapViewHolder.iv_image);
        }else {
            mapViewHolder.iv_image.setVisibility(View.GONE);
        }

        mapViewHolder.rl_map_list_row_container.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // The fragment's activity is both the context of the intent and the one
                        // that starts it.
                        Intent intent = new Intent(fragment.getActivity(), MapItemActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            ObjectWriter writer = mapper.writer().withDefaultPrettyPrinter();

                            // MapItemActivity takes its direct path only when both of these extras
                            // are present.
                            intent.putExtra("mapItemString", writer.writeValueAsString(mapItem));
                            intent.putExtra("mapObjectString", writer.writeValueAsString(mapObject));

                        } catch (Exception e) {
                            Log.e("JSON Error MapItem", e.toString());
                        }

                        fragment.getActivity().startActivity(intent);

                    }
                }
        );

        // Once stopAssigningAnimations has been called, rows bind without any animation.
        if (assignAnimations) {
            setAnimation(mapViewHolder.rl_map_list_row_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Only positions beyond lastPosition animate, so scrolling back does not replay the slide. For
     * example, the first screen binds 0 to 4 with start offsets of 0 to 400 ms, and returning to
     * position 2 after reaching 7 animates nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils
                    .loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);

            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Clears any running slide when a row leaves the window, so the recycled view does not carry
     * it into its next position.
     */
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((MapViewHolder) holder).rl_map_list_row_container.clearAnimation();
    }

    /**
     * Caches the row's views and sets their fonts and colours once per created view, not on every
     * bind.
     */
    public static class MapViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_map_list_row_container;
        TextView tv_name, tv_short_description;
        ImageView iv_image;

        public MapViewHolder(View v) {
            super(v);
            rl_map_list_row_container = (RelativeLayout) v.findViewById(R.id.rl_map_list_row_container);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_short_description = (TextView) v.findViewById(R.id.tv_short_description);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);

            Typeface secondaryTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface primaryTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            tv_name.setTypeface(primaryTypeface);
            tv_short_description.setTypeface(secondaryTypeface);
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000",87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000",54)));

        }
    }
}
