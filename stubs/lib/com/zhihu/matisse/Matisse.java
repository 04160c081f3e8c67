// Stand-in for Matisse (com.zhihu.matisse), not the real library: it opens the system image picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Matisse.from(activity or fragment).choose(MimeType.ofImage()).maxSelectable(n).forResult(code)
 * opens the picker; obtainResult / obtainPathResult read the picked images from the result intent.
 */
public final class Matisse {
    /** Result extras the real picker fills; read first when present. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }

    /** The picked images' Uris (the result's clip data, else its data Uri). */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> selected = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (selected != null) {
            return selected;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * The picked images as file paths: a file Uri gives its path; a content Uri is copied into the
     * app's cache and gives that copy's path (or the Uri's path if it cannot be read).
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> selected = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (selected != null) {
            return selected;
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            paths.add(toPath(uri));
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("content".equals(uri.getScheme()) && appContext != null) {
            File copy = new File(appContext.getCacheDir(), "matisse_" + System.currentTimeMillis() + "_"
                    + Math.abs(uri.toString().hashCode()) + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return copy.getAbsolutePath();
                }
            } catch (Exception e) {
                copy.delete();
            }
        }
        return uri.getPath();
    }
}
