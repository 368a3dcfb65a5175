package io.bridarel.util.external;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

/**
 * Scales each new item of a grid in from half its size; call setAbsListView before use.
 */
public class CustomScaleInAnimationAdapter extends ScaleInAnimationAdapter
{
    /**
     * Items start at 50% of their size and grow to full size as they appear.
     */
    private static final float SCALE_FROM = 0.5f;

    public CustomScaleInAnimationAdapter(BaseAdapter baseAdapter)
    {
        super(baseAdapter, SCALE_FROM);
    }
}
