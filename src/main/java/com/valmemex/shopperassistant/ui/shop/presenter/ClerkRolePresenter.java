/*
 * Loads a shop's clerk roles and deletes a single role over HTTP, and hands each result to the
 * attached ClerkLevelView. Both requests go through HttpUtil.toSubscribe with a ProgressSubscriber
 * built on the constructor's activity, and both pass that activity's lifecycle subject. A callback
 * reaches the view only when getView() is non-empty.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.ClerkLevelView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.Map;

public class ClerkRolePresenter extends BasePresenter<ClerkLevelView> {
    private static final String TAG = ClerkRolePresenter.class.getSimpleName();
    /**
     * Supplies the progress context and the lifecycle subject for both requests, and both public
     * methods dereference it, so it must be non-null.
     */
    private AppBaseActivity activity;

    public ClerkRolePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * position is handed back unchanged on success, so the view can drop that row.
     */
    public void deleteClerk(Map<String, String> params, int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteClerk("index.php/shop/topapi?method=shop.delRole", params),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object t) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // Only success reaches the view, because _onError is not overridden
                            // here, so this presenter never calls onLevelDeleted with false.
                            getView().onLevelDeleted(true, position);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 加载角色
     */
    public void loadClerkRoles(boolean showProgress) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getRoleList("index.php/shop/topapi?method=shop.shoperrolelist",
                                AppApplication.getInstance().getShopId() + ""),
                new ProgressSubscriber(activity, showProgress) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // On failure the view gets an empty ClerkLevelBeanResult rather than
                            // null, through the same showClerkLevel call that success uses.
                            getView().showClerkLevel(new ClerkLevelBeanResult());
                        }
                    }

                    @Override
                    protected void _onNext(Object object) {
                        // The cast assumes getRoleList emits a ClerkLevelBeanResult, and any other
                        // type throws ClassCastException here.
                        handleClerkLevel((ClerkLevelBeanResult) object);
                    }

                    protected void handleClerkLevel(ClerkLevelBeanResult infoBeen) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showClerkLevel(infoBeen);
                        }

                    }
                }, activity.getLifeCycleSubject());
    }
}
