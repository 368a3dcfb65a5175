/*
 * Builds the FAQ screen for one project module. The view is inflated, the activity's loading
 * indicator is started, and the toolbar from the MaterialViewPager layout gets the module header's
 * name and is handed to the activity. The module's pmId is then posted to the FAQ endpoint. A
 * successful response is parsed into a FaqObject, wrapped with the header in a FaqModule, and
 * given to a FaqFragmentAdapter that fills the pager. A failed request, or an exception while
 * starting the parse, stops the loading indicator with a message. The projectActivity and
 * moduleHeader fields come from ModuleFragment.
 */
package io.bridarel.preview.project.module.faq;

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
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FaqFragment extends ModuleFragment {

    /**
     * Stays null until the FAQ JSON has been parsed, since only the parse callback assigns it.
     */
    private FaqModule faqModule;

    private MaterialViewPager mvp_main;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        // Runs after rootView is set, because the view lookups in init read from it.
        init();
        return rootView;
    }

    private void init() {
        setInitialScreen();
        initMaterialViewPager();
    }

    private void setInitialScreen() {
        projectActivity.startLoading(0);
    }

    private void initMaterialViewPager() {
        mvp_main = (MaterialViewPager) rootView.findViewById(R.id.mvp_main);
        Toolbar toolbar = mvp_main.getToolbar();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());

        if (toolbar != null) {
            projectActivity.setToolbar(toolbar);
        }

        Map<String, String> nameValuePairs = new HashMap<>();
        // The id is posted as a decimal string, so a pmId of 42 is sent as "42".
        nameValuePairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper requestHelper = new MyRequestHelper();
        requestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FAQ))
                .setPostPairs(nameValuePairs)
                .request((new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse response, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse response, String json) {
                        try {
                            // The catch below covers exceptions thrown while starting the parse. A
                            // failed request goes to onFailure instead.
                            MyJSONParse.asyncParse(json, FaqObject.class,
                                    new MyJSONParseCallback() {
                                        @Override
                                        public void onParseFinished(Object object) {
                                            // A fragment the user has left has no screen to fill.
                                            if (!isAdded()) {
                                                return;
                                            }

                                            // The cast holds because the parse was asked for
                                            // FaqObject.class.
                                            FaqObject faqObject = (FaqObject) object;
                                            faqModule = new FaqModule();
                                            faqModule.setHeader(moduleHeader);
                                            faqModule.setFaqObject(faqObject);
                                            start(faqModule);
                                            projectActivity.stopLoading();
                                        }

                                    });
                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                }));

    }

    private void start(FaqModule faqModule) {
        // The pages are fragments nested inside this one, so the child fragment manager manages
        // them.
        mvp_main.getViewPager().setAdapter(new FaqFragmentAdapter(getChildFragmentManager(), mvp_main, faqModule));
        // The title strip is bound after the adapter is set, so its tabs come from the adapter's
        // page titles.
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());
    }

    public static FaqFragment newInstance(ModuleHeader moduleHeader) {

        // The header is stored in the arguments as pretty-printed JSON under "moduleHeaderString".
        // If writing it fails, the error is logged and the fragment is returned without that key.
        FaqFragment faqFragment = new FaqFragment();
        Bundle args = new Bundle();
        try {
            args.putString("moduleHeaderString", new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        faqFragment.setArguments(args);
        return faqFragment;
    }
}
