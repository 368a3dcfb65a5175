/*
 * Shows one custom list as a RecyclerView page inside a MaterialViewPager. newInstance stores the
 * module header in the arguments as JSON, but puts the list object in MyMemory under its id and
 * stores only that id. onCreate reads both back, so the MyMemory entry must still exist when the
 * fragment is created. Search criteria must be set before onViewCreated, which passes them to a
 * new CustomListListAdapter. That adapter is wrapped in a RecyclerViewMaterialAdapter and
 * registered with MaterialViewPagerHelper.
 */
package io.bridarel.preview.project.module.customlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.gson.Gson;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.List;

public class CustomListListFragment extends Fragment {
    public RecyclerView mRecyclerView;
    private CustomListObject customListObject;
    private ModuleHeader moduleHeader;
    private RecyclerView.Adapter mAdapter;
    private List<Object> mContentItems = new ArrayList<>();
    private CustomListSearchCriteria searchCriteria;
    private CustomListListAdapter clla;
    Boolean paused = false;

    public static CustomListListFragment newInstance(CustomListObject customListObject, ModuleHeader moduleHeader) {
        CustomListListFragment clf = new CustomListListFragment();
        Bundle args = new Bundle();
        args.putString("moduleHeader", new Gson().toJson(moduleHeader, ModuleHeader.class));
        clf.setArguments(args);

        // The id is added after setArguments, yet getArguments still sees it because the fragment
        // keeps this same Bundle.
        args.putInt("customListObjectId", customListObject.getId());
        MyMemory.setCustomList(customListObject.getId(), customListObject);

        return clf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        this.customListObject = MyMemory.getCustomList(getArguments().getInt("customListObjectId"));
        this.moduleHeader = gson.fromJson(getArguments().getString("moduleHeader"), ModuleHeader.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A scrollbar value of "true" or "alphabetical" picks the layout with a scrollbar, and any
        // other value picks the plain one. The value must not be null.
        if (this.customListObject.getScrollbar().equals("true") || this.customListObject.getScrollbar().equals("alphabetical")) {
            return inflater.inflate(R.layout.fragment_custom_list_list_with_scrollbar, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_custom_list_list, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        clla = new CustomListListAdapter(this.customListObject, this.moduleHeader, this);
        // Criteria are copied into the adapter only here, so setSearchCriteria calls made after
        // the view exists do not reach clla until the view is rebuilt.
        clla.setSearchCriteria(searchCriteria);
        mAdapter = new RecyclerViewMaterialAdapter(clla);
        mRecyclerView.setAdapter(mAdapter);

        // The first scroll event turns off the row entry animations for good, so only the rows
        // first laid out slide in.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                clla.stopAssigningAnimations();
            }
        });

        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);
    }

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on resume. mAdapter is set only in onViewCreated, which runs before
        // onResume.
        mAdapter.notifyDataSetChanged();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
