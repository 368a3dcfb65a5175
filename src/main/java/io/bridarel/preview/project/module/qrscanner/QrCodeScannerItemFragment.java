/*
 * Shows one tab of the QR scanner screen: a header, a subheader and a QR code image built from the
 * module's config values. newInstance stores the item and the module as JSON arguments, and the
 * base class rebuilds them in onCreate. onCreateView then inflates the layout and runs init, which
 * binds the views before styling and filling them. When the code_content setting is default, the
 * code carries selected profile detail names and values of the authenticated user as a JSON
 * object.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.preview.R;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import net.glxn.qrgen.android.QRCode;

import org.json.JSONObject;

public class QrCodeScannerItemFragment extends QrScannerItemFragment {

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.rl_text_container) RelativeLayout rl_text_container;
    @InjectView(R.id.rl_code_container) RelativeLayout rl_code_container;
    @InjectView(R.id.iv_code) ImageView iv_code;

    protected void init()
    {
        // Binding must come first, since initThematic and initContent write to the injected view
        // fields.
        ButterKnife.inject(this, rootView);

        initThematic();
        initContent();
    }

    protected void initThematic()
    {
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(qrScannerModule.getHeader().getTextColor(), 54));
        // Color.parseColor throws IllegalArgumentException if the configured background string is
        // not a colour it can parse.
        rl_text_container.setBackgroundColor(Color.parseColor(qrScannerModule.getHeader().getBgColor()));
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
    }

    protected void initContent()
    {
        tv_header.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("code_header"));
        tv_subheader.setText((CharSequence) qrScannerModule.getQrScannerObject().getConfigValues().get("code_subheader"));

        String code_content = "";

        // Only the value default fills code_content; any other setting leaves the string as it was
        // initialised when it is encoded below.
        if (((String) qrScannerModule.getQrScannerObject().getConfigValues().get("code_content")).equals("default"))
        {
            String pfvd_ids = (String) qrScannerModule.getQrScannerObject().getConfigValues().get("code_pfvd_ids");
            // The ids are split on bare commas without trimming, so an entry such as " 5" fails
            // Integer.parseInt and is skipped like any other failing id.
            String[] pfvd_ids_array = pfvd_ids.split(",");

            JSONObject d_json = new JSONObject();
            ProfileObject pfo = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
            MyMemory.getProjectContainerCore().getProfileSystem();

            // For "3,x,5", ids 3 and 5 are looked up, and x is dropped when parseInt throws. If
            // two details share a name, JSONObject.put keeps the later value.
            for (String pfvd_id : pfvd_ids_array)
            {
                try
                {
                    ProfileDetail pfd = ProfileModel.getProfileDetail(pfo, Integer.parseInt(pfvd_id));
                    d_json.put(pfd.getName(), pfd.getValue());
                } catch (Exception e)
                {
                    continue;
                }
            }

            code_content = d_json.toString();
        }

        Bitmap bm = QRCode.from(code_content).bitmap();
        iv_code.setImageBitmap(bm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_scanner_link_code, container, false);
        init();
        return rootView;
    }

    /**
     * The item and the module travel as Gson JSON strings in the arguments Bundle, so the fragment
     * works on objects rebuilt by QrScannerItemFragment.onCreate, not on the caller's instances.
     */
    public static QrCodeScannerItemFragment newInstance(QrScannerItem qrScannerItem, QrScannerModule qrScannerModule)
    {
        QrCodeScannerItemFragment fragment = new QrCodeScannerItemFragment();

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
