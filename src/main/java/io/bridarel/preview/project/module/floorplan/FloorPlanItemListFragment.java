/*
 * Shows the items of one floor plan as a vertical list and hands a picked item to the floor plan
 * screen. newInstance stores the FloorPlanObject as JSON in the arguments, and onCreate parses it
 * back, so the plan comes back if the fragment is recreated. The activity and FloorPlanFragment
 * references come only from the setters and must be set before floorPlanItemSelected runs. The
 * adapter calls back into this fragment, and scrolling turns off its entry animations.
 */
package io.bridarel.preview.project.module.floorplan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.bridarel.preview.R;

public class FloorPlanItemListFragment extends Fragment {
    /**
     * Null until onViewCreated finds it in the inflated layout.
     */
    public RecyclerView mRecyclerView;

    private FloorPlanObject floorPlanObject;

    /**
     * Set only through the setters. Unlike floorPlanObject, these references are not part of the
     * arguments.
     */
    private FloorPlanActivity floorPlanActivity;
    private FloorPlanFragment floorPlanFragment;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // The key must match the one written in newInstance. A missing key gives a null string,
        // and Gson returns null for that.
        final String floorPlanObjectString = bundle.getString("floorPlanObjectString");
        floorPlanObject = new Gson().fromJson(floorPlanObjectString, FloorPlanObject.class);
    }

    public void setFloorPlanActivity(FloorPlanActivity floorPlanActivity) {
        this.floorPlanActivity = floorPlanActivity;
    }

    public void setFloorPlanFragment(FloorPlanFragment floorPlanFragment) {
        this.floorPlanFragment = floorPlanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_plan_item_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view onCreateView returned, which is the same view passed in here.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        // The list's own size does not depend on its rows, so adapter changes need not relayout
        // the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        // The adapter gets this fragment both in its constructor and through the setter below.
        final FloorPlanItemListAdapter mla = new FloorPlanItemListAdapter(floorPlanObject, this);
        mla.setFloorPlanItemListFragment(this);
        mRecyclerView.setAdapter(mla);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // From the first scroll on, rows that get bound appear without the fade-in.
                mla.stopAssigningAnimations();
            }
        });
    }

    /**
     * Slides to the plan first and then selects the item there, so the selection happens on the
     * page being shown.
     */
    public void floorPlanItemSelected(FloorPlanItem floorPlanItem) {
        floorPlanActivity.slideToFloorPlanFragment();
        floorPlanFragment.selectFloorPlanItem(floorPlanItem);
    }

    /**
     * Use this factory rather than the constructor, because onCreate expects the JSON argument it
     * writes.
     */
    public static FloorPlanItemListFragment newInstance(FloorPlanObject floorPlanObject) {
        FloorPlanItemListFragment fragmentDemo = new FloorPlanItemListFragment();

        final Bundle bundle = new Bundle();
        final String s = new Gson().toJson(floorPlanObject, FloorPlanObject.class);
        bundle.putString("floorPlanObjectString", s);

        fragmentDemo.setArguments(bundle);

        return fragmentDemo;
    }
}
