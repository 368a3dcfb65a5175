/*
 * Binds one custom-list row to a recycled card view, driven entirely by a map of string settings
 * plus the row, its list and an optional module header. ViewHolder looks up the card's views once
 * and applies the theme typefaces. styleHolder then sets, in order, the colours, the visibility of
 * images and texts, the link and favourite buttons, the row click behaviour and the compact or
 * roomy spacing. Because holders are reused, each step resets what an earlier row may have left
 * behind. The FavoriteListObject overload copies that object into a CustomListObject and
 * delegates, so both callers share one rendering path.
 */
package io.bridarel.preview.project.module.customlist;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.felipecsl.asymmetricgridview.library.Utils;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.customlist.row.CustomListRowLink;
import io.bridarel.preview.project.module.favoritelist.FavoriteListObject;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;
import java.util.Map;

public class CustomListModel {

    /**
     * Holds references to every view styleHolder touches, so binding a row does no view lookups.
     * The typefaces are set once here because no later step changes them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_row_custom_list_container;

        public TextView tv_title_text;
        public TextView tv_subtitle_text;
        public TextView tv_supporting_text;

        public ImageView iv_top_image;
        public ImageView iv_icon_image;

        public LinearLayout ll_links;
        public LinearLayout ll_titles;
        public LinearLayout ll_text;

        public CardView card_view;

        public ViewHolder(View view) {
            super(view);

            rl_row_custom_list_container = (RelativeLayout) view.findViewById(R.id.rl_row_custom_list_container);

            tv_title_text = (TextView) view.findViewById(R.id.tv_title_text);
            tv_subtitle_text = (TextView) view.findViewById(R.id.tv_subtitle_text);
            tv_supporting_text = (TextView) view.findViewById(R.id.tv_supporting_text);

            iv_top_image = (ImageView) view.findViewById(R.id.iv_top_image);
            iv_icon_image = (ImageView) view.findViewById(R.id.iv_icon_image);

            ll_links = (LinearLayout) view.findViewById(R.id.ll_links);
            ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
            ll_text = (LinearLayout) view.findViewById(R.id.ll_text);

            card_view = (CardView) view.findViewById(R.id.card_view);

            // Title uses the regular face, subtitle the medium one and supporting text the light
            // one; link buttons get the medium face separately when they are inflated.
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            tv_title_text.setTypeface(tf_regular);
            tv_subtitle_text.setTypeface(tf_medium);
            tv_supporting_text.setTypeface(tf_light);
        }

    }
    
    /**
     * Every map key read below must be present: a missing key gives null, and trim, equals,
     * isEmpty or switch on it throws. Values are compared exactly and case-sensitively, so "True"
     * is treated like any unknown value. Colour strings must be accepted by Color.parseColor,
     * which throws IllegalArgumentException otherwise.
     */
    public static void styleHolder(final ViewHolder holder,final Map<String, String> m, final CustomListRow customListRow,
                                   final CustomListObject customListObject, final ModuleHeader moduleHeader,final Activity activity) {

        //Background color - Common
        String backgroundColor = m.get("background_color");
        // Always set first, so a recycled holder that showed an opened row returns to the base
        // colour unless the check below applies.
        holder.card_view.setCardBackgroundColor(Color.parseColor(backgroundColor));

        // Once the row has been opened at least once, a non-empty opened colour replaces the base
        // one; an empty value keeps the base colour.
        if(MyMemory.getCustomListRowOpenedCount(customListRow.getId()) >= 1){
            String backgroundColor_opened = m.get("background_color_opened");
            if (!backgroundColor_opened.isEmpty()){
                holder.card_view.setCardBackgroundColor(Color.parseColor(backgroundColor_opened));
            }

        }

        String textColor = m.get("text_color");
        int textColorInt = Color.parseColor(textColor);
        // Title and subtitle colours are derived from text_color by passing 87 and 54 to the alpha
        // helper, while the supporting text uses text_color unchanged.
        String textColor870 = MyMiscUtil.getColorStringWithAlpha(textColor, 87);
        String textColor540 = MyMiscUtil.getColorStringWithAlpha(textColor, 54);
        holder.tv_title_text.setTextColor((Color.parseColor(textColor870)));
        holder.tv_subtitle_text.setTextColor((Color.parseColor(textColor540)));
        holder.tv_supporting_text.setTextColor(textColorInt);

        String topImageExists = m.get("top_image_exists");
        String topImageUrl = m.get("top_image_url");
        // The image is requested whatever the visibility mode, so a hidden image view still gets
        // its URL loaded.
        MyImageParser.urlToImageView(topImageUrl, holder.iv_top_image);
        // The default label sits among the cases but is only used when no case matches; "expanded"
        // still reaches its own case. For example "false" or "expanded" hides the image, "true"
        // shows it even with an empty URL, and any other value such as "top_image_url" shows it
        // only when the URL is non-empty.
        switch (topImageExists) {
            case "false":
                holder.iv_top_image.setVisibility(View.GONE);
                break;
            case "true":
                holder.iv_top_image.setVisibility(View.VISIBLE);
                break;
            case "top_image_url":
            default:
                if(topImageUrl.isEmpty()){
                    holder.iv_top_image.setVisibility(View.GONE);
                } else {
                    holder.iv_top_image.setVisibility(View.VISIBLE);
                }
                break;
            case "expanded":
                holder.iv_top_image.setVisibility(View.GONE);
                break;
        }

        String iconImageExists = m.get("icon_image_exists");
        String iconImageUrl = m.get("icon_image_url");
        MyImageParser.urlToImageView(iconImageUrl, holder.iv_icon_image);
        // Same scheme as the top image, plus "preview", which shows the icon; as before,
        // "expanded" hides it despite being listed after default.
        switch (iconImageExists) {
            case "false":
                holder.iv_icon_image.setVisibility(View.GONE);
                break;
            case "icon_image_url":
            default:
                if(iconImageUrl.isEmpty()){
                    holder.iv_icon_image.setVisibility(View.GONE);
                } else {
                    holder.iv_icon_image.setVisibility(View.VISIBLE);
                }
                break;
            case "true":
                holder.iv_icon_image.setVisibility(View.VISIBLE);
                break;
            case "expanded":
                holder.iv_icon_image.setVisibility(View.GONE);
                break;
            case "preview":
                holder.iv_icon_image.setVisibility(View.VISIBLE);
                break;
        }

        //Titles
        String titleTextExists = m.get("title_text_exists").trim();
        String titleText = m.get("title_text").trim();
        // The title text is parsed as HTML, so tags in it are rendered rather than shown
        // literally.
        holder.tv_title_text.setText(Html.fromHtml(titleText));
        switch (titleTextExists) {
            case "false":
                holder.tv_title_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_title_text.setVisibility(View.VISIBLE);
                break;
            case "title_text":
            default:
                if(titleText.isEmpty()){
                    holder.tv_title_text.setVisibility(View.GONE);
                } else {
                    holder.tv_title_text.setVisibility(View.VISIBLE);
                }
                break;
        }

        String subtitleTextExists = m.get("subtitle_text_exists").trim();
        String subtitleText = m.get("subtitle_text").trim();
        holder.tv_subtitle_text.setText(Html.fromHtml(subtitleText));
        switch (subtitleTextExists) {
            case "false":
                holder.tv_subtitle_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_subtitle_text.setVisibility(View.VISIBLE);
                break;
            case "subtitle_text":
            default:
                if(subtitleText.isEmpty()){
                    holder.tv_subtitle_text.setVisibility(View.GONE);
                } else {
                    holder.tv_subtitle_text.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The titles container collapses only when both title and subtitle are hidden, so no empty
        // title block takes space in the card.
        if(holder.tv_subtitle_text.getVisibility() == View.GONE && holder.tv_title_text.getVisibility() == View.GONE){
            holder.ll_titles.setVisibility(View.GONE);
        } else {
            holder.ll_titles.setVisibility(View.VISIBLE);
        }

        String supportingTextExists = m.get("supporting_text_exists").trim();
        String supportingText = m.get("supporting_text").trim();
        holder.tv_supporting_text.setText(Html.fromHtml(supportingText));
        // "expanded_with_preview" shows at most two lines with a trailing ellipsis; the other
        // modes show it all, also in a recycled holder that had the limits.
        holder.tv_supporting_text.setMaxLines(Integer.MAX_VALUE);
        holder.tv_supporting_text.setEllipsize(null);
        // For example "expanded" hides the supporting text, "expanded_with_preview" shows it even
        // when empty, and an unknown mode shows it only if the trimmed text is non-empty.
        switch (supportingTextExists) {
            case "false":
                holder.tv_supporting_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_supporting_text.setVisibility(View.VISIBLE);
                break;
            case "supporting_text":
            default:
                if(supportingText.isEmpty()){
                    holder.tv_supporting_text.setVisibility(View.GONE);
                } else {
                    holder.tv_supporting_text.setVisibility(View.VISIBLE);
                }
                break;
            case "expanded_with_preview":
                holder.tv_supporting_text.setEllipsize(TextUtils.TruncateAt.END);
                holder.tv_supporting_text.setMaxLines(2);
                holder.tv_supporting_text.setVisibility(View.VISIBLE);
                break;
            case "expanded":
                holder.tv_supporting_text.setVisibility(View.GONE);
                break;
        }

        //Links
        final ArrayList<CustomListRowLink> links = new ArrayList<>();
        if(m.get("link_exists_1").equals("true")){
            final CustomListRowLink link = new CustomListRowLink(1, m);
            links.add(link);
        }

        if(m.get("link_exists_2").equals("true")){
            final CustomListRowLink link = new CustomListRowLink(2, m);
            links.add(link);
        }

        if(m.get("link_exists_3").equals("true")){
            final CustomListRowLink link = new CustomListRowLink(3, m);
            links.add(link);
        }

        // Clears buttons added when this holder last showed a row; without this, every rebind
        // would append duplicate buttons.
        holder.ll_links.removeAllViews();

        for(final CustomListRowLink link: links) {
            // Inflated with no parent and added below; each button gets its own click listener
            // bound to its link.
            View linkView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
            final TextView tv_link_text = (TextView) linkView.findViewById(R.id.tv_link_text);
            final ImageView iv_link_img = (ImageView) linkView.findViewById(R.id.iv_link_img);
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            tv_link_text.setTypeface(tf_medium);
            tv_link_text.setAllCaps(true);
            // Link text colour: "parent" uses the list's background colour, "default" uses the
            // row's text_color, and anything else must be a parseable colour string.
            if(link.getTextColor().equals("parent")){
                tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
            }else if(link.getTextColor().equals("default")){
                tv_link_text.setTextColor(textColorInt);
            } else {
                tv_link_text.setTextColor(Color.parseColor(link.getTextColor()));
            }

            tv_link_text.setText(Html.fromHtml(link.getText()));
            // An empty image URL hides the icon; otherwise the icon is shown and loaded.
            if(!link.getImageUrl().isEmpty()){
                iv_link_img.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(link.getImageUrl(), iv_link_img);
            } else {
                iv_link_img.setVisibility(View.GONE);
            }

            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the link's URL through the link helper when the button is tapped.
                    MyLinkHelper.goToLink(link.getUrl());
                }
            });

            holder.ll_links.addView(linkView);
        }

