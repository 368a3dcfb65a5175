/*
 * Runs the link scanner tab: a camera QR reader above a list of earlier scan results, with a
 * header and subheader taken from the module config. onCreateView inflates the layout and calls
 * init, which binds and styles the views, fills the list from the scans QrScannerModel returns,
 * and then registers the read listener. Each accepted read flashes an overlay, records the text
 * with the current time and refreshes the list. A lock then ignores further reads for five
 * seconds.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class QrScannerLinkScannerItemFragment extends QrScannerItemFragment {

    @InjectView(R.id.qrrv_main) QRCodeReaderView qrrv_main;
    @InjectView(R.id.rv_qr_scanned_items) RecyclerView rv_qr_scanned_items;
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.rl_qr_scanned_items) RelativeLayout rl_qr_scanned_items;
    @InjectView(R.id.rl_text_container) RelativeLayout rl_text_container;
    @InjectView(R.id.v_flash) View v_flash;

    /**
     * Starts with an empty list; initContent and addScannedQrItem swap in the scans held by
     * QrScannerModel.
     */
    QrScannerScannedItemAdapter qrScannerScannedItemAdapter = new QrScannerScannedItemAdapter(new ArrayList<QrScannerScannedItem>());
    /**
     * True while a read is being handled and for the five seconds after it; reads that arrive
     * during that time are dropped, not queued.
     */
    Boolean qrScannerLocked = false;

    protected void init()
    {
        ButterKnife.inject(this, rootView);

        initThematic();
        initContent();
        initQrScanner();
    }

    protected void initThematic()
    {
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 54));
        rl_text_container.setBackgroundColor(Color.parseColor(qrScannerModule.getHeader().getBgColor()));
        rl_qr_scanned_items.setBackgroundColor(Color.WHITE);
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
    }

    protected void initContent()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_qr_scanned_items.setLayoutManager(linearLayoutManager);
        rv_qr_scanned_items.setHasFixedSize(true);

        tv_header.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("link_scanner_header"));
        tv_subheader.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("link_scanner_subheader"));

        // The list is seeded from QrScannerModel rather than kept per fragment, so this page shows
        // whatever scans that model currently returns.
        qrScannerScannedItemAdapter.setScannedItems(QrScannerModel.getScannedItems());

        rv_qr_scanned_items.setAdapter(qrScannerScannedItemAdapter);
    }

    protected void initQrScanner()
    {
        qrrv_main.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                // The check and the set happen before any other work, so a second read of the same
                // code while it is still in view is ignored.
                if (qrScannerLocked) return;
                qrScannerLocked = true;

                flash();

                addScannedQrItem(text);

                // The unlock is posted with a 5000 ms delay, so a code held in front of the camera
                // is recorded at most once every five seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        qrScannerLocked = false;
                    }
                }, 5000);
            }
        });
    }

    protected void addScannedQrItem(String text)
    {
        QrScannerScannedItem qrScannerScannedItem = QrScannerModel.createQrScannerScannedItem(text);
        QrScannerModel.addScannedItem(qrScannerScannedItem);

        // The adapter's list is set again from the model, and notifyDataSetChanged redraws every
        // row, since the new item is not reported as a single insertion.
        qrScannerScannedItemAdapter.setScannedItems(QrScannerModel.getScannedItems());
        qrScannerScannedItemAdapter.notifyDataSetChanged();
    }

    protected void flash()
    {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);

        // The overlay is made visible before the fade starts and set to INVISIBLE when it ends.
        // Without that, the view would show at full opacity again once the animation, which does
        // not keep its end state, finishes.
        v_flash.setVisibility(View.VISIBLE);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v_flash.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v_flash.startAnimation(anim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_scanner_link_scanner, container, false);
        init();
        return rootView;
    }

    /**
     * As in the code tab, the item and the module go into the arguments as Gson JSON, for the base
     * class to rebuild in onCreate.
     */
    public static QrScannerLinkScannerItemFragment newInstance(QrScannerItem qrScannerItem, QrScannerModule qrScannerModule)
    {
        QrScannerLinkScannerItemFragment fragment = new QrScannerLinkScannerItemFragment();

        Bundle args = new Bundle();

        Gson g = new Gson();

        String qrScannerItemString = g.toJson(qrScannerItem, QrScannerItem.class);
        String qrScannerModuleString = g.toJson(qrScannerModule, QrScannerModule.class);

        args.putString("qrScannerItemString", qrScannerItemString);
        args.putString("qrScannerModuleString", qrScannerModuleString);

        fragment.setArguments(args);

        return fragment;
    }
}
