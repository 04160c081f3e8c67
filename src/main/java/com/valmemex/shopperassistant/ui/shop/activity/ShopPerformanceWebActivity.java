/*
 * Shows the page whose address arrives in the URL intent extra, full screen without the base
 * toolbar. It gives that page a JavaScript object named BRIDGE, and the page can call close on it
 * to end this activity.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.base.JsTokenBridge;

/**
 * @des: 经营绩效
 */
public class ShopPerformanceWebActivity extends BaseWebActivity {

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
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        // A missing or empty URL leaves the WebView unloaded and adds no bridge.
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            // The interface is added before loadUrl because a WebView only exposes an interface to
            // pages loaded after it was added.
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
            // JavaScript interface methods run on a WebView background thread, so finish is posted
            // to the UI thread through the view.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
