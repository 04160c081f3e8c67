// Stand-in for Umeng share (com.umeng.socialize), not the real library: nothing is sent to a platform.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a bitmap or an image URL. */
public class UMImage extends BaseMediaObject {
    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }
}
