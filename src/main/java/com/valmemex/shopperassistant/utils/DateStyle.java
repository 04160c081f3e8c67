/*
 * Lists the SimpleDateFormat patterns that DateUtil accepts; getValue returns the pattern string
 * that is handed to the formatter.
 */
package com.valmemex.shopperassistant.utils;

/**
 * 日期格式
 */
public enum DateStyle {
    YYYY_MM("yyyy-MM"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    MM_DD("MM-dd"),
    HH_MM("HH:mm");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
