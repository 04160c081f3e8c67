package com.valmemex.shopperassistant.base;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopListBean;
import com.valmemex.shopperassistant.push.PushClickHandler;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.PreferenceUtil;

/**
 * The application: sets up preferences, the cache store and push, and holds the logged-in user and
 * the selected shop for the whole app.
 */
public class AppApplication extends Application {

    private static final String TAG = "AppApplication";

    /**
     * Development build: enables the server-address setting and debug output.
     */
    public static boolean debug = true;

    public static PushAgent pushAgent;

    private static AppApplication instance;
    private static LoginBean loginBean;
    private static ShopListBean.ShopBean shopBean;
    private static boolean patchLoaded;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceUtil.init(this, PreferenceManager.getDefaultSharedPreferences(this));
        // Restore the login and the shop saved by an earlier run, so screens restored after the
        // process was killed still find them.
        if (!TextUtils.isEmpty(AppPreferences.getLoginData())) {
            loginBean = JsonUtils.fromJson(AppPreferences.getLoginData(), LoginBean.class);
        }
        if (!TextUtils.isEmpty(AppPreferences.getShopData())) {
            shopBean = JsonUtils.fromJson(AppPreferences.getShopData(), ShopListBean.ShopBean.class);
        }
        Hawk.init(this).build();

        pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "push register failed: " + s + " " + s1);
            }
        });
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public Integer getShopId() {
        return shopBean == null ? null : shopBean.getShopId();
    }

    public static ShopListBean.ShopBean getShopBean() {
        return shopBean;
    }

    public static void setShopBean(ShopListBean.ShopBean bean) {
        shopBean = bean;
    }

    public static LoginBean getLoginBean() {
        return loginBean;
    }

    public static void setLoginBean(LoginBean bean) {
        loginBean = bean;
    }

    public static String getAccessToken() {
        return loginBean == null ? null : loginBean.getAccessToken();
    }

    /**
     * True while the demo shop is open: it gets every module whatever the clerk's permissions.
     */
    public static boolean isAdmin() {
        return patchLoaded;
    }

    public static void setPatchLoaded(boolean loaded) {
        patchLoaded = loaded;
    }
}
