/*
 * A Button that draws its own rounded background from two stacked ShapeDrawables, a shadow layer
 * under a face layer, and swaps between a normal and a pressed version while touched. initDefaults
 * loads defaults from resources and readAttributes overrides them from XML. refreshBackground
 * builds both drawables and applies padding that makes room for the shadow. It runs from
 * onFinishInflate, setEnabled and every setter, so the fields must be set before it is called.
 * onTouch only switches the prebuilt drawables and padding.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmemex.shopperassistant.R;

public class CustomButton extends AppCompatButton implements View.OnTouchListener
{

    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    /**
     * 显示阴影效果
     */
    private boolean shadowEnabled = false;

    /**
     * 圆角半径
     */
    private int cornerRadius;

    /**
     * 按钮颜色
     */
    private int buttonColor;

    /**
     * 阴影颜色
     */
    private int shadowColor;
    /**
     * Once true, refreshBackground keeps shadowColor as given instead of deriving it from
     * buttonColor.
     */
    boolean shadowColorSet = false;

    /**
     * 阴影高度
     */
    private int shadowHeight;

    /**
     * Padding read from XML. refreshBackground and onTouch add shadowHeight to the top and bottom
     * on top of these values.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public CustomButton(Context context)
    {
        super(context);
        initDefaults();
        setOnTouchListener(this);
    }

    public CustomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    private LayerDrawable createBackground(int cornerRadius, int topColor, int shadowColor)
    {
        // 圆角矩形背景
        float r = cornerRadius;
        // Eight radii, an x and y pair for each of the four corners, all equal.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable topShape = new ShapeDrawable(rr);

        // 正面画笔
        topShape.getPaint().setColor(topColor);

        // 底部阴影
        float r2 = cornerRadius;
        float[] outerR2 = new float[]{r2, r2, r2, r2, r2, r2, r2, r2};
        RoundRectShape rr2 = new RoundRectShape(outerR2, null, null);
        ShapeDrawable bottomShape = new ShapeDrawable(rr2);

        // 阴影画笔
        bottomShape.getPaint().setColor(shadowColor);

        // 图层
        Drawable[] layers = new Drawable[]{bottomShape, topShape};
        // The shadow is layer 0 and is drawn first, so the face in layer 1 covers it except where
        // the insets leave it exposed.
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 位置底部的阴影
        if (shadowEnabled && topColor != 0)
        {
            // Example: with shadowHeight 6 on a 50px-high button, the normal drawable shows the
            // face over 0..44 and the shadow over 44..50. The pressed drawable, built with
            // topColor 0, has a transparent face and the shadow-layer colour over 6..50, so the
            // face appears to drop by 6px.
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        } else
        {
            // Also used when shadows are off; refreshBackground has then set shadowHeight to 0, so
            // the inset is zero.
            layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        }
        // The face always leaves shadowHeight free at the bottom.
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);

        // 返回图层
        return layerDrawable;
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Walks only the attributes present in XML. Indexes 0 to 4 of the FButton styleable set,
        // by position, the shadow flag, button colour, shadow colour, shadow height and corner
        // radius.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FButton);

        if (a != null)
        {
            for (int i = 0; i < a.getIndexCount(); i++)
            {
                int index = a.getIndex(i);

                if (index == 0)
                {
                    shadowEnabled = a.getBoolean(index, true);
                } else if (index == 1)
                {
                    buttonColor = a.getColor(index, ContextCompat.getColor(getContext(), R.color.fbutton_default_color));
                } else if (index == 2)
                {
                    shadowColor = a.getColor(index, ContextCompat.getColor(getContext(), R.color.fbutton_default_shadow_color));
                    shadowColorSet = true;
                } else if (index == 3)
                {
                    shadowHeight = a.getDimensionPixelSize(index, getResources().getDimensionPixelSize(R.dimen.fbutton_default_shadow_height));
                } else if (index == 4)
                {
                    cornerRadius = a.getDimensionPixelSize(index, getResources().getDimensionPixelSize(R.dimen.fbutton_default_conner_radius));
                }
            }
            a.recycle();

            // Padding is kept in fields because refreshBackground and onTouch call setPadding with
            // these base values plus shadowHeight.
            TypedArray a1 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingLeft, android.R.attr.paddingRight});
            if (a1 != null)
            {
                paddingLeft = a1.getDimensionPixelSize(0, 0);
                paddingRight = a1.getDimensionPixelSize(1, 0);
                a1.recycle();

                TypedArray a2 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingTop, android.R.attr.paddingBottom});
                if (a2 != null)
                {
                    paddingTop = a2.getDimensionPixelSize(0, 0);
                    paddingBottom = a2.getDimensionPixelSize(1, 0);
                    a2.recycle();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyBackground(Drawable backgroundDrawable)
    {
        if (backgroundDrawable != null)
        {
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16)
            {
                setBackground(backgroundDrawable);
            } else
            {
                setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    private void initDefaults()
    {
        shadowEnabled = false;
        Resources resources = getResources();

        if (resources != null)
        {
            buttonColor = resources.getColor(R.color.fbutton_default_color);
            shadowColor = resources.getColor(R.color.fbutton_default_shadow_color);
            // An unstyled button starts with shadows off and zero shadow height.
            shadowHeight = 0;
            cornerRadius = resources.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }
    }

    public void refreshBackground()
    {
        int alpha = Color.alpha(buttonColor);
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        // Scales brightness to 80%, so a value of 1.0 becomes 0.8; the result is the derived
        // shadow colour when none was set.
        hsv[2] *= 0.8f;

        if (!shadowColorSet)
        {
            shadowColor = Color.HSVToColor(alpha, hsv);
        }

        if (isEnabled())
        {
            if (shadowEnabled)
            {
                // The pressed drawable has a transparent face and buttonColor in the shadow layer,
                // which together with the inset shift makes the face look pushed down.
                pressedDrawable = createBackground(cornerRadius, 0, buttonColor);
                normalDrawable = createBackground(cornerRadius, buttonColor, shadowColor);
            } else
            {
                // Turning shadows off forces the height to 0, discarding any height set earlier.
                shadowHeight = 0;
                // Without shadows, pressing just swaps the face to the darker shadowColor.
                pressedDrawable = createBackground(cornerRadius, shadowColor, 0);
                normalDrawable = createBackground(cornerRadius, buttonColor, 0);
            }
        } else
        {
            Color.colorToHSV(buttonColor, hsv);
            hsv[1] *= 0.25f;
            int disabledButtonColor = Color.parseColor("#cccccc");
            if (!shadowColorSet)
            {
                shadowColor = disabledButtonColor;
            }
            // Disabled buttons use the same grey for both states, so pressing shows no change.
            pressedDrawable = createBackground(cornerRadius, disabledButtonColor, 0);
            normalDrawable = createBackground(cornerRadius, disabledButtonColor, 0);
        }

        applyBackground(normalDrawable);
        setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
    }

    /**
     * Return the button color
     *
     * @return The button color
     */
    public int getButtonColor()
    {
        return buttonColor;
    }

    /**
     * The the corner radius
     *
     * @return The corner radius
     */
    public int getCornerRadius()
    {
        return cornerRadius;
    }

    /**
     * Return the shadow color
     *
     * @return The shadow color
     */
    @Override
    public int getShadowColor()
    {
        // Overrides TextView.getShadowColor, which reports the text shadow colour, so that it
        // returns the background shadow colour instead.
        return shadowColor;
    }

    /**
     * Return the shadow height
     *
     * @return The shadow height
     */
    public int getShadowHeight()
    {
        return shadowHeight;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Runs after XML inflation, once the constructor has read the attributes, so the drawables
        // are built from them.
        refreshBackground();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                applyBackground(pressedDrawable);
                // While pressed, the bottom padding loses shadowHeight but the top keeps it, so
                // the text moves down along with the face.
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom);
                break;

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                applyBackground(normalDrawable);
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
                break;

            case MotionEvent.ACTION_MOVE:
                Rect rect = new Rect();
                v.getLocalVisibleRect(rect);
                // Tolerates three shadow heights of drift vertically. With shadowHeight 6, the
                // normal look returns only when neither y+18 nor y-18 lies inside the visible
                // rect, or when x is outside it. With height 0, any point outside the rect
                // restores the normal look.
                if (!rect.contains((int) event.getX(), (int) event.getY() + shadowHeight * 3) && !rect.contains((int) event.getX(), (int) event.getY() - shadowHeight * 3))
                {
                    applyBackground(normalDrawable);
                    setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
                }
                break;
        }
        // Returning false lets the button's own onTouchEvent run, so click handling still happens.
        return false;
    }

    /**
     * Set the button color
     *
     * @param buttonColor The color for the button
     */
    public void setButtonColor(int buttonColor)
    {
        this.buttonColor = buttonColor;
        refreshBackground();
    }

    /**
     * The the corner radius
     *
     * @param cornerRadius Set the radius of the edges.
     */
    public void setCornerRadius(int cornerRadius)
    {
        this.cornerRadius = cornerRadius;
        refreshBackground();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Rebuilds the drawables because enabled and disabled buttons use different colours.
        refreshBackground();
    }

    /**
     * Set the shadow color
     *
     * @param shadowColor The color for the shadow
     */
    public void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
        this.shadowColorSet = true;
        refreshBackground();
    }

    /**
     * Enable shadow effect
     *
     * @param shadowEnabled :true | false
     */
    public void setShadowEnabled(boolean shadowEnabled)
    {
        this.shadowEnabled = shadowEnabled;
        // Changing the shadow flag resets its height to 0, so setShadowHeight must be called
        // afterwards to see a shadow. Both this call and the line below refresh the background.
        setShadowHeight(0);
        refreshBackground();
    }

    /**
     * Set the shadow height
     *
     * @param shadowHeight Set the height of the shadow.
     */
    public void setShadowHeight(int shadowHeight)
    {
        this.shadowHeight = shadowHeight;
        refreshBackground();
    }

}
