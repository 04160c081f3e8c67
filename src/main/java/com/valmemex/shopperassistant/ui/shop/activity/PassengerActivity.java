/*
 * Web-page screen built on BaseWebActivity. It keeps the base setup, hides the right-hand title
 * view, and loads a fixed page into the web view when listeners are set up.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;

public class PassengerActivity extends BaseWebActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rightView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        if (!TextUtils.isEmpty("http://203.0.113.10:20097/313h5view/")) {
            wvDetail.loadUrl("http://203.0.113.10:20097/313h5view/");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger;
    }
}
