/*
 * Tests whether a value counts as empty across null, strings, arrays, collections, maps and the
 * Android sparse containers. isEmpty and isNotEmpty run the same checks in the same order with
 * opposite results. Any new type must be added to both so they stay exact negations.
 */
package com.valmemex.shopperassistant.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {
    /**
     * 判断对象是否为空
     *
     * @param obj 对象
     * @return boolean 为空 true，否则 false
     */
    public static boolean isEmpty(Object obj) {
        if (null == obj) {
            return true;
        } else if (obj instanceof String && (obj.toString().length() == 0)) {
            return true;
        } else if (obj.getClass().isArray() && (Array.getLength(obj) == 0)) {
            return true;
        } else if (obj instanceof Collection<?> && ((Collection<?>) obj).isEmpty()) {
            return true;
        } else if (obj instanceof Map<?, ?> && ((Map<?, ?>) obj).isEmpty()) {
            return true;
        } else if (obj instanceof SparseArray<?> && ((SparseArray<?>) obj).size() == 0) {
            return true;
        } else if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        } else if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
                return true;
        }
        return false;
    }

    /**
     * 是否不是空对象
     *
     * @param obj 对象
     * @return boolean 不为空 true，否则 false
     */
    public static boolean isNotEmpty(Object obj) {
        if (null == obj) {
            return false;
        } else if (obj instanceof String && (obj.toString().length() == 0)) {
            return false;
        } else if (obj.getClass().isArray() && (Array.getLength(obj) == 0)) {
            return false;
        } else if (obj instanceof Collection<?> && ((Collection<?>) obj).isEmpty()) {
            return false;
        } else if (obj instanceof Map<?, ?> && ((Map<?, ?>) obj).isEmpty()) {
            return false;
        } else if (obj instanceof SparseArray<?> && ((SparseArray<?>) obj).size() == 0) {
            return false;
        } else if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return false;
        } else if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
                return false;
        }
        return true;
    }

    /**
     * Same test as isEmpty.
     */
    public static boolean isEmpty2(Object obj) {
        return isEmpty(obj);
    }
}
