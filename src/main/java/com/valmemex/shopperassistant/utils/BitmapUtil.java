/*
 * Shrinks image files into JPEG copies. compressImage first reads only the bounds to choose a
 * power-of-two sample size, then decodes at that size. It lowers the JPEG quality in steps of 10
 * until the bytes fit under maxKb, and writes them to a new temp file in the compress cache
 * directory. saveCompressedBitmap writes a given bitmap at a fixed quality.
 */
package com.valmemex.shopperassistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 把图片压到 maxKb 以内，返回压缩后副本的路径；无法解码时返回原路径
     */
    public static String compressImage(String srcPath, int maxKb) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until both sides fit. For 4000x3000, 4000/2 = 2000 is still over
        // 1280, and 4000/4 = 1000 fits, so the sample is 4.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An undecodable file falls back to the source path, as does a missing cache directory or
        // a failed write.
        if (bitmap == null) {
            return srcPath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80, … down to 10 and stops there even if the result is still over
        // maxKb. Integer division means anything under 1024 bytes counts as 0 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap can be recycled here because the encoded bytes are already held in out.
        bitmap.recycle();
        File dir = FileUtils.getCacheDirectory("compress");
        if (dir == null) {
            return srcPath;
        }
        FileOutputStream fos = null;
        try {
            // createTempFile picks a unique name, so successive compressions never overwrite each
            // other.
            File target = File.createTempFile("compress_", ".jpg", dir);
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 以 JPEG 质量 quality 保存到 path
     */
    public static boolean saveCompressedBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Returns compress's own result; a null bitmap or a failed open gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
