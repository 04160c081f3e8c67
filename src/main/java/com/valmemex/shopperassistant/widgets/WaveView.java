/*
 * Draws a filled wave whose surface sits at mid height and scrolls sideways without end. A
 * repeating linear animator moves an offset from 0 to one wavelength every five seconds, and each
 * step redraws. onDraw builds the surface from quadratic curves and closes the shape along the
 * bottom edge. The wave count and centre line come from onSizeChanged and stay zero until it runs.
 */
package com.valmemex.shopperassistant.widgets;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valmemex.shopperassistant.R;

/**
 * 类描述：水波
 */
public class WaveView extends View {
    private int waveLength = 800;// 波长
    private int amplitude = 60;// 振幅
    private float waveRatio;// 水波填充的比例
    private int width;// 波的宽度
    private int height;// 波的高度
    private int offset = 0;
    private int waveCount;
    private int centerY, color;

    private ValueAnimator animator;
    private Paint paint;
    private Path path;

    public WaveView(Context context) {
        super(context);
        initAttrs(null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(21)
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {

        // Attributes are read by index: 0 colour, defaulting to the theme colour, 1 wavelength and
        // 2 amplitude in pixels, 3 the fill ratio.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WaveView);
        color = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.theme));
        amplitude = typedArray.getDimensionPixelOffset(2, 60);
        waveLength = typedArray.getDimensionPixelOffset(1, 800);
        waveRatio = typedArray.getFloat(3, 1.0f);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path = new Path();
        paint.setColor(color);
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }

    public void startAnimation() {
        animator = ValueAnimator.ofInt(0, waveLength);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator cancelled in onDetachedFromWindow; the null check covers an attach
        // before the posted start has run.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        path.reset();
        // Offset stays within 0 to waveLength and the shape repeats every wavelength, so each
        // frame starts at or left of x = 0 and the wrap back to 0 looks seamless.
        path.moveTo(-waveLength + offset, centerY);//从-waveLength，中心y开始画
        // Each pass adds one full wavelength, a dip then a rise; a quadratic curve peaks halfway
        // to its control point, so the surface moves amplitude / 2 either side of centerY.
        for (int i = 0; i < waveCount; i++) {
            //以每半个波长为一个单位，进行一次画曲线的处理，向右移动
            path.quadTo((-waveLength * 0.75f) + (i * waveLength) + offset,
                    centerY + amplitude, (-waveLength * 0.5f) + (i * waveLength) + offset, centerY);
            path.quadTo((-waveLength * 0.25f) + (i * waveLength) + offset,
                    centerY - amplitude, (i * waveLength) + offset, centerY);
        }
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // width / waveLength is integer division: width 1080 and wavelength 800 give 1, and
        // round(2.5) gives 3 waves, reaching offset + 1600, past the right edge.
        waveCount = Math.round(width / waveLength + 1.5f);
        //中间的y坐标
        centerY = height / 2;
    }
}
