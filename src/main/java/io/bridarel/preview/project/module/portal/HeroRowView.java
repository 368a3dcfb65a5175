/*
 * Builds a hero row: a background image or color behind an optional brand image, header, subheader
 * and a single module button. The constructor inflates the layout and sets the PortalRow before
 * init. init then binds the views and reads each part from the row's config map, hiding any part
 * whose value is blank. The module button is decoded from a JSON ModuleHeader and exposed through
 * getModuleView.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

import java.text.SimpleDateFormat;
import java.util.Map;

public class HeroRowView extends PortalRowView {

    @InjectView(R.id.rl_hero) RelativeLayout rl_hero;
    @InjectView(R.id.iv_hero_brand) ImageView iv_hero_brand;
    @InjectView(R.id.iv_hero_background) ImageView iv_hero_background;
    @InjectView(R.id.tv_hero_header) TextView tv_hero_header;
    @InjectView(R.id.tv_hero_subheader) TextView tv_hero_subheader;
    @InjectView(R.id.mv_hero_module) ModuleView mv_hero_module;
    @InjectView(R.id.ll_hero_content_container) LinearLayout ll_hero_content_container;

    public HeroRowView(Context context, PortalRow portalRow) {
        super(context);
        inflate(context, R.layout.misc_portal_row_hero, this);
        setPortalRow(portalRow);
        init();
    }

    private void init() {
        ButterKnife.inject(this);

        Typeface typefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface typefaceRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);


        // use the medium font for headline
        // use the regular font for subheadline
        tv_hero_header.setTypeface(typefaceMedium);
        tv_hero_subheader.setTypeface(typefaceRegular);

        // Every key read here is dereferenced, so the map is expected to contain brand_image,
        // brand_image_size, header_text, subheader_text, module, background_image and
        // background_color.
        Map<String, String> configData = portalRow.getConfigData();

        // brand image
        String brandImage = configData.get("brand_image");
        // Values are trimmed before the check, so a value of only spaces counts as missing and
        // hides the view. The header, subheader and module follow the same rule.
        if (!brandImage.trim().isEmpty()) {
            MyImageParser.urlToImageView(brandImage, iv_hero_brand);
            iv_hero_brand.setVisibility(View.VISIBLE);
        } else {
            iv_hero_brand.setVisibility(View.GONE);
        }

        // brand image size is read but not applied
        configData.get("brand_image_size").equals("big_wide_rec");

        // header
        String headline = configData.get("header_text");
        if (!headline.trim().isEmpty()) {
            tv_hero_header.setVisibility(View.VISIBLE);
            tv_hero_header.setText(headline);
        } else {
            tv_hero_header.setVisibility(View.GONE);
        }

        // subheader
        String subheadline = configData.get("subheader_text");
        if (!subheadline.trim().isEmpty()) {
            tv_hero_subheader.setVisibility(View.VISIBLE);
            tv_hero_subheader.setText(subheadline);
        } else {
            tv_hero_subheader.setVisibility(View.GONE);
        }

        // module button
        String moduleJsonString = configData.get("module");
        if (!moduleJsonString.trim().isEmpty()) {

            // module headers
            mv_hero_module.setVisibility(View.VISIBLE);

            // If the JSON cannot be parsed, the error is only logged: the module view stays
            // visible but gets no header. Unlike the gallery row, unknown properties are not
            // switched off here, so extra fields in the JSON make the parse fail.
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

                ModuleHeader moduleHeader = objectMapper.readValue(moduleJsonString, ModuleHeader.class);
                mv_hero_module.setModuleHeader(moduleHeader);

            } catch (Exception e) {
                Log.e("JSON Parsing Error 1", e.toString());
            }
        } else {
            mv_hero_module.setVisibility(View.GONE);
        }

        // background image
        String backgroundImageUrl = configData.get("background_image");
        // The background image and color are independent, so both can apply, with the color going
        // on rl_hero. Unlike the other parts, these values are not trimmed.
        if (!backgroundImageUrl.isEmpty()) {
            // use background image
            MyImageParser.urlToImageView(configData.get("background_image"), iv_hero_background);
        }

        // background color
        String backgroundColor = configData.get("background_color");
        if (!backgroundColor.isEmpty()) {
            // use background color
            rl_hero.setBackgroundColor(Color.parseColor(backgroundColor));
        }


        // The container is only ever made visible here, never hidden. When all four parts are
        // gone, it keeps the visibility the inflated layout gives it.
        if (
                iv_hero_brand.getVisibility() == View.VISIBLE
                || tv_hero_header.getVisibility() == View.VISIBLE
                || tv_hero_subheader.getVisibility() == View.VISIBLE
                || mv_hero_module.getVisibility() == View.VISIBLE
                ) {
            ll_hero_content_container.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lets the caller reach the module button. This class never calls setProjectActivity on it, so
     * the button has no click handler until a caller sets one.
     */
    public ModuleView getModuleView() {
        return mv_hero_module;
    }
}
