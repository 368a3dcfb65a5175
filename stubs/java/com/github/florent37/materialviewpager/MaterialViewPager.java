/*
 * Unlike the library, which sets up the header through its viewpager_ XML attributes (header
 * height, logo layout, colour and others), this stub hands attrs only to FrameLayout. It takes its
 * sizes from the fixed dp constants below and its logo from the views nested inside it.
 */
package com.github.florent37.materialviewpager;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in of florent37's MaterialViewPager (not served by any registry): a ViewPager under a
 * coloured header (background image plus the logo views declared inside this view in XML), a
 * PagerSlidingTabStrip and a Toolbar. Registered lists push the header up as they scroll until only
 * the toolbar and the tabs are left, and the toolbar takes the header colour meanwhile.
 */
public class MaterialViewPager extends FrameLayout {
    // Header (image and logo) and tab strip heights, also used by RecyclerViewMaterialAdapter
    public static final int HEADER_HEIGHT_DP = 200;
    public static final int TAB_HEIGHT_DP = 48;
    static final int TOOLBAR_HEIGHT_DP = 56;

    // The pager of each activity, for MaterialViewPagerHelper
    private static final Map<Activity, MaterialViewPager> pagers = new WeakHashMap<>();

    private final ViewPager viewPager;
    private final LinearLayout ll_header;
    private final FrameLayout fl_header_area;
    private final ImageView iv_header_image;
    private final PagerSlidingTabStrip pagerTitleStrip;
    private final Toolbar toolbar;
    private final int childrenOfOwn;

    private int color = Color.BLACK;
    private float collapsed = 0f;
    private ValueAnimator colorAnimator;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ll_header = new LinearLayout(context);
        ll_header.setOrientation(LinearLayout.VERTICAL);
        fl_header_area = new FrameLayout(context);
        iv_header_image = new ImageView(context);
        iv_header_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fl_header_area.addView(iv_header_image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ll_header.addView(fl_header_area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, _px(HEADER_HEIGHT_DP)));
        pagerTitleStrip = new PagerSlidingTabStrip(context);
        pagerTitleStrip.setTextColor(Color.WHITE);
        pagerTitleStrip.setIndicatorColor(Color.WHITE);
        ll_header.addView(pagerTitleStrip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, _px(TAB_HEIGHT_DP)));
        addView(ll_header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        toolbar = new Toolbar(new ContextThemeWrapper(context, android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, _px(TOOLBAR_HEIGHT_DP), Gravity.TOP));

        childrenOfOwn = getChildCount();
        setColor(color, 0);

        Activity activity = _getActivity(context);
        if (activity != null) {
            pagers.put(activity, this);
        }
    }

    /**
     * The views declared inside this one in XML (the logo) go into the header.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> logoViews = new ArrayList<>();
        for (int i = childrenOfOwn; i < getChildCount(); i++) {
            logoViews.add(getChildAt(i));
        }
        for (View view : logoViews) {
            removeView(view);
            fl_header_area.addView(view);
        }
    }

    /****************************************************************************************
     * CALLED MEMBERS *
     ***************************************************************************************/

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    public void setImageDrawable(Drawable drawable, int fadeDuration) {
        iv_header_image.setImageDrawable(drawable);
        _fadeIn(fadeDuration);
    }

    public void setImageUrl(String imageUrl, int fadeDuration) {
        Picasso.with(getContext()).load(imageUrl).into(iv_header_image);
        _fadeIn(fadeDuration);
    }

    /**
     * Colours the header, the tabs and (as far as the header is collapsed) the toolbar, blending
     * from the current colour over fadeDuration ms.
     */
    public void setColor(int newColor, int fadeDuration) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        if (fadeDuration <= 0) {
            _applyColor(newColor);
            return;
        }
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, newColor);
        colorAnimator.setDuration(fadeDuration);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                _applyColor((Integer) animation.getAnimatedValue());
            }
        });
        colorAnimator.start();
    }

    /****************************************************************************************
     * SCROLLING *
     ***************************************************************************************/

    static MaterialViewPager getPager(Activity activity) {
        return pagers.get(activity);
    }

    /**
     * A registered list scrolled to scrollY: the header moves up with it, at most until the tabs
     * reach the toolbar.
     */
    void onListScrolled(int scrollY) {
        // The header here moves by exactly the list's scroll offset and the tabs always stay on
        // screen. The library's parallax of the header image and its option to hide the toolbar
        // and tabs have no counterpart in this stub.
        int maxShift = _px(HEADER_HEIGHT_DP - TOOLBAR_HEIGHT_DP);
        int shift = Math.max(0, Math.min(scrollY, maxShift));
        ll_header.setTranslationY(-shift);
        collapsed = (float) shift / maxShift;
        iv_header_image.setAlpha(1f - collapsed);
        _applyColor(color);
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private void _applyColor(int newColor) {
        color = newColor;
        fl_header_area.setBackgroundColor(newColor);
        pagerTitleStrip.setBackgroundColor(newColor);
        int alpha = Math.round(collapsed * 255);
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.argb(alpha, Color.red(newColor), Color.green(newColor), Color.blue(newColor))));
    }

    private void _fadeIn(int fadeDuration) {
        iv_header_image.setAlpha(0f);
        iv_header_image.animate().alpha(1f - collapsed).setDuration(Math.max(fadeDuration, 0)).start();
    }

    private int _px(int dp) {
        return Math.round(Utils.dpToPx(dp, getContext()));
    }

    private static Activity _getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
