/*
 * Rejects amount-field edits that would leave a second decimal point or more than two decimals.
 */
package com.valmemex.shopperassistant.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：小数点后最多两位
 */
public class PointLengthFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // For "12.34" plus '5' the result has three decimals, so returning an empty string drops
        // the input. Returning null keeps it.
        if (point >= 0 && (result.length() - point - 1 > DECIMAL_DIGITS || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
