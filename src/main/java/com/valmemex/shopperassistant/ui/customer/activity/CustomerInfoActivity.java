/*
 * Shows one member's details. initData reads the userId extra, and initListeners asks the
 * userdetail API method for that member, then fills the four bound text views when the result
 * arrives. There is no presenter, so the request goes straight through HttpUtil and is tied to the
 * activity's lifecycle subject.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class CustomerInfoActivity extends AppBaseActivity{
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    TextView address;

    private  String userId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("会员详情");
        // initListeners sends this value as the member id in the detail request.
        userId=getIntent().getStringExtra("userId");

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter, and its one request is made directly
        // in initListeners.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCustomerInfo("index.php/shop/topapi?method=member.userdetail", userId), new ProgressSubscriber<CustomerResult.Customer>(this,true) {
            @Override
            protected void _onNext(CustomerResult.Customer o) {
                showCustomer(o);
            }

            protected void showCustomer(CustomerResult.Customer customer) {
                name.setText(customer.getName());
                phone.setText(customer.getMobile());
                // An empty area or address shows a placeholder instead of a blank line, while name
                // and mobile are set without a check.
                area.setText(ObjectUtils.isEmpty(customer.getArea())?"暂无信息":customer.getArea());
                address.setText(ObjectUtils.isEmpty(customer.getAddr())?"暂无信息":customer.getAddr());
            }
        }, getLifeCycleSubject());


    }
}
