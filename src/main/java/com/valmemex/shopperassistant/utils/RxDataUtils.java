/*
 * Rounds a numeric string half-up to scale decimals and returns it without exponent notation.
 * formatPrice and formatAmount make the same call.
 */
package com.valmemex.shopperassistant.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化：保留 scale 位小数（四舍五入）
 */
public class RxDataUtils {

    public static String formatDecimal(String number, int scale) {
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (Exception e) {
            // Null or unparsable text counts as zero, so "abc" with scale 2 gives "0.00".
            value = BigDecimal.ZERO;
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatPrice(String number, int scale) {
        return formatDecimal(number, scale);
    }

    public static String formatAmount(String number, int scale) {
        return formatDecimal(number, scale);
    }
}
