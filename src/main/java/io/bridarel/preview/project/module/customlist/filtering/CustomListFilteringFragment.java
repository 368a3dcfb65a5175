/*
 * Shows one filter category as a page. The category is rebuilt from the JSON arguments in
 * onCreate, and the parent CustomListFragment supplies the shared checked-filter list.
 * onViewCreated then builds a vertical list backed by CustomListFilterAdapter, and the first
 * scroll turns that adapter's fade-in animations off.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.util.MyMiscUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomListFilteringFragment extends Fragment {

    private List<Object> mContentItems = new ArrayList<Object>();

    View rootView;

    private CustomListFilterCategory customListFilterCategory;
    private CustomListFragment customListFragment;

    public CustomListFilteringFragment() {

    }

    /**
     * The category travels as JSON in the arguments so it can be rebuilt after the fragment is
     * recreated; the CustomListFragment is taken again in onCreate as the parent fragment, whose
     * child manager holds the filter pages.
     */
    public static CustomListFilteringFragment newInstance(CustomListFilterCategory customListFilterCategory, CustomListFragment customListFragment) {
        CustomListFilteringFragment fragment = new CustomListFilteringFragment();
        Bundle args = new Bundle();
        String customListFilterCategoryString = new Gson().toJson(customListFilterCategory, CustomListFilterCategory.class);
        args.putString("customListFilterCategoryString", customListFilterCategoryString);
        fragment.setArguments(args);

        fragment.setCustomListFragment(customListFragment);
        return fragment;
    }

    public void setCustomListFragment(CustomListFragment customListFragment) {
        this.customListFragment = customListFragment;
    }

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reads the key written by newInstance. The default constructor sets no arguments, so they
        // exist only when the fragment was built through newInstance.
        String customListFilterCategoryString = getArguments().getString("customListFilterCategoryString");
        customListFilterCategory = new Gson().fromJson(customListFilterCategoryString, CustomListFilterCategory.class);
        customListFragment = (CustomListFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_list_filter_category, container, false);
        return rootView;
    }





    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page layout must contain a RecyclerView with id rv_filters.
        final RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_filters);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that its own size does not change when the adapter's content
        // changes.
        rv.setHasFixedSize(true);

        final CustomListFilterAdapter customListFilterAdapter = new CustomListFilterAdapter(customListFilterCategory, customListFragment);
        rv.setAdapter(customListFilterAdapter);
        // Any scroll, even of a single pixel, switches the animations off for good. Rows brought
        // in by scrolling then appear without the staggered fade, whose delay would otherwise grow
        // with position.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                customListFilterAdapter.stopAssigningAnimations();
            }
        });
        // Gives the list a white rounded-rectangle background built in code.
        rv.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(0xFFFFFFFF));


    }


}
