/*
 * Puts spacing only between cells, never on outer edges: a cell gets it on the left unless in the
 * first column, and on top unless in the first row.
 */
package com.valmemex.shopperassistant.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：recyclerview的点状态的间距设置   包含行距和列距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 10;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int row = position / spanCount;
        int col = position % spanCount;

        // With spanCount 3, position 2 gets only a left gap, position 3 only a top gap and
        // position 4 both.
        if (position == 0) {
            outRect.set(0, 0, 0, 0);
        } else if (row == 0) {
            outRect.set(spacing, 0, 0, 0);
        } else if (col == 0) {
            outRect.set(0, spacing, 0, 0);
        } else {
            outRect.set(spacing, spacing, 0, 0);
        }
    }
}
