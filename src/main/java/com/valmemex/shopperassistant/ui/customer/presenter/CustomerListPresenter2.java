/*
 * Fetches customer lists for the customer-filter screen in two ways: a search by free text, and a
 * list by grade plus search text. Both subscribe through HttpUtil with a ProgressSubscriber tied
 * to the activity's lifecycle subject. On success both pass the result's customer list to
 * CustomerFilterView.showCustomers. On error both pass null after the base error handling, and
 * only when a view is still attached.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.view.CustomerFilterView;

public class CustomerListPresenter2 extends BasePresenter<CustomerFilterView> {
    private AppBaseActivity activity;

    public CustomerListPresenter2(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Always shows a progress indicator. The shop id is added to the query as a String.
     */
    public void searchCustomers(String searchCondition) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().searchCustomer("index.php/shop/topapi?method=member.search",
                        searchCondition, AppApplication.getShopBean().getShopId() + "")
                , new ProgressSubscriber<CustomerResult>(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // null marks a failed search, unlike an empty list from a search with no
                        // matches.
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
     * Same endpoint and handling as the search above, but with the grade id and an optional
     * progress indicator. gradeId is final yet is used only to build the request.
     */
    public void loadCustomers(boolean showProgress, final String gradeId, String searchCondition) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().
                        getCustomerListNoFilter("index.php/shop/topapi?method=member.grade",
                                AppApplication.getShopBean().getShopId() + "", gradeId, searchCondition)
                , new ProgressSubscriber<CustomerResult>(activity, showProgress) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (getView() != null)
                            getView().showCustomers(null);
                    }

                    @Override
                    protected void _onNext(CustomerResult result) {
                        handleResult(result);
                    }

                    // Unwraps the customer list from the response. A response object that is null
                    // at this point would cause a NullPointerException before the view check.
                    protected void handleResult(CustomerResult result) {
                        if (getView() != null)
                            getView().showCustomers(result.getCustomerList());
                    }
                }
                , activity.getLifeCycleSubject());
    }
}
