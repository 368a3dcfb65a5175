/*
 * Shows one category's filters in a list with a rounded white background, whose checkboxes edit
 * the host activity's currentlyCheckedFilters. newInstance sets both fields directly, but onCreate
 * replaces them with the parsed copy of the category and with the host activity. The host must
 * therefore be a FloorPlanActivity, or the cast fails. onViewCreated builds the adapter from these
 * values, and the first scroll stops its entry animations.
 */
package io.bridarel.preview.project.module.floorplan.filtering;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.util.MyMiscUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the filters of one category. The category also travels as JSON in the arguments and the
 * activity is the host, so both are there again if the system recreates this fragment by itself.
 */
public class FloorPlanFilterFragment extends Fragment {

    FloorPlanFilterCategory floorPlanFilterCategory;

    FloorPlanActivity floorPlanActivity;

    private List<Object> mContentItems = new ArrayList<>();

    public FloorPlanFilterFragment() {
        // Required empty public constructor
    }

    public static FloorPlanFilterFragment newInstance(FloorPlanFilterCategory floorPlanFilterCategory, FloorPlanActivity floorPlanActivity) {
        FloorPlanFilterFragment fragmentDemo = new FloorPlanFilterFragment();
        Bundle args = new Bundle();
        args.putString("floorPlanFilterCategoryString", new Gson().toJson(floorPlanFilterCategory, FloorPlanFilterCategory.class));
        fragmentDemo.setArguments(args);
        // These direct assignments only last until onCreate, which overwrites both fields.
        fragmentDemo.setFloorPlanFilterCategory(floorPlanFilterCategory);
        fragmentDemo.setFloorPlanActivity(floorPlanActivity);
        return fragmentDemo;
    }

    public void setFloorPlanFilterCategory(FloorPlanFilterCategory floorPlanFilterCategory) {
        this.floorPlanFilterCategory = floorPlanFilterCategory;
    }

    public void setFloorPlanActivity(FloorPlanActivity floorPlanActivity) {
        this.floorPlanActivity = floorPlanActivity;
    }

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one in newInstance. The parsed filters are new objects, which is
        // why the adapter compares filters by id.
        floorPlanFilterCategory = new Gson().fromJson(getArguments().getString("floorPlanFilterCategoryString"), FloorPlanFilterCategory.class);
        // Throws ClassCastException if the host activity is any other type.
        floorPlanActivity = (FloorPlanActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floor_plan_filter_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvFilters = (RecyclerView) view.findViewById(R.id.rv_filters);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvFilters.setLayoutManager(llm);
        rvFilters.setHasFixedSize(true);
        final FloorPlanFilterAdapter mla = new FloorPlanFilterAdapter(floorPlanFilterCategory, floorPlanActivity);
        rvFilters.setAdapter(mla);

        rvFilters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mla.stopAssigningAnimations();
            }
        });

        final int whiteColor = Color.parseColor("#ffffff");
        // The rounded white background goes on the list itself, not on the fragment's root view.
        rvFilters.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(whiteColor));
    }
}
