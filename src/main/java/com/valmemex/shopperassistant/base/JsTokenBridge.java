/*
 * When page script calls getAndroidToken, the login bean's token, name and avatar and the shop id
 * are put into an H5Bean, turned into JSON and passed back by calling the page's setAndroidToken
 * function. If there is no login bean, the page gets no reply at all.
 */
package com.valmemex.shopperassistant.base;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valmemex.shopperassistant.model.bean.common.H5Bean;
import com.valmemex.shopperassistant.utils.JsonUtils;

/**
 * JavaScript bridge that hands the logged-in user's token, shop, name and avatar to the page via
 * setAndroidToken. Screens extend it with their own bridge calls.
 */
public class JsTokenBridge {

    protected WebView webView;

    public JsTokenBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void getAndroidToken() {
        // JavascriptInterface methods run on a WebView background thread. loadUrl has to run on
        // the WebView's own thread, so the work is posted to it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (AppApplication.getLoginBean() != null) {
                    H5Bean bean = new H5Bean();
                    bean.setToken(AppApplication.getLoginBean().getAccessToken());
                    bean.setShopId(AppApplication.getShopBean().getShopId());
                    bean.setUsername(AppApplication.getLoginBean().getName());
                    bean.setAvatar(AppApplication.getLoginBean().getAvatar());
                    String json = JsonUtils.toJson(bean);
                    // Backslashes are doubled first and single quotes escaped second, so the JSON
                    // fits inside the single-quoted JavaScript string. In the other order, the
                    // backslash added before each quote would be doubled too. For example, O'Neil
                    // becomes O\'Neil.
                    String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:setAndroidToken('" + escaped + "')");
                }
            }
        });
    }
}
