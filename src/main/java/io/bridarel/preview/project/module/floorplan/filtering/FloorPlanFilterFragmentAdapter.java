/*
 * Supplies one FloorPlanFilterFragment page per filter category of the floor plan, titled with the
 * category's name. A state pager adapter creates pages on demand in getItem and may destroy and
 * recreate them. Each page can do this because it rebuilds its category from its arguments.
 */
package io.bridarel.preview.project.module.floorplan.filtering;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.preview.project.module.floorplan.FloorPlanObject;

public class FloorPlanFilterFragmentAdapter extends FragmentStatePagerAdapter {

    FloorPlanObject floorPlanObject;

    private FloorPlanActivity floorPlanActivity;

    public FloorPlanFilterFragmentAdapter(FragmentManager fm, FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity) {
        super(fm);
        this.floorPlanObject = floorPlanObject;
        this.floorPlanActivity = floorPlanActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes getFilterCategories(). getCount and getPageTitle read the same list, so
        // it must stay unchanged while the pager uses it.
        return FloorPlanFilterFragment.newInstance(floorPlanObject.getFilterCategories().get(position), floorPlanActivity);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return floorPlanObject.getFilterCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return floorPlanObject.getFilterCategories().get(position).getName();
    }
}
