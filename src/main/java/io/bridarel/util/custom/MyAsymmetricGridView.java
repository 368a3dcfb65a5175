/*
 * Subclasses the library's asymmetric grid view, and its only change in behaviour is in measuring.
 * Every other override just calls the superclass. When the view's layout height is wrap_content,
 * it measures with a very large AT_MOST height, so the grid reports the full height of all its
 * rows instead of a height bounded by the parent.
 */
package io.bridarel.util.custom;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

public class MyAsymmetricGridView extends AsymmetricGridView {
    /**
     * Only the two-argument constructor exists, so the view can be inflated from a layout but not
     * built in code from a Context alone.
     */
    public MyAsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like the other overrides here except onMeasure, this passes straight to the superclass and
     * adds no behaviour of its own.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    protected void fireOnItemClick(int position, View v) {
        super.fireOnItemClick(position, v);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
    }

    @Override
    protected boolean fireOnItemLongClick(int position, View v) {
        return super.fireOnItemLongClick(position, v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setRequestedColumnWidth(int requestedColumnWidth) {
        super.setRequestedColumnWidth(requestedColumnWidth);
    }

    @Override
    public void setRequestedColumnCount(int requestedColumnCount) {
        super.setRequestedColumnCount(requestedColumnCount);
    }

    @Override
    public int getRequestedHorizontalSpacing() {
        return super.getRequestedHorizontalSpacing();
    }

    @Override
    public void setRequestedHorizontalSpacing(int requestedHorizontalSpacing) {
        super.setRequestedHorizontalSpacing(requestedHorizontalSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // with wrap_content, let the grid take as much height as all its rows need
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is small enough to fit the size bits of a MeasureSpec, whose
            // top two bits hold the mode, so this very large bound does not spill into the AT_MOST
            // mode bits.
            final int EXPANDED_HEIGHT_SPEC = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, EXPANDED_HEIGHT_SPEC);
        }

        else {
            // For any other height, such as a fixed size or match_parent, the parent's height spec
            // is used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public int determineColumns() {
        return super.determineColumns();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public int getNumColumns() {
        return super.getNumColumns();
    }

    @Override
    public int getColumnWidth() {
        return super.getColumnWidth();
    }

    @Override
    public int getAvailableSpace() {
        return super.getAvailableSpace();
    }

    @Override
    public boolean isAllowReordering() {
        return super.isAllowReordering();
    }

    @Override
    public void setAllowReordering(boolean allowReordering) {
        super.setAllowReordering(allowReordering);
    }

    @Override
    public boolean isDebugging() {
        return super.isDebugging();
    }

    @Override
    public void setDebugging(boolean debugging) {
        super.setDebugging(debugging);
    }
}
