// Stand-in for Umeng push (com.umeng.message), not the real library: no push service is reached.
package com.umeng.message;

public class UTrack {
    /** Result of an alias call. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