        //Favorite button section
        final String favoriteButtonExists = m.get("favorite_button_exists");
        final String favoriteButtonText = m.get("favorite_button_text");
        final String favoriteButtonTextColorInactive = m.get("favorite_button_text_color_inactive");
        final String favoriteButtonTextColorActive = m.get("favorite_button_text_color_active");
        final String favoriteButtonImageUrlActive = m.get("favorite_button_image_url_active");
        final String favoriteButtonImageUrlInactive = m.get("favorite_button_image_url_inactive");

        // The favourite button reuses the link layout and is built and wired even when
        // favorite_button_exists is not "true"; it is only attached further down.
        View favoriteView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
        final TextView tv_link_text = (TextView) favoriteView.findViewById(R.id.tv_link_text);
        final ImageView iv_link_img = (ImageView) favoriteView.findViewById(R.id.iv_link_img);
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_link_text.setTypeface(tf_medium);
        tv_link_text.setAllCaps(true);

        tv_link_text.setText(favoriteButtonText);
        // Inactive styling comes first, using the same "parent"/"default"/colour rules as the
        // links.
        if(favoriteButtonTextColorInactive.equals("parent")){
            tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
        }else if(favoriteButtonTextColorInactive.equals("default")){
            tv_link_text.setTextColor(textColorInt);
        } else {
            tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorInactive));
        }

        if(!favoriteButtonImageUrlInactive.isEmpty()){
            iv_link_img.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
        } else {
            iv_link_img.setVisibility(View.GONE);
        }

        // Only status 1 is shown as active; any other stored value keeps the inactive styling.
        int status = UserInputRead.customListRowFavoriteStatus(customListRow.getId());

        if (status == 1){
            // Only text colour and image are switched to the active look; unlike the inactive
            // branch, the active colour has no "parent" or "default" keyword and must be a
            // parseable colour.
            tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
            MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
        }

        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again at tap time rather than using the value from binding, so
                // repeated taps toggle against the stored state. Status 0 becomes 1 and any other
                // value becomes 0.
                int status = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
                int newstatus;
                if (status == 0){
                    newstatus = 1;
                }else{
                    newstatus = 0;
                }

                // The new status is written before the view is restyled; the restyle branches on
                // the old status, so 0 switches to the active look and anything else back to the
                // inactive look.
                UserInputWrite.customListFavorite(customListObject.getPmId(), customListRow.getId(), newstatus);
                if (status == 0) {
                    tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
                    MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
                } else {
                    // Repeats the inactive colour rules from binding so a tap back to 0 looks the
                    // same as a freshly bound inactive row.
                    if(favoriteButtonTextColorInactive.equals("parent")){
                        tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
                    }else if(favoriteButtonTextColorInactive.equals("default")){
                        tv_link_text.setTextColor(textColorInt);
                    } else {
                        tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorInactive));
                    }
                    MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
                }

            }
        });

        // Added after the links, so the favourite button is always the last button in the row.
        if(favoriteButtonExists.equals("true")){
            holder.ll_links.addView(favoriteView);
        }

        // The child count covers both links and the favourite button; with neither, the links bar
        // is hidden.
        if(holder.ll_links.getChildCount() > 0){
            holder.ll_links.setVisibility(View.VISIBLE);
        } else {
            holder.ll_links.setVisibility(View.GONE);
        }

        //onClick
        String onClick = m.get("onclick");
        // A null "onclick" throws here. "false", and any value other than "expand", leave the
        // container without a click listener, also in a recycled holder that had one.
        holder.rl_row_custom_list_container.setOnClickListener(null);
        switch(onClick){
            case "false":
                break;
            case "expand":
                // Taps open the row's detail screen. The intent carries either the module header
                // as JSON plus the row id as a string, or, without a header, the row and list
                // objects as JSON.
                holder.rl_row_custom_list_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(BaseApplication.getAppContext(), CustomListRowActivity.class);
                        // Needed because the non-transition paths below start the activity from
                        // the application context rather than from an activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();

                            if(moduleHeader != null){
                                String moduleHeaderString = ow.writeValueAsString(moduleHeader);
                                i.putExtra("moduleHeaderString", moduleHeaderString);
                                i.putExtra("pmclrhId", Integer.toString(customListRow.getId()));
                            } else {
                                String customListRowString = ow.writeValueAsString(customListRow);
                                i.putExtra("customListRowString", customListRowString);

                                String customListObjectString = ow.writeValueAsString(customListObject);
                                i.putExtra("customListObjectString", customListObjectString);
                            }
                        } catch(Exception e){
                            Log.e("JSON Parsing Error 1", e.toString());
                        }

                        // From Lollipop on, the first visible view in the order top image, title,
                        // supporting text becomes the shared element of a scene transition, and
                        // EXTRA_EPICENTER gets its centre in window coordinates.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (holder.iv_top_image.getVisibility() == View.VISIBLE){
                                int location[] = new int[2];
                                holder.iv_top_image.getLocationInWindow(location);
                                // Centre = window position plus half the measured size; for
                                // example location (100, 300) with a 200 by 80 image gives the
                                // point (200, 340).
                                i.putExtra("EXTRA_EPICENTER", new Point(location[0] + (holder.iv_top_image.getMeasuredWidth() / 2), location[1] + (holder.iv_top_image.getMeasuredHeight() / 2)));
                                Pair<View, String> imagePair = Pair.create((View) holder.iv_top_image, "iv_top_image");
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, imagePair);

                                activity.startActivity(i, options.toBundle());
                            } else if (holder.tv_title_text.getVisibility() == View.VISIBLE) {
                                int location[] = new int[2];
                                holder.tv_title_text.getLocationInWindow(location);
                                i.putExtra("EXTRA_EPICENTER", new Point(location[0] + (holder.tv_title_text.getMeasuredWidth() / 2), location[1] + (holder.tv_title_text.getMeasuredHeight() / 2)));
                                Pair<View, String> titlePair = Pair.create((View) holder.tv_title_text, "tv_title_text");
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, titlePair);

                                activity.startActivity(i, options.toBundle());
                            } else if (holder.tv_supporting_text.getVisibility() == View.VISIBLE) {
                                int location[] = new int[2];
                                holder.tv_supporting_text.getLocationInWindow(location);
                                i.putExtra("EXTRA_EPICENTER", new Point(location[0] + (holder.tv_supporting_text.getMeasuredWidth() / 2), location[1] + (holder.tv_supporting_text.getMeasuredHeight() / 2)));
                                Pair<View, String> supportingPair = Pair.create((View) holder.tv_supporting_text, "tv_supporting_text");
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, supportingPair);

                                activity.startActivity(i, options.toBundle());
                            } else {
                                // When none of the three views is visible, the container's centre
                                // is still passed as the epicentre, but the activity starts from
                                // the application context with no shared element.
                                int location[] = new int[2];
                                holder.rl_row_custom_list_container.getLocationInWindow(location);
                                i.putExtra("EXTRA_EPICENTER", new Point(location[0] + (holder.rl_row_custom_list_container.getMeasuredWidth() / 2), location[1] + (holder.rl_row_custom_list_container.getMeasuredHeight() / 2)));

                                BaseApplication.getAppContext().startActivity(i);
                            }
                        } else {
                            // Before Lollipop there is no scene transition and no epicentre extra;
                            // the activity is started plainly.
                            BaseApplication.getAppContext().startActivity(i);
                        }
                    }
                });
                break;
        }

        String compact = m.get("compact");
        // Both branches set every spacing value, so a recycled holder never keeps the other mode's
        // padding or margins; any value other than "true" gives the roomy layout.
        if(compact.equals("true")){
            // Compact mode: 12dp top and bottom padding around the text block, keeping the
            // existing side padding.
            holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 12), holder.ll_text.getPaddingRight(), Utils.dpToPx(BaseApplication.getAppContext(), 12));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.ll_titles.getLayoutParams();
            // Only the titles' bottom margin changes, 8dp in compact mode and 16dp otherwise; the
            // other margins keep their current values.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin ,layoutParams.rightMargin, Utils.dpToPx(BaseApplication.getAppContext(), 8));
            holder.ll_titles.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams)holder.iv_icon_image.getLayoutParams();
            // The icon's right margin is set to the text block's left padding in pixels, so the
            // gap beside the icon matches the text inset.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, holder.ll_text.getPaddingLeft(), layoutParams.bottomMargin);
            holder.iv_icon_image.setLayoutParams(layoutParams);

            // setTextSize with a bare number uses sp units, so titles are 20sp here and 24sp in
            // the roomy layout.
            holder.tv_title_text.setTextSize(20);
        } else {
            // Roomy mode doubles the compact spacing: 24dp vertical padding around the text block.
            holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 24), holder.ll_text.getPaddingRight(), Utils.dpToPx(BaseApplication.getAppContext(), 24));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.ll_titles.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin ,layoutParams.rightMargin, Utils.dpToPx(BaseApplication.getAppContext(), 16));
            holder.ll_titles.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams)holder.iv_icon_image.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, holder.ll_text.getPaddingLeft(), layoutParams.bottomMargin);
            holder.iv_icon_image.setLayoutParams(layoutParams);

            holder.tv_title_text.setTextSize(24);

            // When a links bar follows the text, its bottom padding is removed so the buttons sit
            // directly under the text; compact mode keeps its 12dp bottom padding either way.
            if(holder.ll_links.getVisibility() == View.VISIBLE){
                holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), holder.ll_text.getPaddingTop(), holder.ll_text.getPaddingRight(), 0);
            }
        }

    }

    /**
     * Copies only the list id, background colour and icon background colour from the favourites
     * entry into a new CustomListObject, then delegates. Other list fields keep the new object's
     * defaults, which are also serialised on expand when there is no module header.
     */
    public static void styleHolder(ViewHolder holder, Map<String, String> m, CustomListRow customListRow,
                                   FavoriteListObject favoriteListObject, ModuleHeader moduleHeader, Activity activity) {
        CustomListObject customListObject = new CustomListObject();
        customListObject.setPmId(favoriteListObject.getPmId());
        customListObject.setBgColor(favoriteListObject.getBgColor());
        customListObject.setIconBgColor(favoriteListObject.getIconBgColor());
        styleHolder(holder, m, customListRow, customListObject, moduleHeader, activity);
    }
}
