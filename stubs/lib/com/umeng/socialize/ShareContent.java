// Stand-in for Umeng share (com.umeng.socialize), not the real library: nothing is sent to a platform.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

/** What a ShareAction carries. */
public class ShareContent {
    public String mText;
    public BaseMediaObject mMedia;
}
