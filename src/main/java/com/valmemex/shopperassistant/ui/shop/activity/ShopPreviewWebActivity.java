/*
 * Shows the shop preview page under a titled toolbar. It loads the address passed in the URL
 * intent extra and uses no presenter.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.text.TextUtils;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;

/**
 * @des: 店铺预览
 */
public class ShopPreviewWebActivity extends BaseWebActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        titleView.setText("店铺预览");
        String url = getIntent().getStringExtra("URL");
        // With no URL the WebView stays empty. No JavaScript bridge is added here, unlike the
        // statistics and performance pages.
        if (!TextUtils.isEmpty(url)) {
            wvDetail.loadUrl(url);
        }
    }

}
