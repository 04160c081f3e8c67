/*
 * Creates a missing directory together with its parents; a null or existing directory is left
 * alone.
 */
package com.valmemex.shopperassistant.utils;

import java.io.File;

/**
 * 目录工具
 */
public class DirectoryUtils {

    /**
     * 目录不存在时创建
     */
    public static void prepare(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
