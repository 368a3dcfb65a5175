package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in of florent37 MaterialViewPager's MaterialViewPagerHelper: links a page's list to the
 * activity's MaterialViewPager, so the header collapses as the list scrolls.
 */
public class MaterialViewPagerHelper {

    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView, final RecyclerView.OnScrollListener onScrollListener) {
        final MaterialViewPager materialViewPager = MaterialViewPager.getPager(activity);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (materialViewPager != null) {
                    materialViewPager.onListScrolled(recyclerView.computeVerticalScrollOffset());
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }
}
