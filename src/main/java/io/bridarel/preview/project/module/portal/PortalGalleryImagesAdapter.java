/*
 * Feeds gallery images to an adapter view. Each item shows the image's name, its description when
 * that is not empty, and the image loaded from its URL. Item views are reused through convertView;
 * only newly inflated items get their typefaces, since reused ones keep them. Tapping an image
 * serializes that GalleryImage to JSON and opens GalleryImageActivity with it.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.gallery.GalleryImage;
import io.bridarel.preview.project.module.gallery.GalleryImageActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class PortalGalleryImagesAdapter extends ArrayAdapter<GalleryImage> {

    private Context context;
    private final LayoutInflater layoutInflater;
    /**
     * This is the same list handed to ArrayAdapter; getView reads items through getItem.
     */
    private ArrayList<GalleryImage> galleryImages;

    public PortalGalleryImagesAdapter(Context context, ArrayList<GalleryImage> galleryImages) {
        // Resource id 0 is passed because getView inflates misc_item_gallery itself and never uses
        // ArrayAdapter's own view creation.
        super(context, 0, galleryImages);
        this.context = context;
        this.galleryImages = galleryImages;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryImage galleryImage = getItem(position);
        RelativeLayout rl_portal_gallery_item = null;
        TextView tv_name = null;
        TextView tv_description = null;
        ImageView iv_gallery_item = null;
        if (convertView == null) {
            rl_portal_gallery_item = (RelativeLayout) this.layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);
            tv_name = (TextView) rl_portal_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_portal_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_item = (ImageView) rl_portal_gallery_item.findViewById(R.id.iv_gallery_item);

            tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));
        } else {
            // A reused item already has its typefaces, so only its child views are looked up
            // again.
            rl_portal_gallery_item = (RelativeLayout) convertView;
            tv_name = (TextView) rl_portal_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_portal_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_item = (ImageView) rl_portal_gallery_item.findViewById(R.id.iv_gallery_item);
        }
        tv_name.setText(galleryImage.getName());
        if (!galleryImage.getDescription().isEmpty()) {
            tv_description.setText(galleryImage.getDescription());
            // a recycled row may have hidden the description
            tv_description.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an item without a description leaves no empty space
            // for it.
            tv_description.setVisibility(View.GONE);
        }

        MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_item);

        // A new listener is set on every bind, so a reused item opens the image it now shows, not
        // the one it showed before.
        iv_gallery_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
                // This flag lets startActivity work through the adapter's context, which need not
                // be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    intent.putExtra("galleryImageString", new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(galleryImage));
                } catch (Exception e) {
                    // On failure the activity still starts, just without the galleryImageString
                    // extra.
                    Log.e("JSON Parsing Error 1", e.toString());
                }
                context.startActivity(intent);
            }
        });

        return rl_portal_gallery_item;
    }
}
