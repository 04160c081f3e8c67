/*
 * Builds an intent for the system image-crop action and records where the cropped JPEG will be
 * written. Call prepareCropIntent first. getCropIntent and getImagePath then return the intent and
 * output path it stored in static fields, and the next prepareCropIntent call overwrites both.
 */
package com.valmemex.shopperassistant.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统裁剪（com.android.camera.action.CROP）：准备裁剪 Intent 并记住输出文件
 */
public class GetPicture {

    private static Intent cropIntent;
    private static String imagePath;

    public static void prepareCropIntent(Activity activity, String srcPath) {
        // Uses the activity's own cache directory when FileUtils returns none.
        File dir = FileUtils.getCacheDirectory("crop");
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The millisecond timestamp in the name keeps each crop output apart from earlier ones.
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        imagePath = output.getAbsolutePath();

        // The source and output files both go through FileProvider. This authority must therefore
        // match a provider declared by the app, and both files must lie in paths that provider
        // exposes.
        String authority = activity.getPackageName() + ".fileprovider";
        Uri outputUri = FileProvider.getUriForFile(activity, authority, output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProvider.getUriForFile(activity, authority, new File(srcPath)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The output URI is also set as clip data so that the read and write grant flags cover it,
        // not only the source data URI.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", outputUri);
        cropIntent = intent;
    }

    public static Intent getCropIntent() {
        return cropIntent;
    }

    /**
     * 裁剪结果文件的路径
     */
    public static String getImagePath() {
        return imagePath;
    }
}
