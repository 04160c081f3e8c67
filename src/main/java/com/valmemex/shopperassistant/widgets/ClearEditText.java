/*
 * An EditText that shows a clear icon in its right drawable slot while it has focus and holds
 * text, and empties itself when a finger is lifted over that icon. init reads the length limit
 * from a LengthFilter by reflection and prepares the icon. Focus and text changes keep the icon in
 * step through setClearIconVisible, and onTouchEvent hit-tests the lift against the icon's strip.
 * The TextWatcher callbacks show a toast when the length they receive reaches maxLength.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.CommonUtils;

import java.lang.reflect.Field;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener
{
    private Drawable clearDrawable;
    /**
     * -1 marks that no limit was found; init replaces any value below 1 with it.
     */
    private int maxLength = -1;

    public ClearEditText(Context context)
    {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        maxLength = getMaxLength();
        if (maxLength < 1)
        {
            maxLength = -1;
        }
        // A right drawable set in the layout becomes the clear icon; otherwise R.drawable.clean is
        // loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
        {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clean);
        }
        // setCompoundDrawables, used below, draws with the drawable's existing bounds, so the
        // bounds are set once here to the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(hasFocus() && length() > 0);
        setOnFocusChangeListener(this);
    }


    public void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom slots keep whatever is set.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (editable.length() >= maxLength)
        {
            CommonUtils.showToast("只能输入" + maxLength + "字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        if (charSequence.length() >= maxLength)
        {
            CommonUtils.showToast("只能输入" + maxLength + "字");
        }
    }


    public int getMaxLength()
    {
        int maxLength = 0;
        // Scans every filter. If several are LengthFilters, the last one's mMax wins; 0 is
        // returned when none is found.
        for (InputFilter inputFilter : getFilters())
        {
            Class<?> baseFilter = inputFilter.getClass();
            // Matches by class name and then by the private field name mMax through reflection. If
            // no field with that name exists, nothing matches and 0 is returned.
            if (baseFilter.getName().equals("android.text.InputFilter$LengthFilter"))
            {
                Field[] fields = baseFilter.getDeclaredFields();
                for (Field field : fields)
                {
                    if (field.getName().equals("mMax"))
                    {
                        field.setAccessible(true);
                        try
                        {
                            maxLength = (Integer) field.get(inputFilter);
                        } catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return maxLength;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Gaining focus shows the icon only when there is text.
            setClearIconVisible(length() > 0);
        } else
        {
            setClearIconVisible(false);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        super.onTextChanged(s, start, before, count);
        // onTextChanged can be called from the superclass constructor while the initial text is
        // set, before init has assigned clearDrawable.
        if (clearDrawable != null)
        {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            Drawable clear = getCompoundDrawables()[2];
            if (clear != null)
            {
                // The same strip the icon occupies: from the width minus the right padding minus
                // the icon width, up to the width minus the right padding.
                if (event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width() && event.getX() <= getWidth() - getPaddingRight())
                {
                    this.setText("");
                    setClearIconVisible(false);
                }
            }

        }
        // The event still reaches EditText, so a lift over the icon also acts as a normal tap.
        return super.onTouchEvent(event);

    }


}
