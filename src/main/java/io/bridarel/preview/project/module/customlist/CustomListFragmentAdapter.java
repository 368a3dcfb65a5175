/*
 * Pages a MaterialViewPager over the custom lists of a CustomListModule, building one
 * CustomListListFragment per list and giving each the adapter's current search criteria. When a
 * page becomes primary, setPrimaryItem restyles the pager header from that list's theme color,
 * background image, icon and icon background. Because getItemPosition returns POSITION_NONE and
 * saveState drops the fragment states kept by the base class, pages are rebuilt through getItem
 * rather than restored. Rebuilt pages therefore pick up whatever criteria were last given to
 * setSearchCriteria.
 */
package io.bridarel.preview.project.module.customlist;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.internet.MyUrlConfig;

public class CustomListFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts at -1 so the first setPrimaryItem call always restyles the header, since no real page
     * has that position.
     */
    int oldPosition = -1;
    CustomListModule customListModule;
    MaterialViewPager materialViewPager;
    private CustomListSearchCriteria searchCriteria;

    public CustomListFragmentAdapter(FragmentManager fm, MaterialViewPager materialViewPager, CustomListModule customListModule) {
        super(fm);
        this.customListModule = customListModule;
        this.materialViewPager = materialViewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the module's list of custom lists, so getCount and
        // getPageTitle must read that same list.
        CustomListListFragment clf = CustomListListFragment.newInstance(customListModule.getCustomListContainer().getCustomLists().get(position), customListModule.getHeader());
        clf.setSearchCriteria(searchCriteria);
        return clf;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // setPrimaryItem is called again for a page that is already primary, and the early return
        // keeps the header from being restyled each time.
        if (position == oldPosition) {
            return;
        }

        oldPosition = position;
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so
        // every list needs a valid background color.
        int themeColor = Color.parseColor(customListModule.getCustomListContainer().getCustomLists().get(position).getBgColor());
        String bgImageUrl = customListModule.getCustomListContainer().getCustomLists().get(position).getBgImage();
        String iconUrl = customListModule.getCustomListContainer().getCustomLists().get(position).getIcon();
        String iconBgColorCode = customListModule.getCustomListContainer().getCustomLists().get(position).getIconBgColor();
        // -1 marks that no icon background was given. It equals 0xFFFFFFFF, so a code that parses
        // to opaque white is handled the same as an empty one.
        int iconBgColor = -1;

        if (!iconBgColorCode.isEmpty()) {
            iconBgColor = Color.parseColor(iconBgColorCode);
        }

        // A nonzero result is used as a drawable resource id. Otherwise the string is loaded as a
        // URL, and an empty string leaves the current header image in place.
        int bgImageLocalResource = MyImageParser.loadLocalImageResource(bgImageUrl);

        if (bgImageLocalResource != 0) {
            materialViewPager.setImageDrawable(BaseApplication.getAppContext().getResources().getDrawable(bgImageLocalResource), 400);
        } else {
            if (!bgImageUrl.isEmpty()) {
                // A relative path is resolved against the asset root, so "bg.png" becomes that
                // root URL followed by "bg.png".
                if (!bgImageUrl.startsWith("http")) {
                    bgImageUrl = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + bgImageUrl;
                }
                materialViewPager.setImageUrl(bgImageUrl, 400);
            }
        }

        ImageView iv_logo = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
        MyImageParser.urlToImageView(iconUrl, iv_logo);

        if (iconBgColor != -1) {
            FrameLayout fl_logo = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);
            ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            shape.getPaint().setColor(iconBgColor);

            // View.setBackground exists only from API 16, so on older devices the oval icon
            // background is not applied.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                fl_logo.setBackground(shape);
            }
        }

        materialViewPager.setColor(themeColor, 400);
    }

    @Override
    public int getCount() {
        return customListModule.getCustomListContainer().getCustomLists().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return customListModule.getCustomListContainer().getCustomLists().get(position).getName();
    }

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Nulling "states" means the base adapter has no saved fragment instances to restore,
            // so every page is rebuilt by getItem.
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every page.
        return POSITION_NONE;
    }
}
