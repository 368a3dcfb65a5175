package com.github.florent37.materialviewpager;

import android.content.Context;

/**
 * Stand-in of florent37 MaterialViewPager's Utils: only the dp conversion the app calls.
 */
public class Utils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
