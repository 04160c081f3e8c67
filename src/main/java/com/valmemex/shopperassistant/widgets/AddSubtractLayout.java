/*
 * A counter widget built from an inflated layout, with plus and minus image buttons around a
 * numeric EditText. Each button reads the field, steps the value by one, reports the new value to
 * the optional listener and writes it back; the minus path shows 0 for any result below 1.
 * setupEdittext fills the field, sets whether it can take focus, and makes a tap on it open an
 * EditTextDialog for typing a number. A number confirmed there is written back and reported
 * through onAdd only when a listener is set.
 */
package com.valmemex.shopperassistant.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.widgets.dialog.EditTextDialog;

public class AddSubtractLayout extends LinearLayout
{
    private ImageView addButton, subButton;
    private EditText numEditText;
    /**
     * Shared by both buttons and the dialog. When null, button changes are still shown but not
     * reported.
     */
    private OnIconClickListener iconClickListener;

    public interface OnIconClickListener
    {
        void onAdd(int num);

        void onSubtract(int num);
    }


    public AddSubtractLayout(Context context)
    {
        super(context);
        initViews();
    }


    public AddSubtractLayout(
        Context context
        , AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public AddSubtractLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddSubtractLayout(Context context, AttributeSet attrs, int defStyle, int defStyles)
    {
        super(context, attrs, defStyle, defStyles);
        initViews();
    }
    public void initViews()
    {
        // Inflating with this as root attaches the layout's children directly. The findViewById
        // calls below must therefore come after it, and the ids must exist in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_add_sub, this);
        addButton = (ImageView) findViewById(R.id.add);
        subButton = (ImageView) findViewById(R.id.sub);
        numEditText = (EditText) findViewById(R.id.numEdittext);

        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // parseIntSafely handles non-numeric text before 1 is added. The listener hears
                // the new value before the field shows it.
                int num = CommonUtils.parseIntSafely(numEditText.getText().toString()) + 1;
                if (iconClickListener != null)
                {
                    iconClickListener.onAdd(num);
                }

                numEditText.setText("" + num);
            }
        });

        subButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener gets the raw decremented value, which can be 0 or negative. For
                // example, text "0" sends -1 to onSubtract while the field is set to "0".
                int num = CommonUtils.parseIntSafely(numEditText.getText().toString()) - 1;
                if (iconClickListener != null)
                {
                    iconClickListener.onSubtract(num);
                }

                // Clamps only what is displayed: any result below 1, including 0, is shown as "0".
                if (num < 1)
                {
                    numEditText.setText("0");
                } else
                    numEditText.setText("" + num);
            }
        });
    }

    /**
     * 设置文本框内容，添加可点事件
     *
     * @param text
     * @param focus true 允许编辑 false不允编辑
     */
    public void setupEdittext(String text, boolean focus)
    {
        numEditText.setText(text);
        // With focus false the field cannot take keyboard focus. The click listener below is set
        // in either case.
        numEditText.setFocusable(focus);
        numEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //自定义一个dialog,显示输入框
                EditTextDialog
                    .Builder builder = new EditTextDialog.Builder(getContext());
                        // The dialog starts from the current parsed value and accepts digits only,
                        // at most six of them, so a confirmed value always fits in an int.
                        builder.setTitle("输入数量")
                        .setHint("请输入数量")
                        .setMessage("" + getEdittextValue())
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setMaxLength(6)
                        .setPositiveButton("确定", new EditTextDialog.Builder.OnConfirmListener()
                        {
                            @Override
                            public void onConfirmClick(
                                EditTextDialog dialog
                                , String value)
                            {
                                // The dialog is dismissed whatever the value. The field and
                                // listener are updated only if a listener is set, and a typed
                                // value always arrives through onAdd, even when it is smaller than
                                // before.
                                dialog.dismiss();
                                if (iconClickListener != null)
                                {
                                    int num = CommonUtils.parseIntSafely(value);
                                    setEdittext("" + num);
                                    iconClickListener.onAdd(num);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
    }


    public int getEdittextValue()
    {
        // Trims before parsing, so surrounding spaces do not affect the result; the button
        // handlers parse the untrimmed text.
        return CommonUtils.parseIntSafely(numEditText.getText().toString().trim());
    }

    public void setEdittext(String content)
    {
        numEditText.setText(content);
        invalidate();
    }


    public void setOnIconClickListener(OnIconClickListener listener)
    {
        this.iconClickListener = listener;
    }
}
