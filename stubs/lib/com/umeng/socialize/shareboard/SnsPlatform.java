// Stand-in for Umeng share (com.umeng.socialize), not the real library: nothing is sent to a platform.
package com.umeng.socialize.shareboard;

/** One entry of the share board. */
public class SnsPlatform {
    public String mShowWord;
}
