/*
 * Draws the 27 index entries, A to Z and then #, in equal horizontal slots over the view's height,
 * with the touched entry in the theme colour. A touch maps its y position to a slot, reports each
 * newly entered letter to the listener and redraws. Lifting or cancelling the touch clears the
 * highlight and reports the release.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valmemex.shopperassistant.R;

/**
 * 通讯录右侧的 A-Z、# 字母索引条
 */
public class Sidebar extends View {

    public interface LetterListener {
        void onTouchReleased();

        void onLetterSelected(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterListener listener;
    /**
     * Index of the highlighted letter; -1 means none is highlighted.
     */
    private int selected = -1;

    public Sidebar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Sidebar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setListener(LetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so this offset centres each glyph vertically within its
        // slot.
        float baselineOffset = (itemHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? ContextCompat.getColor(getContext(), R.color.theme) : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, i * itemHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a height of 540 each slot is 20px tall, and y 45 gives 45 / 540 * 27 =
        // 2.25, which truncates to 2, the letter "C". The cast truncates toward zero, so y down to
        // -20 still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Out-of-range slots are ignored, and staying on the same letter does not notify
                // the listener again.
                if (index >= 0 && index < LETTERS.length && index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight is cleared before the listener runs, so the bar is redrawn plain
                // however the listener reacts.
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
