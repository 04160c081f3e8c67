/*
 * Loads a shop's customer groups and assigns a customer to a group through the shop API. Each
 * request uses the shop id of the current shop bean and reports back to the view only while one is
 * attached.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;
import com.valmemex.shopperassistant.ui.customer.view.GroupListView;

public class CustomerGroupPresenter extends BasePresenter<GroupListView> {

    private AppBaseActivity activity;

    public CustomerGroupPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void assignGroup(String customerId, String groupId) {
        // The shop id is turned into a string by concatenation. The request takes shop id, group
        // id, then customer id, which differs from this method's parameter order.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().assignCustomer("index.php/shop/topapi?method=member.assign", "" + AppApplication.getShopBean().getShopId(), groupId, customerId),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object data) {
                        // Success is signalled with showLoading(true); errors get only
                        // ProgressSubscriber's default handling.
                        if(getView() != null) getView().showLoading(true);
                    }
                }, activity.getLifeCycleSubject());
    }

    public void loadGroups(boolean showProgress) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getGroupList("index.php/shop/topapi?method=user.member.userGroup", "" + AppApplication.getShopBean().getShopId()),
                new ProgressSubscriber<GroupBeanResult>(activity, showProgress) {
                    @Override
                    protected void _onNext(GroupBeanResult data) {
                        if(getView() != null) getView().showGroups(data.getGroupBeanList());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // After the base error handling, a null list tells the view the load
                        // failed.
                        if(getView() != null) getView().showGroups(null);
                    }
                }, activity.getLifeCycleSubject());
    }
}
