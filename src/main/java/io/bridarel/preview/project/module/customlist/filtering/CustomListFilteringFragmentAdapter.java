/*
 * Supplies one filter page per filter category of the module's CustomListContainer, with the
 * category name as the tab title. Each page is made through
 * CustomListFilteringFragment.newInstance together with the shared CustomListFragment. The state
 * pager adapter may destroy off-screen pages and later recreate them through getItem.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.customlist.CustomListModule;

public class CustomListFilteringFragmentAdapter extends FragmentStatePagerAdapter {

    MaterialViewPager materialViewPager;
    int oldPosition = -1;

    CustomListModule customListModule;
    private CustomListFragment customListFragment;

    public CustomListFilteringFragmentAdapter(FragmentManager fragmentManager, CustomListModule customListModule, CustomListFragment customListFragment) {
        super(fragmentManager);
        this.customListModule = customListModule;
        this.customListFragment = customListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the same category list that getCount and getPageTitle read on each
        // call. That list must not change size without the pager being notified.
        return CustomListFilteringFragment.newInstance(customListModule.getCustomListContainer().getFilterCategories().get(position), customListFragment);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return customListModule.getCustomListContainer().getFilterCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return customListModule.getCustomListContainer().getFilterCategories().get(position).getName();
    }

}
