// Stand-in for Umeng share (com.umeng.socialize), not the real library: nothing is sent to a platform.
package com.umeng.socialize.media;

/** A web link to share. */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }
}
