/*
 * Supplies the banner pages of MapItemActivity for one MapItem. When the item has a banner image
 * URL there are two pages, the image first and then a static map of the item's location. With no
 * banner URL, the static map is the only page.
 */
package io.bridarel.preview.project.module.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class MapItemBannerAdapter extends FragmentStatePagerAdapter {

    MapItem mapItem;

    public MapItemBannerAdapter(FragmentManager fm, MapItem mapItem) {
        super(fm);
        this.mapItem = mapItem;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment mapItemBannerFragment = null;

        String imageUrl = null;

        // Position 0 shows the banner only when a URL exists. Every other case falls to the static
        // map, which with an empty banner is what position 0 shows.
        if (position == 0 && (!mapItem.getBannerImageUrl().isEmpty())) {
            imageUrl = mapItem.getBannerImageUrl();
            mapItemBannerFragment = new MapItemBannerFragment();
            mapItemBannerFragment = MapItemBannerFragment.newInstance(imageUrl);
        } else {
            // Builds a static map image URL centred on the item's coordinates, with a marker at
            // the same point. The zoom and size are fixed in the query.
            imageUrl = "http://maps.google.com/maps/api/staticmap?center=" +Float.toString(mapItem.getLat())+","+Float.toString(mapItem.getLongi())+"&zoom=15&size=700x500&sensor=false&markers=color:red%7Clabel:S%7C"+Float.toString(mapItem.getLat())+","+Float.toString(mapItem.getLongi());
            mapItemBannerFragment = new MapItemBannerFragment();
            mapItemBannerFragment = MapItemBannerFragment.newInstance(imageUrl);
        }

        return mapItemBannerFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must agree with getItem, so that position 1 only exists when a banner URL is present.
        if (mapItem.getBannerImageUrl().isEmpty()){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are needed, since the strip is hidden when there is one page.
        return null;
    }
}
