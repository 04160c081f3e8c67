// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not the real library.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Up to three linked option columns (NumberPickers) in a dialog; the second column shows
 * options2Items.get(first), the third options3Items.get(first).get(second). Confirming reports the
 * three indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int dividerColor;
        private int textColorCenter;
        private int textColorOut;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Kept for the real library's look; the plain pickers here draw their own dividers. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Kept for the real library's look; the plain pickers here use one text colour. */
        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;
    private NumberPicker picker1, picker2, picker3;
    private AlertDialog dialog;

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = addColumn(columns);
        picker2 = options2Items != null ? addColumn(columns) : null;
        picker3 = options3Items != null ? addColumn(columns) : null;

        fill(picker1, options1Items, option1);
        refreshColumn2(option2, option3);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshColumn2(0, 0);
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshColumn3(0);
                }
            });
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        option1 = picker1.getValue();
                        option2 = picker2 != null ? picker2.getValue() : 0;
                        option3 = picker3 != null ? picker3.getValue() : 0;
                        if (builder.listener != null) {
                            builder.listener.onOptionsSelect(option1, option2, option3, null);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Text colour and size reach the columns only on API 29 and later, where NumberPicker
        // gained setTextColor and setTextSize; the library's own wheels take them at any API
        // level.
        if (Build.VERSION.SDK_INT >= 29) {
            if (builder.textColorCenter != 0) {
                picker.setTextColor(builder.textColorCenter);
            }
            if (builder.contentTextSize > 0) {
                picker.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refreshColumn2(int select2, int select3) {
        if (picker2 == null) {
            return;
        }
        int first = picker1.getValue();
        fill(picker2, first < options2Items.size() ? options2Items.get(first) : null, select2);
        refreshColumn3(select3);
    }

    private void refreshColumn3(int select3) {
        if (picker3 == null) {
            return;
        }
        int first = picker1.getValue();
        int second = picker2 != null ? picker2.getValue() : 0;
        List<T> items = null;
        if (first < options3Items.size() && options3Items.get(first) != null && second < options3Items.get(first).size()) {
            items = options3Items.get(first).get(second);
        }
        fill(picker3, items, select3);
    }

    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] texts;
        if (items == null || items.isEmpty()) {
            texts = new String[]{""};
        } else {
            texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                Object item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item);
            }
        }
        for (int i = 0; i < texts.length; i++) {
            // NumberPicker keeps showing its previous text (a number) for an empty one.
            if (texts[i] == null || texts[i].isEmpty()) {
                texts[i] = " ";
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(selected >= 0 && selected < texts.length ? selected : 0);
    }
}
