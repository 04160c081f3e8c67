/*
 * Shows two choices after the register flow, and each one replaces this screen. One button opens
 * shop selection and the other opens shop creation, and finish() follows each start so Back does
 * not return here. The screen uses no presenter and needs no data or listener setup; it also turns
 * off the base class's status bar tint and toolbar hooks.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;

public class CreateShopResultActivity extends AppBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_shop_result;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Both ids are routed here through ButterKnife, and any other id falls through the switch with
     * no effect. Calling finish() right after startActivity drops this screen from the back stack.
     */
    @OnClick({R.id.selectShop, R.id.createShop})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.selectShop:
                startActivity(new Intent(CreateShopResultActivity.this, SelectShopActivity.class));
                finish();
                break;
            case R.id.createShop:
                startActivity(new Intent(CreateShopResultActivity.this, CreateShopActivity.class));
                finish();
                break;
        }
    }
}
