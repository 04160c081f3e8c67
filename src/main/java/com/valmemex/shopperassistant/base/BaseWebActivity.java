package com.valmemex.shopperassistant.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmemex.shopperassistant.R;

/**
 * Base of the H5 screens: the layout holds a WebView with id R.id.wvDetail. Pages open inside the
 * view, the toolbar title takes the page title when the screen set none, and back walks the page
 * history before leaving. Subclasses load their URL in initListeners.
 */
public abstract class BaseWebActivity<P extends BasePresenter> extends AppBaseActivity<P> {

    protected WebView wvDetail;
    protected WebSettings settings;

    @Override
    protected void initData(Bundle savedInstanceState) {
        wvDetail = (WebView) findViewById(R.id.wvDetail);
        settings = wvDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void initViews() {
        wvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (hasToolbar() && titleView != null && TextUtils.isEmpty(titleView.getText())
                        && !TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (wvDetail != null && wvDetail.canGoBack()) {
            wvDetail.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wvDetail != null) {
            wvDetail.destroy();
        }
        super.onDestroy();
    }
}
