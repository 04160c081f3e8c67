/*
 * Creates a member from a map of form fields and loads the shop's member groups, reporting each
 * outcome to the attached view. Both requests pass true to ProgressSubscriber, unlike the other
 * presenters, whose load methods take that flag from the caller.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;
import com.valmemex.shopperassistant.ui.customer.view.GroupResultView;

import java.util.Map;

public class MemberPresenter extends BasePresenter<GroupResultView> {

    private AppBaseActivity activity;

    public MemberPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void addMember(Map<String, String> params) {
        // params is sent as given; this presenter adds no shop id to it.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().createMember("index.php/shop/topapi?method=user.add", params),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object data) {
                        // The view learns the outcome through showLoading: true after success, and
                        // false after the base error handling.
                        if(getView() != null) getView().showLoading(true);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if(getView() != null) getView().showLoading(false);
                    }
                }, activity.getLifeCycleSubject());
    }

    public void loadGroups() {
        // Same endpoint and shop id as CustomerGroupPresenter.loadGroups.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getGroupList("index.php/shop/topapi?method=user.member.userGroup", "" + AppApplication.getShopBean().getShopId()),
                new ProgressSubscriber<GroupBeanResult>(activity, true) {
                    @Override
                    protected void _onNext(GroupBeanResult data) {
                        // The whole GroupBeanResult is passed on, not just its list; null signals
                        // a failed load.
                        if(getView() != null) getView().showGroupResult(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if(getView() != null) getView().showGroupResult(null);
                    }
                }, activity.getLifeCycleSubject());
    }
}
