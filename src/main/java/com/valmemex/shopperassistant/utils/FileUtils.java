/*
 * Resolves a file or content Uri to a File on disk, and picks a per-app cache directory, creating
 * it if needed. For the file scheme, getFileFromUri matches the decoded path against the
 * MediaStore images table. For the content scheme it reads the _data column, and any other scheme
 * gives null. getCacheDirectory prefers external cache when storage is mounted and otherwise uses
 * internal cache.
 */
package com.valmemex.shopperassistant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.MessageFormat;

/**
 * 获取文件的绝对路径
 */

public class FileUtils {
    public static File getFileFromUri(Uri uri, Context context) {
        String path = null;
        // The percent-encoded path is decoded before it is used as the selection argument, so it
        // can match the plain path MediaStore stores.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (_data=?) so the path is bound as an argument rather than
                // spliced into the query text.
                buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=")
                    .append("?")
                    .append(")");
                Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA},
                    buff.toString(), new String[] {path}, null);
                int index = 0;
                int dataIdx = 0;

                // If several rows match, the last one wins for both path and index; with no match,
                // the decoded path from the Uri is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // set DATA value
                    path = cur.getString(dataIdx);
                }

                cur.close();
                // index holds the matched row's _ID; the content Uri built from it is only
                // printed.
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // A file Uri whose encoded path is null falls through to the final return null.
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content Uri, null is returned when the provider gives no cursor, no row or no
            // _data column.
            String[] proj = {"_data"};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int columnIndex = 0;

            if (cursor != null && cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            return path != null ? new File(path) : null;
        }
        return null;
    }

    /**
     * Example: with storage mounted and an external cache dir of /sdcard/Android/data/pkg/cache,
     * filePath img gives that dir plus /img. If getExternalCacheDir returns null, the same layout
     * is built by hand under the external storage root. Returns null if the directory neither
     * exists nor can be created.
     */
    public static File getCacheDirectory(String filePath) {
        File dirFile;

        if (isSdCardMounted()) {
            File cacheDir = CommonUtils.getAppContext().getExternalCacheDir();
            if (cacheDir == null) {
                String packageName = CommonUtils.getAppContext().getPackageName();
                dirFile = new File(Environment.getExternalStorageDirectory(), MessageFormat.format("Android/data/{0}/cache/{1}", packageName, filePath));
            } else {
                dirFile = new File(cacheDir, filePath);
            }
        } else {
            dirFile = new File(CommonUtils.getAppContext().getCacheDir(), filePath);
        }
        if (dirFile.exists() || dirFile.mkdirs()) {
            return dirFile;
        } else {
            return null;
        }
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports false.
     */
    public static Boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }
}
