/*
 * Builds one portal row that shows an optional header and subheader over a two-column grid of
 * gallery images, all driven by the string map from the row's PortalRow config. The constructor
 * inflates the row layout and stores the PortalRow and the ProjectActivity before it runs init.
 * The activity has to be set first because init hands it to the grid's adapter. Images arrive as a
 * JSON array string that is parsed into GalleryImage objects and then wrapped through a scale-in
 * animation adapter and an asymmetric grid adapter.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.gallery.GalleryImage;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;
import io.bridarel.util.custom.MyAsymmetricGridView;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class GalleryImagesRowView extends PortalRowView {

    @InjectView (R.id.tv_gallery_images_header) TextView tv_gallery_images_header;
    @InjectView (R.id.tv_gallery_images_subheader) TextView tv_gallery_images_subheader;
    @InjectView (R.id.rl_gallery_images_header_container) RelativeLayout rl_gallery_images_header_container;
    @InjectView (R.id.agv_gallery_images) AsymmetricGridView agv_gallery_images;
    @InjectView (R.id.iv_background_image) ImageView iv_background_image;
    /**
     * Passed to PortalGalleryImagesAdapter when the grid is built; this class uses it nowhere
     * else.
     */
    ProjectActivity projectActivity;


    public GalleryImagesRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity) {
        super(context);
        inflate(context, R.layout.misc_portal_row_gallery_images, this);
        setPortalRow(portalRow);
        this.projectActivity = projectActivity;
        init();
    }

    private void init() {
        ButterKnife.inject(this);

        // The two flag keys, background_image, background_color and images are dereferenced
        // directly, so the map is expected to hold them. The text and color keys are read only
        // when their section is shown.
        Map<String, String> configData = portalRow.getConfigData();

        // get values out
        String header_text = configData.get("header_text");
        String header_text_exists = configData.get("header_text_exists");
        String header_text_color = configData.get("header_text_color");
        String subheader_text = configData.get("subheader_text");
        String subheader_text_exists = configData.get("subheader_text_exists");
        String subheader_text_color = configData.get("subheader_text_color");
        String background_image = configData.get("background_image");
        String background_color = configData.get("background_color");
        String images_keep_gallery_dimensions = configData.get("images_keep_gallery_dimensions");
        String images = configData.get("images");

        // load header
        if (header_text_exists.equals("true") || (header_text_exists.equals("header_text") && !header_text.isEmpty())) {
            tv_gallery_images_header.setVisibility(VISIBLE);

            // set font right here
            Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            tv_gallery_images_header.setTypeface(typeface);

            tv_gallery_images_header.setText(header_text);
            // header_text_color must be a string that Color.parseColor accepts, such as #RRGGBB;
            // otherwise parseColor throws and init stops here.
            tv_gallery_images_header.setTextColor(Color.parseColor(header_text_color));
        } else {
            tv_gallery_images_header.setVisibility(GONE);
        }

        // load subheader
        if (subheader_text_exists.equals("true") || (subheader_text_exists.equals("subheader_text") && !subheader_text.isEmpty())) {
            tv_gallery_images_subheader.setVisibility(VISIBLE);

            // set font
            Typeface typeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_gallery_images_subheader.setTypeface(typeface);

            tv_gallery_images_subheader.setText(subheader_text);
            tv_gallery_images_subheader.setTextColor(Color.parseColor(subheader_text_color));
        } else {
            tv_gallery_images_subheader.setVisibility(GONE);
        }

        // load rl_gallery_images_header_container
        if (tv_gallery_images_header.getVisibility() == VISIBLE || tv_gallery_images_subheader.getVisibility() == VISIBLE) {
            rl_gallery_images_header_container.setVisibility(VISIBLE);
        } else {
            rl_gallery_images_header_container.setVisibility(GONE);
        }

        // load background image
        if (!background_image.isEmpty()) {
            // use background image
            iv_background_image.setVisibility(VISIBLE);
            MyImageParser.urlToImageView(background_image, iv_background_image);
        } else {
            // use background color
            if (!background_color.isEmpty()) rl_gallery_images_header_container.setBackgroundColor(Color.parseColor(background_color));
        }

        // load images
        if (!images.isEmpty()) {

            // prep the images array
            ArrayList<GalleryImage> gallery_images = new ArrayList<>();

            // parse images json
            try {
                // A fresh mapper is built for each row. Unknown JSON properties are ignored so
                // that extra fields do not fail the parse, and dates use the yyyy-MM-dd HH:mm:ss
                // pattern.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                // The empty list is replaced only on success. If parsing throws, the list stays
                // empty and the grid below is still built, with no items.
                gallery_images = objectMapper.readValue(
                        images,
                        objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, GalleryImage.class));
            } catch (Exception e) {
                Log.e("JSON Parsing Error 1", e.toString());
            }

            // prep for asymmetrical gridview
            for (GalleryImage gallery_image : gallery_images) {
                // Every image gets a 1x1 cell, so the asymmetric grid lays them out as a uniform
                // grid two columns wide.
                gallery_image.setGridWidth(1);
                gallery_image.setGridHeight(1);
            }

            // Asymmetric grid view magic
            agv_gallery_images = (MyAsymmetricGridView) findViewById(R.id.agv_gallery_images);

            // basic grid view stuff
            agv_gallery_images.setRequestedColumnCount(2);
            // 3 dp of horizontal spacing, converted to pixels for the device's screen density.
            agv_gallery_images.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));
            agv_gallery_images.setClipToPadding(false);
            agv_gallery_images.setAllowReordering(true);
            // create the adapter
            PortalGalleryImagesAdapter portalGalleryImagesAdapter = new PortalGalleryImagesAdapter(projectActivity, gallery_images);
            CustomScaleInAnimationAdapter scaleInAnimationAdapter = new CustomScaleInAnimationAdapter(portalGalleryImagesAdapter);
            scaleInAnimationAdapter.setAbsListView(agv_gallery_images);
            AsymmetricGridViewAdapter asymmetricGridViewAdapter =
                    new AsymmetricGridViewAdapter<>(
                            BaseApplication.getAppContext(),
                            agv_gallery_images,
                            scaleInAnimationAdapter
                    );

            // do the magic
            agv_gallery_images.setAdapter(asymmetricGridViewAdapter);
        }
    }
}
