/*
 * Puts spacing above each item from the second row on, row being adapter position divided by
 * spanCount; with spanCount 2, positions 0 and 1 get no gap and position 2 is the first offset.
 */
package com.valmemex.shopperassistant.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：recylcerview的行间距设置
 */
public class RowSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 10;
    private int spanCount;

    public RowSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int row = position / spanCount;
        if (row >= 1) {
            outRect.set(0, spacing, 0, 0);
        }
    }
}
