/*
 * Draws a 3dp line in the theme colour across the top of the visible page area while a page loads,
 * with its length proportional to the load progress. The WebChromeClient installed in the
 * constructor posts each progress value to the view's message queue. updateProgress stores the
 * value and invalidates, and onDraw paints the line whenever progress is below 100.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valmemex.shopperassistant.R;

/**
 * WebView with a thin progress line along its top edge
 */
public class ProgressWebView extends WebView {

    private final Paint progressPaint = new Paint();
    /**
     * Starts at 100 so nothing is drawn before the first progress report.
     */
    private int progress = 100;

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The update is posted to the view's message queue rather than applied inside the
                // callback.
                post(ProgressUpdateTask.create(ProgressWebView.this, newProgress));
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 100 the line disappears.
        if (progress < 100) {
            float height = 3 * getResources().getDisplayMetrics().density;
            // Uses the scroll offsets so the line stays on the visible top edge of a scrolled
            // page. For example, in a 1080px-wide view at progress 40, the line ends 432px right
            // of scrollX.
            float top = getScrollY();
            canvas.drawRect(getScrollX(), top, getScrollX() + getWidth() * progress / 100f, top + height, progressPaint);
        }
    }
}
