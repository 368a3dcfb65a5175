/*
 * Fills the MaterialViewPager for a favorite list with exactly one page, a
 * FavoriteListListFragment built from the module's list object and titled with the list name. When
 * that page becomes primary, the header is styled from the same object: background image, logo
 * icon, an oval icon backdrop and the header color. oldPosition limits the styling to once per
 * change of page, so with one page it runs on the first call only.
 */
package io.bridarel.preview.project.module.favoritelist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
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

public class FavoriteListFragmentAdapter extends FragmentStatePagerAdapter {
    FavoriteListModule favoriteListModule;
    /**
     * -1 matches no page, so the first setPrimaryItem call always styles the header.
     */
    int oldPosition = -1;
    MaterialViewPager materialViewPager;

    public FavoriteListFragmentAdapter (FragmentManager fm, MaterialViewPager materialViewPager, FavoriteListModule favoriteListModule) {
        super(fm);

        this.favoriteListModule = favoriteListModule;
        this.materialViewPager = materialViewPager;
    }

    @Override
    public Fragment getItem(int position) {
       return FavoriteListListFragment.newInstance(favoriteListModule.getFavoriteListObject());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        FavoriteListObject favoriteListObject = favoriteListModule.getFavoriteListObject();
        // ViewPager calls setPrimaryItem again on later layouts, and repeated calls for the same
        // page return here. For example, the first call at position 0 passes and later calls at 0
        // stop.
        if(position == oldPosition) {
            return;
        }
        oldPosition = position;

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so bgColor
        // must hold a valid color string.
        int bgColor = Color.parseColor(favoriteListObject.getBgColor());
        String bgImageUrl = favoriteListObject.getBgImage();
        String iconUrl = favoriteListObject.getIcon();
        String iconBgColorString = favoriteListObject.getIconBgColor();
        // -1 stands for no icon color when the string is empty, and in that case the oval backdrop
        // below is skipped.
        int iconBgColor = -1;
        if (!iconBgColorString.isEmpty()) {
            iconBgColor = Color.parseColor(iconBgColorString);
        }
        // Change Background Image
        int imageResource = MyImageParser.loadLocalImageResource(bgImageUrl);
        if (imageResource != 0) {
            Drawable drawable = BaseApplication.getAppContext().getResources().getDrawable(imageResource);
            materialViewPager.setImageDrawable(drawable, 400);
        }
        else {
            if (!bgImageUrl.isEmpty()) {
                // Relative paths are resolved against the asset root, so "bg.png" becomes the root
                // URL followed by "bg.png". Values starting with http are used as they are.
                if (!bgImageUrl.startsWith("http")) {
                    bgImageUrl = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + bgImageUrl;
                }
                materialViewPager.setImageUrl(bgImageUrl, 400);
            }
        }

        ImageView ivIconLarge = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
        MyImageParser.urlToImageView(iconUrl, ivIconLarge);

        if (iconBgColor != -1) {
            FrameLayout iconHolder = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setColor(iconBgColor);
            // View.setBackground exists only from API 16 on, so on older devices the holder keeps
            // its previous background.
            if (Build.VERSION.SDK_INT > 15) {
                iconHolder.setBackground(shapeDrawable);
            }
        }

        materialViewPager.setColor(bgColor, 400);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return favoriteListModule.getFavoriteListObject().getName();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
