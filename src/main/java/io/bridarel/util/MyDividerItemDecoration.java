/*
 * Draws a divider under each visible child of a vertical list, letting callers override the left
 * edge so dividers can start inset from the list padding.
 */
package io.bridarel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.bridarel.util.external.DividerItemDecoration;

public class MyDividerItemDecoration extends DividerItemDecoration {

    private int left = -1;

    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public void setLeft(int left) {
        this.left = left;
    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // -1 means no override was set, so the left edge falls back to the parent's left padding;
        // setLeft(-1) therefore restores the default.
        if(this.left != -1) {
            left = this.left;
        }
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Each divider starts just below its child's bottom margin and is as tall as the
            // drawable's intrinsic height, so one is also drawn under the last child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
