/*
 * Shows a list of scanned QR texts in a RecyclerView. Each row first gets the raw text, a link
 * icon and a click handler that opens the text as a link. If the text parses as a JSON object, the
 * row is redrawn as bold key and value lines with a person icon and no click handler. The holder
 * binds its views through Butter Knife and sets the font, color and ripple once for each created
 * row.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QrScannerScannedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<QrScannerScannedItem> scannedItems = new ArrayList<QrScannerScannedItem>();

    /**
     * The caller's list is kept by reference and replaces the empty default, so getItemCount and
     * binding read whatever that list holds at the time.
     */
    public QrScannerScannedItemAdapter(ArrayList<QrScannerScannedItem> scannedItems) {
        this.scannedItems = scannedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qr_scanner_scanned_item, parent, false);

        return new QrScannerScannedItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QrScannerScannedItem scannedItem = scannedItems.get(position);

        QrScannerScannedItemViewHolder qrScannerScannedItemViewHolder = (QrScannerScannedItemViewHolder) holder;

        qrScannerScannedItemViewHolder.tv_item_name.setText(scannedItem.getText());
        String linkIconUrl = "public://core/library/materialdesignicons/content/2x_web/ic_link_black_36dp.png";
        MyImageParser.urlToImageView(linkIconUrl, qrScannerScannedItemViewHolder.iv_item_img);
        // Set on every bind because rows are recycled; the JSON branch clears it again, so a
        // reused row never keeps a handler left over from another item.
        qrScannerScannedItemViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLinkHelper.goToLink(scannedItem.getText());
            }
        });

        // Text that is not a JSON object makes this constructor throw, and the outer catch
        // swallows it, so the plain text, link icon and handler set above stay in place.
        try {
            JSONObject jsonObject = new JSONObject(scannedItem.getText());

            String text = "";

            Iterator<String> iterator = jsonObject.keys();

            while(iterator.hasNext()) {
                String key = iterator.next();

                try  {
                    // Keys and values are HTML-escaped before fromHtml reads the string; a key
                    // whose value can't be read is skipped.
                    text = text + "<b>" + TextUtils.htmlEncode(key) + "</b>: " + TextUtils.htmlEncode(jsonObject.get(key).toString()) + "<br />";

                }  catch (JSONException e) {
                    // Something went wrong!
                }
            }

            // Drops the trailing six-character "<br />": for {"a":1} the text "<b>a</b>: 1<br />"
            // becomes "<b>a</b>: 1". An empty object leaves the empty string as it is.
            if (text.length() >= 6) {
                text = text.substring(0, text.length()-6);
            }

            qrScannerScannedItemViewHolder.tv_item_name.setText(Html.fromHtml(text));
            String personIconUrl = "public://core/library/materialdesignicons/social/2x_web/ic_person_black_36dp.png";
            MyImageParser.urlToImageView(personIconUrl, qrScannerScannedItemViewHolder.iv_item_img);
            qrScannerScannedItemViewHolder.rl_root.setOnClickListener(null);
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return scannedItems.size();
    }

    public ArrayList<QrScannerScannedItem> getScannedItems() {
        return scannedItems;
    }

    public void setScannedItems(ArrayList<QrScannerScannedItem> scannedItems) {
        this.scannedItems = scannedItems;
    }

    public static class QrScannerScannedItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;

        ImageView iv_item_img;

        TextView tv_item_name;


        public QrScannerScannedItemViewHolder(View itemView) {
            super(itemView);

            // Must run before the styling below, which dereferences the injected fields.
            ButterKnife.inject(this, itemView);

            // set title font
            Typeface font = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            tv_item_name.setTypeface(font);

            // set title color
            tv_item_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));

            // perform ripple effect
            rl_root.setClickable(true);
            MyMiscUtil.applyRippleEffect(rl_root);
        }
    }
}
