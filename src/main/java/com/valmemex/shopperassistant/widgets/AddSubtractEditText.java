/*
 * An EditText with a minus icon at its left edge and a plus icon at its right edge. Lifting a
 * finger over either icon becomes a callback that carries the current text parsed as an integer.
 * Each constructor calls initDrawables to install the icons. onTouchEvent hit-tests the lift
 * position against the icon widths and calls onAdd or onSubtract on the listener set through
 * setOnIconClickListener. The field's text itself is never changed here.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.CommonUtils;

/**
 * 购物车+ - Edittext
 */
public class AddSubtractEditText extends EditText
{
    private Drawable addDrawable;
    private Drawable subtractDrawable;
    /**
     * Optional; when it is null, taps on the icons get only the normal EditText handling.
     */
    private OnIconClickListener iconClickListener;

    public interface OnIconClickListener
    {
        /**
         * Receives the current text as parsed by CommonUtils.parseIntSafely, not an incremented or
         * decremented value.
         */
        void onAdd(int num);

        void onSubtract(int num);
    }


    public AddSubtractEditText(
        Context context
        , AttributeSet attrs)
    {
        super(context, attrs);
        initDrawables();
    }

    public AddSubtractEditText(
        Context context
        , AttributeSet attrs
        , int defStyle)
    {
        super(context, attrs, defStyle);
        initDrawables();
    }


    public void initDrawables()
    {
        // R.drawable.jian goes in the left slot and R.drawable.jia in the right, each with its
        // intrinsic bounds. Indexes 0 and 2 of getCompoundDrawables are the left and right slots,
        // so the fields below read back those same drawables.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.jian, 0, R.drawable.jia, 0);
        addDrawable = getCompoundDrawables()[2];
        subtractDrawable = getCompoundDrawables()[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                // The plus hit zone is the strip just inside the right padding, as wide as the
                // drawable's bounds. With width 300, paddingRight 10 and a 40px icon, x from 250
                // to 290 counts.
                if (addDrawable != null && x <= (getWidth() - getPaddingRight()) && x >= (getWidth() - getPaddingRight() - addDrawable.getBounds().width()))
                {
                    if (iconClickListener != null)
                    {
                        iconClickListener.onAdd(CommonUtils.parseIntSafely(getText().toString()));
                    }
                }

                // Mirror test for the left icon, from paddingLeft to paddingLeft plus its width.
                // Both tests run on every lift.
                if (x >= getPaddingLeft() && x <= (getPaddingLeft() + subtractDrawable.getBounds().width()))
                {
                    if (iconClickListener != null)
                    {
                        iconClickListener.onSubtract(CommonUtils.parseIntSafely(getText().toString()));
                    }
                }
                break;
        }
        // Every event, including a lift over an icon, is still passed on to the EditText's own
        // handling.
        return super.onTouchEvent(event);
    }


    public void setOnIconClickListener(OnIconClickListener listener)
    {
        this.iconClickListener = listener;
    }


}
