/*
 * Requests a single customer record for the current shop and gives it to the attached view, or
 * gives null after a failed request.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerBean;
import com.valmemex.shopperassistant.ui.customer.view.CustomerDetailView;

public class MemberPagePresenter extends BasePresenter<CustomerDetailView> {

    private AppBaseActivity activity;

    public MemberPagePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void loadCustomers(boolean showProgress) {
        // The caller's showProgress flag is handed to ProgressSubscriber unchanged, and the shop
        // id comes from the current shop bean as a string.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCustomer("index.php/shop/topapi?method=member.page", "" + AppApplication.getShopBean().getShopId()),
                new ProgressSubscriber<CustomerBean>(activity, showProgress) {
                    @Override
                    protected void _onNext(CustomerBean data) {
                        if(getView() != null) getView().showCustomer(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // super._onError runs first, then null tells the view there is no customer
                        // to show.
                        if(getView() != null) getView().showCustomer(null);
                    }
                }, activity.getLifeCycleSubject());
    }
}
