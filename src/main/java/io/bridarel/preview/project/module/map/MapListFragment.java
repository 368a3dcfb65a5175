/*
 * Shows a MapObject as a vertical scrolling list. newInstance turns the object into JSON with Gson
 * and stores it in the fragment arguments, and onCreate parses it back. onViewCreated then hands
 * the parsed object and this fragment to a MapListAdapter attached to the RecyclerView. Because
 * the data lives in the arguments Bundle, it is still there when the system recreates the
 * fragment.
 */
package io.bridarel.preview.project.module.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.bridarel.preview.R;

public class MapListFragment extends Fragment {

    private MapObject mapObject;
    public RecyclerView mRecyclerView;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance; with the bare constructor
        // getArguments() returns null and this line throws.
        String jsonMapObject = getArguments().getString("mapObject");
        Gson gson = new Gson();
        mapObject = gson.fromJson(jsonMapObject, MapObject.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.rv_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // measuring itself again.
        mRecyclerView.setHasFixedSize(true);
        final MapListAdapter adapter = new MapListAdapter(mapObject, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event tells the adapter to stop assigning item animations, so this
                // call repeats many times during one fling.
                adapter.stopAssigningAnimations();
            }
        });
    }


    /**
     * onCreate depends on the "mapObject" JSON string stored here, so create the fragment through
     * this factory.
     */
    public static MapListFragment newInstance(MapObject mapObject) {
        MapListFragment myFragment = new MapListFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String jsonMapObject = gson.toJson(mapObject, MapObject.class);
        args.putString("mapObject", jsonMapObject);
        myFragment.setArguments(args);
        return myFragment;
    }
}
