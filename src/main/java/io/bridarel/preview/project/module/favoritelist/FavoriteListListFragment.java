/*
 * Shows one favorite list as a scrolling list inside a MaterialViewPager page. newInstance stores
 * the list object as Gson JSON in the fragment arguments, and onCreate reads it back.
 * onViewCreated binds it to a RecyclerView whose scrolling is linked to the pager header.
 */
package io.bridarel.preview.project.module.favoritelist;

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

import io.bridarel.preview.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListListFragment extends Fragment {
    public RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private FavoriteListObject favoriteListObject;

    private List<Object> mContentItems = new ArrayList<>();

    /**
     * The fragment manager keeps the arguments and hands them back when the fragment is recreated,
     * so the list survives recreation without holding a reference to the live module.
     */
    public static FavoriteListListFragment newInstance (FavoriteListObject favoriteListObject) {
        FavoriteListListFragment fragment = new FavoriteListListFragment();

        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String jsonString = gson.toJson(favoriteListObject, FavoriteListObject.class);
        bundle.putString("favoriteListObject", jsonString);

        fragment.setArguments(bundle);

        return fragment;
    }
    //--------------------------------------------------
    // Lifecycle Methods
    //--------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null for a fragment not made by newInstance, so this line relies on
        // newInstance having run.
        String jsonData = getArguments().getString("favoriteListObject");

        Gson gson = new Gson();
        favoriteListObject = gson.fromJson(jsonData, FavoriteListObject.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_list_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip relaying itself out.
        mRecyclerView.setHasFixedSize(true);
        // The row adapter is wrapped in RecyclerViewMaterialAdapter so that the list lines up
        // under the MaterialViewPager header.
        this.mAdapter = new RecyclerViewMaterialAdapter(new FavoriteListListAdapter(favoriteListObject, this));
        mRecyclerView.setAdapter(mAdapter);
        // Registering links this list's scrolling to the pager header of the hosting activity.
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);
    }
}
