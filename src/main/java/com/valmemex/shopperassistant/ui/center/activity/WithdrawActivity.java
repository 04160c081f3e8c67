/*
 * Shows a withdraw screen titled "提现" with no presenter, where a tap on the selectBankcard row
 * opens BankCardListActivity. initViews depends on selectBankcard already being bound, and
 * initListeners does nothing.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;

public class WithdrawActivity extends AppBaseActivity {

    @BindView(R.id.selectBankcard)
    RelativeLayout selectBankcard;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("提现");
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen creates no presenter and does no loading of its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews() {
        selectBankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivity.this, BankCardListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
