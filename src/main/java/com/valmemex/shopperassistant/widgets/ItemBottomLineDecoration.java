/*
 * Adds one pixel of space below every RecyclerView item and paints a line into that space across
 * the list's padded width.
 */
package com.valmemex.shopperassistant.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项底部 1px 分隔线
 */
public class ItemBottomLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int lineHeight = 1;

    public ItemBottomLineDecoration() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the pixel here keeps the line from overlapping the next item.
        outRect.set(0, 0, 0, lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, where the reserved offset lies. It uses
            // layout position, not translation, so animated items leave their line in place.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
