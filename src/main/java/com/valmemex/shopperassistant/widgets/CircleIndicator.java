/*
 * Draws a row of filled dots centred in the view, with the dot at selectedIndex in the theme
 * colour and the rest in a translucent colour. readAttributes loads the radius and spacing once.
 * onSizeChanged works out the row's left edge and the view height, and onDraw places each dot from
 * those values. setSelect changes the highlighted index and redraws.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valmemex.shopperassistant.R;

public class CircleIndicator extends View
{

    private int selectedIndex = 0;
    /**
     * Fixed at 2; nothing here changes it.
     */
    private int dotCount = 2;
    private int dotSpacing; // 点点间距
    private int dotRadius; // 点点半径
    private int startX;
    private int viewHeight;

    private Paint selectedPaint;
    private Paint unselectedPaint;

    public CircleIndicator(Context context)
    {
        super(context);
        readAttributes(null);
    }

    public CircleIndicator(
        Context context
        , AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        // Reads indexes 1 and 0 of the CircleIndicator styleable directly, both defaulting to
        // 20px.
        dotSpacing = a.getDimensionPixelOffset(1, 20);
        dotRadius = a.getDimensionPixelOffset(0, 20);
        a.recycle();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
        selectedPaint.setStyle(Paint.Style.FILL);

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setColor(Color.parseColor("#4d008aff"));
        unselectedPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++)
        {
            // Each dot takes its diameter plus one spacing. With radius 20 and spacing 20, dot i
            // starts at startX + 60*i and its centre is 20px further right, at half the view
            // height.
            int startXX = i * (2 * dotRadius + dotSpacing) + startX;
            if (i == selectedIndex)
            {
                canvas.drawCircle(startXX + dotRadius, viewHeight / 2, dotRadius, selectedPaint);
            } else
                canvas.drawCircle(startXX + dotRadius, viewHeight / 2, dotRadius, unselectedPaint);
        }
    }

    @Override
    protected void onSizeChanged(
        int w
        , int h
        , int oldw
        , int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        // Subtracts the width of two dots and one gap, then halves what remains. With w 200,
        // radius 20 and spacing 20 this gives (200-80-20)/2 = 50.
        startX = (w - 4 * dotRadius - dotSpacing) / 2;
    }


    public void setSelect(int index)
    {
        // There is no range check; an index outside 0..dotCount-1 leaves every dot drawn
        // unselected.
        this.selectedIndex = index;
        invalidate();
    }


}
