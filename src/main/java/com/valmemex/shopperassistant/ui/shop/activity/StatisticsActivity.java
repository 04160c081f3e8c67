/*
 * Shows a statistics web page from the URL intent extra, full screen without the base toolbar, and
 * always fetches it without the cache. The page gets a BRIDGE object it can call to close this
 * activity.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.base.JsTokenBridge;

/**
 * @des: 统计
 */
public class StatisticsActivity extends BaseWebActivity{

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // LOAD_NO_CACHE makes the WebView skip its cache and fetch from the network, so the
        // figures are current. It is set after super.initData so it overrides any cache mode set
        // there.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initListeners() {
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            // The bridge is added before loading so the first page already sees BRIDGE. An empty
            // URL loads nothing and adds no bridge.
            wvDetail.addJavascriptInterface(new JsBridge(wvDetail), "BRIDGE");
            wvDetail.loadUrl(url);
        }
    }

    public class JsBridge extends JsTokenBridge {
        public JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void close() {
            // Posted to the UI thread because JavaScript interface methods are called on a WebView
            // background thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
