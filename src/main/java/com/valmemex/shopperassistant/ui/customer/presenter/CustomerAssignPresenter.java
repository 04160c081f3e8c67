/*
 * Sends the server requests for the customer-assign screen: one lists a shop's customers filtered
 * by grade and search text, and one assigns a customer to a grade. Each call subscribes through
 * HttpUtil with a ProgressSubscriber tied to the activity's lifecycle subject. Results go to the
 * attached CustomerSearchView only while getView() is non-null, so a late response after the view
 * detaches is dropped.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.ui.customer.view.CustomerSearchView;

public class CustomerAssignPresenter extends BasePresenter<CustomerSearchView> {
    /**
     * Supplies the progress dialog context and the lifecycle subject for every request.
     */
    private AppBaseActivity activity;

    public CustomerAssignPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void loadCustomers(boolean showProgress, String gradeId, String searchCondition) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().
                        getCustomerListNoFilter("index.php/shop/topapi?method=member.grade",
                                AppApplication.getShopBean().getShopId() + "", gradeId, searchCondition)
                , new ProgressSubscriber<CustomerResult>(activity, showProgress) {
                    @Override
                    protected void _onError(String message) {
                        // The base class handles the error message first. The view then gets null,
                        // which it can tell apart from an empty customer list.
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
     * The API receives gradeId before userId, the reverse of this method's parameter order. Only
     * success reaches the view, as showLoading(true). Failures are handled only by
     * ProgressSubscriber's default error handling.
     */
    public void assignCustomer(String userId, String gradeId) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().
                        assignCustomer("index.php/shop/topapi?method=member.assign",
                                AppApplication.getShopBean().getShopId() + "", gradeId, userId)
                , new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object object) {
                        if (getView() != null)
                            getView().showLoading(true);
                    }
                }
                , activity.getLifeCycleSubject());
    }
}
