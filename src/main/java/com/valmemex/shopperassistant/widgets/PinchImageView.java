/*
 * Shows a drawable that the user can pinch-zoom, drag and double-tap. baseMatrix fits the drawable
 * centred in the view, and userMatrix holds the gesture zoom and offset on top of it. applyMatrix
 * joins the two into drawMatrix, keeps the picture against or centred in the view, and passes the
 * result to setImageMatrix. Touch events feed a ScaleGestureDetector for pinches and a
 * GestureDetector for taps and drags, and each handler ends in applyMatrix. A new drawable or a
 * size change rebuilds baseMatrix, and a new drawable also clears userMatrix.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom, drag while zoomed and double-tap zoom; the picture is fitted to the view
 * (centre) at scale 1, so setScaleType is ignored.
 */
public class PinchImageView extends ImageView {

    /**
     * Upper bound of the user zoom relative to the fitted size, so pinching stays within 1 to 4
     * times.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds only uniform scales and translations, so its MSCALE_X entry is the current user zoom.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused by getUserScale so reading the zoom allocates nothing.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's own setScaleType override discards the value.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getUserScale() * detector.getScaleFactor();
                // The factor is chosen so the clamped product lands on 1..4. For example, at zoom
                // 3.5 a pinch factor of 1.5 would give 5.25; it is clamped to 4, so the factor
                // applied is 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(MAX_SCALE, target)) / getUserScale();
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap that is not the first half of a double tap is forwarded as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin treats a zoom that float rounding left just above 1 as the
                // fitted size.
                if (getUserScale() > 1.01f) {
                    userMatrix.reset();
                } else {
                    // Doubles the zoom around the tapped point; applyMatrix then pulls the picture
                    // back if its edges left the view.
                    userMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getUserScale() > 1.01f) {
                    // The scroll distances are the previous position minus the current one, so
                    // they are negated to move the picture with the finger.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                // At fitted size a drag is not consumed here, and the parent may take over the
                // gesture.
                return false;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 由本控件的矩阵决定显示方式
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this before this class's field initialisers run,
        // while userMatrix is still null.
        if (userMatrix == null) {
            return;
        }
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view has its real width and height at this point, so the fit can be computed.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时由本控件处理拖动，不让 ViewPager 翻页
        if (getParent() != null) {
            // Stops the parent from intercepting while the picture is zoomed or two fingers are
            // down, so pans and pinches are not taken away.
            getParent().requestDisallowInterceptTouchEvent(getUserScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float getUserScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out size, or intrinsic dimensions, baseMatrix stays the
        // identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // For example, a 400x200 drawable in a 1080x1920 view is scaled by 2.7 to 1080x540 and
            // placed with its top at y 690.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制平移，使放大的图片不离开视图
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        // Applies base first and then user, so the gesture zoom and offset act in view
        // coordinates.
        drawMatrix.postConcat(userMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // If the picture is no wider than the view, it is centred. For example, with width
                // 800 and left 100 in a 1080 view, dx is 140 - 100 = 40.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // If the picture is wider than the view and a gap shows on the left, its left edge
                // is moved to 0; the next branch does the same for a gap on the right.
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction also goes into userMatrix, so the next gesture starts from the
            // corrected position.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
