/*
 * Spaces grid items evenly: takes spanCount times spacing off the parent width and splits the rest
 * into spanCount + 1 equal gaps, outer edges included.
 */
package com.valmemex.shopperassistant.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：平均间隙的recylcerview
 */
public class EvenSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private float spacing;

    public EvenSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int column = position % spanCount;

        int totalSpacing = ((int) (parent.getWidth() - spacing * spanCount));
        int eachSpacing = totalSpacing / (spanCount + 1);

        // Width 1080, spacing 300, spanCount 3 gives gaps of 45, and columns 0, 1, 2 get
        // left/right 45/15, 30/30, 15/45, so each inner gap totals 45.
        outRect.left = eachSpacing - column * eachSpacing / spanCount;
        outRect.right = (column + 1) * eachSpacing / spanCount;
        if (position < spanCount) {
            outRect.top = eachSpacing;
        }
        outRect.bottom = eachSpacing;

    }
}
