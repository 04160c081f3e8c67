/*
 * Draws one node of a tracking timeline: a vertical line through the horizontal centre and a dot
 * 20dp from the top. setState picks which halves of the line appear and how the dot looks, then
 * redraws. The default is the middle state.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valmemex.shopperassistant.R;

/**
 * 物流轨迹节点：圆点加上下连线。state 3 = 最新（顶部，高亮，只有下线），2 = 中间，1 = 最后（只有上线）
 */
public class ExpressStateView extends View {

    public static final int STATE_LAST = 1;
    public static final int STATE_MIDDLE = 2;
    public static final int STATE_NEWEST = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_MIDDLE;

    public ExpressStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = 20 * density;
        // At density 2 the newest dot has a radius of 12px and sits at y 40px; the other dots have
        // a radius of 8px.
        float radius = (state == STATE_NEWEST ? 6 : 4) * density;
        // The line above the dot is drawn for every state except newest, and the line below for
        // every state except last. A state outside 1 to 3 therefore draws both lines, like middle.
        if (state != STATE_NEWEST) {
            canvas.drawLine(cx, 0, cx, cy, linePaint);
        }
        if (state != STATE_LAST) {
            canvas.drawLine(cx, cy, cx, getHeight(), linePaint);
        }
        dotPaint.setColor(state == STATE_NEWEST ? ContextCompat.getColor(getContext(), R.color.theme) : Color.parseColor("#bbbbbb"));
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }
}
