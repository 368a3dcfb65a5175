/*
 * Supplies one page per GalleryObject of a GalleryModule. Each page is a GalleryGalleryFragment,
 * and its tab title is the object's name.
 */
package io.bridarel.preview.project.module.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;

public class GalleryFragmentAdapter extends FragmentStatePagerAdapter {
    MaterialViewPager mViewPager;
    GalleryModule galleryModule;
    int oldPosition = -1;

    public GalleryFragmentAdapter(FragmentManager fm, GalleryModule galleryModule) {
        super(fm);
        this.galleryModule = galleryModule;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh page fragment is created from the object at the same index, so page order and
        // tab order both follow the module's list.
        return GalleryGalleryFragment.newInstance(galleryModule.getGalleryObjects().get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return galleryModule.getGalleryObjects().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return galleryModule.getGalleryObjects().get(position).getName();
    }
}
