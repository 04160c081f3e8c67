// Stand-in for Umeng share (com.umeng.socialize), not the real library: nothing is sent to a platform.
package com.umeng.socialize.media;

/** Something shared: a title, a thumbnail and a description. */
public abstract class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public abstract String toUrl();
}
