/*
 * Sends the server requests for customer groups of the current shop: listing groups, updating a
 * record from a key-value map, and deleting a record by user id. Every request subscribes through
 * HttpUtil with a ProgressSubscriber bound to the activity's lifecycle subject. Each result
 * reaches the GroupSelectView only after a check that a view is attached. The list call passes
 * null on failure so the view can tell an error from an empty list.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;
import com.valmemex.shopperassistant.ui.customer.view.GroupSelectView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.Map;

public class CustomerGroupPresenter2 extends BasePresenter<GroupSelectView> {
    private AppBaseActivity activity;

    public CustomerGroupPresenter2(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * showProgress chooses whether the ProgressSubscriber shows a progress indicator for this
     * load.
     */
    public void loadGroups(boolean showProgress) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().getGroupList("index.php/shop/topapi?method=user.member.userGroup",
                        AppApplication.getShopBean().getShopId() + "")
                , new ProgressSubscriber<GroupBeanResult>(activity, showProgress) {
                    @Override
                    protected void _onError(String message) {
                        // The base error handling runs first, then the view gets null to mark the
                        // failure.
                        super._onError(message);
                        if (getView() != null)
                            getView().showGroups(null);
                    }

                    @Override
                    protected void _onNext(GroupBeanResult bean) {
                        handleResult(bean);
                    }

                    protected void handleResult(GroupBeanResult bean) {
                        if (getView() != null)
                            getView().showGroups(bean.getGroupBeanList());
                    }
                }
                , activity.getLifeCycleSubject());
    }

    /**
     * The map is sent to the edit endpoint as given, with no shop id added here. Success is
     * reported as showLoading(true), and the view check goes through ObjectUtils.isNotEmpty
     * instead of a plain null test.
     */
    public void updateGroup(Map<String, String> map) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().editGroup("index.php/shop/topapi?method=member.update",
                        map)
                , new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object result) {
                        if (ObjectUtils.isNotEmpty(getView()))
                            getView().showLoading(true);
                    }
                }
                , activity.getLifeCycleSubject());
    }

    /**
     * The position is not sent to the server. It is captured only so that, after a successful
     * delete, the view is told which entry to act on through selectGroup(position).
     */
    public void deleteGroup(int position, String userId) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().deleteGroup("index.php/shop/topapi?method=member.delete",
                        userId)
                , new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object object) {
                        if (getView() != null)
                            getView().selectGroup(position);
                    }
                }
                , activity.getLifeCycleSubject());
    }
}
