/*
 * Measures a vertical grid's full height by measuring every item once, so the RecyclerView sizes
 * to all its rows rather than to a scroll window; horizontal grids measure as usual.
 */
package mole.com.gajlocation.View;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical GridLayoutManager that measures every item, so its RecyclerView is as tall as all
 * its rows (for a grid inside a ScrollView).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView call this manager's onMeasure instead of auto-measuring.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // Each cell gets an exact share of the inner width, never below zero: width 1000, padding
        // 20 and 20, and 4 spans give 240 each.
        int cellSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()) / getSpanCount(), View.MeasureSpec.EXACTLY);
        // Height is left unspecified, so each item takes its own height.
        int freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            child.measure(ViewGroup.getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                    ViewGroup.getChildMeasureSpec(freeSpec, lp.topMargin + lp.bottomMargin, lp.height));
            // A row is as tall as its tallest item plus that item's vertical margins.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            recycler.recycleView(child);
            // A row closes at every spanCount-th item or at the last one: 5 items in 4 spans make
            // rows of 4 and 1, and no items leave just the padding.
            if (i % getSpanCount() == getSpanCount() - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(View.resolveSize(width, widthSpec), View.resolveSize(height, heightSpec));
    }
}
