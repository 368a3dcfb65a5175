/*
 * Hosts the QR scanner module screen: it styles the toolbar and tab strip from the module header,
 * fetches the module's configuration from the server, and then fills a tabbed pager with one page
 * per configured frame. init first binds the views and starts loading, then posts the request. On
 * success, the parsed QrScannerObject and the header form a new QrScannerModule, which start turns
 * into the pager adapter and tab strip. Each request outcome ends loading through stopLoading,
 * except a result that arrives after the fragment has been removed.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;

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

public class QrScannerFragment extends ModuleFragment {

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.psts_main) PagerSlidingTabStrip psts_main;
    @InjectView(R.id.nsvp_main) ViewPager nsvp_main;

    private View rootView;
    QrScannerFragmentAdapter qrScannerFragmentAdapter;
    /**
     * Null until onParseFinished assigns a new module built from the server reply.
     */
    public QrScannerModule qrScannerModule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_qr_scanner, container, false);

        init();

        return rootView;
    }

    private void init()
    {
        // Views must be injected and loading started before the request goes out, because the
        // reply's callback uses the injected pager and ends the loading state.
        setInitialScreen();
        sendRequest();
    }

    private void start(final QrScannerModule qrScannerModule)
    {
        // The adapter is built on the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        qrScannerFragmentAdapter = new QrScannerFragmentAdapter(getChildFragmentManager(), projectActivity, qrScannerModule);
        nsvp_main.setAdapter(qrScannerFragmentAdapter);
        nsvp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page change asks the activity to rebuild its options menu, and the call
                // after the listener does the same for the first page shown.
                projectActivity.invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        projectActivity.invalidateOptionsMenu();

        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        // setViewPager must run after the pager has its adapter, since the strip builds its tabs
        // from that adapter's page titles.
        pagerSlidingTabStrip.setViewPager(nsvp_main);

        // Frames are counted the same way the adapter counts them. A frames value of "code" gives
        // one tab and hides the strip, while "code,link_scanner" shows two tabs.
        int tabs = QrScannerModel.getFrames(qrScannerModule.getQrScannerObject()).length;
        if (tabs < 2)
            pagerSlidingTabStrip.setVisibility(View.GONE); //only show the tab-strip if there are more than 1 tab
    }

    private void setInitialScreen()
    {
        ButterKnife.inject(this, rootView);

        projectActivity.startLoading(0);

        projectActivity.setToolbar(null);
        projectActivity.setTitle(moduleHeader.getName());
        // Color.parseColor throws IllegalArgumentException when a header colour string cannot be
        // parsed, so a malformed header stops the screen from being set up.
        projectActivity.setTitleTextColor(Color.parseColor(moduleHeader.getTextColor()));
        projectActivity.setToolbarBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));

        psts_main.setBackgroundColor(Color.parseColor(moduleHeader.getBgColor()));
        psts_main.setTextColor(Color.parseColor(moduleHeader.getTextColor()));
        psts_main.setShouldExpand(true);
    }

    private void sendRequest()
    {
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_QR_SCANNER))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String s) {
                        try {
                                // The catch below covers exceptions thrown while this call runs,
                                // and ends the loading state with the same generic message as a
                                // network failure.
                                MyJSONParse.asyncParse(s, QrScannerObject.class, new MyJSONParseCallback() {
                                        @Override
                                        public void onParseFinished(Object result) {
                                            // A fragment the user has left has no screen to fill.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            QrScannerObject qrScannerObject = (QrScannerObject) result;

                                            qrScannerModule = new QrScannerModule();
                                            qrScannerModule.setHeader(moduleHeader);
                                            qrScannerModule.setQrScannerObject(qrScannerObject);

                                            start(qrScannerModule);

                                            projectActivity.stopLoading();
                                        }
                                    }
                                );
                            } catch (Exception e) {
                                projectActivity.stopLoading("Something went wrong.");
                            }
                    }
                });

    }

    public static QrScannerFragment newInstance(ModuleHeader moduleHeader)
    {
        QrScannerFragment fragment = new QrScannerFragment();

        Bundle args = new Bundle();

        try
        {
            ObjectMapper objectMapper = new ObjectMapper();

            // Jackson writes the header as pretty-printed JSON into the arguments. If writing
            // fails, the error is logged and the fragment is still returned, without a
            // moduleHeaderString entry.
            String moduleHeaderString = objectMapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);

            args.putString("moduleHeaderString", moduleHeaderString);
        }
        catch (Exception e)
        {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);

        return fragment;
    }
}
