/*
 * Fragment that shows a single text view for a custom module. newInstance stores the ModuleHeader
 * as JSON in the arguments. onCreateView inflates the layout, lets ButterKnife fill rl_main and
 * tv_test, and then writes the greeting. It also holds two helpers: one posts the module's pmId to
 * fetch a CustomHeader, and one styles a toolbar and hands it to the project activity;
 * projectActivity and moduleHeader are inherited from ModuleFragment.
 */
package io.bridarel.preview.project.module.custom.customtemplate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.custom.CustomHeader;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class CustomTemplateFragment extends ModuleFragment {

    /**
     * These are package-private so the view injector in this package can assign them directly;
     * they stay null until onCreateView runs inject.
     */
    RelativeLayout rl_main;
    TextView tv_test;

    Toolbar toolbar;

    View rootView;

    protected CustomHeader customHeader;

    private void init() {
        tv_test.setText("Hello World!");
    }

    /**
     * Applies the bold content typeface and a white colour with alpha to tv_test, so tv_test must
     * already be bound.
     */
    private void initThematic() {
        Typeface titleFace = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);

        tv_test.setTypeface(titleFace);

        tv_test.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
    }

    /**
     * Posts pmId to the custom-header endpoint while the loader shows. On success it parses the
     * body into a CustomHeader and passes it to the callback, which may be null. On failure it
     * only stops loading with a message, and the callback is never called.
     */
    private void retrieveCustomConfig(final MyGenericCallback myGenericCallback)
    {
        projectActivity.startLoading(0);
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper mrh = new MyRequestHelper();
        mrh
            .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_HEADER))
            .setPostPairs(postPairs)
            .request(new MyRequestCallback() {
                public void onFailure(MyResponse response, IOException e) {
                    projectActivity.stopLoading("Something went wrong.");
                }
    
                public void onSuccess(MyResponse response, String responseStr) {
                    MyJSONParse.asyncParse(responseStr, CustomHeader.class, new MyJSONParseCallback() {
                         public void onParseFinished(Object obj) {
                             if(myGenericCallback != null)
                                 myGenericCallback.onCallback(obj);
                         }
                     });
                    // This runs right after asyncParse is called, without waiting for
                    // onParseFinished.
                    projectActivity.stopLoading();
                }
            });
    }

    /**
     * Sets the toolbar's colours and title before registering it with the activity.
     */
    private void setToolbar(Toolbar toolbar, String title, int bgColor, int textColor) {
        toolbar.setBackgroundColor(bgColor);
        toolbar.setTitleTextColor(textColor);
        toolbar.setTitle(title);
        projectActivity.setToolbar(toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_custom_template, container, false);
        // Must come after inflation and before init, because init dereferences tv_test.
        ButterKnife.inject(this, rootView);

        init();

        return rootView;
    }

    public static CustomTemplateFragment newInstance(ModuleHeader moduleHeader) {
        CustomTemplateFragment fragmentFirst = new CustomTemplateFragment();

        Bundle args = new Bundle();
        // If serialisation throws, the error is only logged and the fragment gets an arguments
        // bundle without moduleHeaderString.
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            args.putString("moduleHeaderString", objectMapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader));
        } catch (Exception err) {
            Log.e("JSON Parsing Error", err.toString());
        }
        fragmentFirst.setArguments(args);

        return fragmentFirst;
    }

}
