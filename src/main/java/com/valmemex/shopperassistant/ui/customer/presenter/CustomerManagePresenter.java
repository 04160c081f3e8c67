/*
 * Runs the customer-management screen's server calls: a text search over the shop's customers and
 * the deletion of one customer by id. Both subscribe through HttpUtil with a ProgressSubscriber
 * that shows progress and follows the activity's lifecycle subject. Results go to
 * CustomerPagedView only while a view is attached. The search reports a list or null. The delete
 * reports success or failure together with the page count the caller passed in.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.view.CustomerPagedView;

public class CustomerManagePresenter extends BasePresenter<CustomerPagedView> {
    private AppBaseActivity activity;

    public CustomerManagePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void searchCustomers(String searchCondition) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().searchCustomer("index.php/shop/topapi?method=member.search",
                        searchCondition, AppApplication.getShopBean().getShopId() + "")
                , new ProgressSubscriber<CustomerResult>(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        // After the base error handling the view receives null, so it can tell a
                        // failed search from one that found no customers.
                        super._onError(message);
                        if (getView() != null)
                            getView().showCustomers(null);
                    }

                    @Override
                    protected void _onNext(CustomerResult result) {
                        handleResult(result);
                    }

                    protected void handleResult(CustomerResult result) {
                        if (getView() != null)
                            getView().showCustomers(result.getCustomerList());
                    }
                }
                , activity.getLifeCycleSubject());
    }

    /**
     * countPage is not sent to the server. It is passed back unchanged in onPageLoaded on both
     * success and error, so the view knows which page state to restore or reload.
     */
    public void deleteCustomer(String id, final int countPage) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().deleteCustomer("index.php/shop/topapi?method=member.deluser",
                        id)
                , new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // false marks a failed delete. Success calls the same method with true.
                        if (getView() != null)
                            getView().onPageLoaded(false, countPage);
                    }

                    @Override
                    protected void _onNext(Object object) {
                        if (getView() != null)
                            getView().onPageLoaded(true, countPage);
                    }
                }
                , activity.getLifeCycleSubject());
    }

}
