/*
 * Supplies MapFragment's pager with two fixed pages built from the same MapObject: position 0 is
 * the map view and position 1 the list of locations, and the page titles match.
 */
package io.bridarel.preview.project.module.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class MapFragmentAdapter extends FragmentStatePagerAdapter {

    MapModule mapModule;

    public MapFragmentAdapter(FragmentManager fm, MapModule mapModule) {
        super(fm);

        this.mapModule = mapModule;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 or 1 gives null. getCount keeps the pager from asking for such
        // a position.
        Fragment fragment = null;

        if (position == 0) {
            fragment = MapMapFragment.newInstance(mapModule.getMapObject());
        } else if (position == 1) {
            fragment = MapListFragment.newInstance(mapModule.getMapObject());
        }

        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // This value must stay in step with the branches in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = null;

        if (position == 0) {
            pageTitle = "Map";
        } else if (position == 1) {
            pageTitle = "List of Locations";
        }

        return pageTitle;
    }
}
