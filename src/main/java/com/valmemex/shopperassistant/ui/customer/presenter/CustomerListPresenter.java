/*
 * Fetches the shop's customer list with date and search filters and deletes single customers,
 * passing each outcome to the attached view. Each request runs through HttpUtil with the
 * activity's lifecycle subject and a ProgressSubscriber, whose callbacks forward either the data
 * or a failure flag.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.view.CustomerPageView;

public class CustomerListPresenter extends BasePresenter<CustomerPageView> {

    private AppBaseActivity activity;

    public CustomerListPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * position is not sent to the server; it is carried into the callbacks so the view knows which
     * row the delete result belongs to.
     */
    public void deleteCustomer(String id, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteCustomer("index.php/shop/topapi?method=member.deluser", id),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object data) {
                        if(getView() != null) getView().onPageLoaded(true, position);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // The same onPageLoaded callback reports both outcomes, passing false
                        // after the base error handling.
                        if(getView() != null) getView().onPageLoaded(false, position);
                    }
                }, activity.getLifeCycleSubject());
    }

    public void loadCustomerList(boolean showProgress, String startDate, String endDate, String bean, String searchValue, String searchText) {
        // The filter values go to the server unchanged; only the shop id is added, taken from the
        // current shop bean.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCustomerList("index.php/shop/topapi?method=member.grade", startDate, endDate, bean, "" + AppApplication.getShopBean().getShopId(), searchValue, searchText),
                new ProgressSubscriber<CustomerResult>(activity, showProgress) {
                    @Override
                    protected void _onNext(CustomerResult data) {
                        if(getView() != null) getView().showCustomers(data.getCustomerList());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // A null list marks a failed load for the view.
                        if(getView() != null) getView().showCustomers(null);
                    }
                }, activity.getLifeCycleSubject());
    }
}
