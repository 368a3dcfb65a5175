/*
 * Shows a favorite list module inside a MaterialViewPager screen. onCreateView inflates the view,
 * starts loading, hands the pager's toolbar to the activity, and fetches the list with a POST
 * request keyed by the module id and the current project id. A successful body is parsed into a
 * FavoriteListObject, wrapped in a FavoriteListModule and given to a single-page adapter. A
 * failure ends loading with an error message. rootView must be set in onCreateView before init
 * runs, because initMaterialViewPager finds the pager through it.
 */
package io.bridarel.preview.project.module.favoritelist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FavoriteListFragment extends ModuleFragment {
    private FavoriteListModule favoriteListModule;
    // The main view
    private View rootView;
    // The MaterialViewPager
    private MaterialViewPager mvp_main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_list, container, false);
        init();
        return rootView;
    }

    /**
     * Loading is shown before the request goes out. The callbacks below stop it, except when the
     * parsed result arrives after the fragment has left.
     */
    private void init () {
        projectActivity.startLoading(0);
        initMaterialViewPager();
    }

    private void initMaterialViewPager () {
        mvp_main = (MaterialViewPager) rootView.findViewById(R.id.mvp_main);
        Toolbar toolbar = mvp_main.getToolbar();

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());

        if (toolbar != null) {
            projectActivity.setToolbar(toolbar);
        }

        // Both ids are sent as decimal strings, so a pmId of 12 becomes "12".
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        postPairs.put("pId", Integer.toString(MyMemory.getCurrentProjectId()));

        MyRequestHelper requestHelper = new MyRequestHelper();
        // The setters chain on the helper, so the URL and post pairs are set before request sends
        // them. The callback decides whether the pager is filled or the error message is shown.
        requestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FAVORITE_LIST)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse response, IOException e) {
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse response, String body) {
                try {
                    // Only exceptions thrown while starting the parse reach the catch below. The
                    // parsed result arrives later in onParseFinished.
                    MyJSONParse.asyncParse(body, FavoriteListObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object object) {
                            // A fragment the user has left has no screen to fill.
                            if (!isAdded()) {
                                return;
                            }
                            FavoriteListObject favoriteListObject = (FavoriteListObject) object;
                            favoriteListModule = new FavoriteListModule();
                            favoriteListModule.setFavoriteListObject(favoriteListObject);
                            // The adapter is built only after parsing, so the pager stays empty
                            // until the data exists. Loading stops only after start has filled the
                            // pager.
                            start(favoriteListModule);
                            projectActivity.stopLoading();
                        }
                    });
                } catch (Exception e) {
                    projectActivity.stopLoading("Something went wrong.");
                }
            }
        });
    }

    private void start (FavoriteListModule module) {
        // The pager uses the child fragment manager, so its pages belong to this fragment.
        mvp_main.getViewPager().setAdapter(new FavoriteListFragmentAdapter(getChildFragmentManager(), mvp_main, module));
        // The title strip is bound to the same pager, so it shows the adapter's page title.
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());
    }
    //--------------------------------------------------
    // Static
    //--------------------------------------------------
    public static FavoriteListFragment newInstance (ModuleHeader moduleHeader) {
        // Builds a fragment whose arguments hold the module header as pretty-printed Jackson JSON
        // under "moduleHeaderString". If serializing throws, the error is logged, the arguments
        // stay empty, and the fragment is still returned.
        FavoriteListFragment fragment = new FavoriteListFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            String jsonValue = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", jsonValue);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }
}
