/*
 * Bank-card list screen on AppBaseListActivity that supplies only its layout resource,
 * activity_bank_card_list, and returns no presenter. Its data, view, listener and refresh hooks do
 * nothing.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.os.Bundle;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;

public class BankCardListActivity extends AppBaseListActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void refreshData() {

    }
}
