// Stand-in for Umeng push (com.umeng.message), not the real library: no push service is reached.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
