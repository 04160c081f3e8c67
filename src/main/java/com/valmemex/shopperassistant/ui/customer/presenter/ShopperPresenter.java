/*
 * Loads the shop's clerk roles and creates or updates a clerk record, reporting results to the
 * attached view. saveShopper picks the endpoint from its create flag. Both branches send the same
 * parameter map and report success or failure the same way.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.ui.customer.view.ClerkLevelView;

import java.util.Map;

public class ShopperPresenter extends BasePresenter<ClerkLevelView> {

    private AppBaseActivity activity;

    public ShopperPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only success reaches the view here; on error the view is not called, so it never receives a
     * null list.
     */
    public void loadRoles(boolean showProgress) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRoleList("index.php/shop/topapi?method=shop.shoperrolelist", "" + AppApplication.getShopBean().getShopId()),
                new ProgressSubscriber<ClerkLevelBeanResult>(activity, showProgress) {
                    @Override
                    protected void _onNext(ClerkLevelBeanResult data) {
                        // Only the role list inside the result is passed on.
                        if(getView() != null) getView().showClerkLevels(data.getClerkLevelBeanList());
                    }
                }, activity.getLifeCycleSubject());
    }

    public void saveShopper(boolean create, Map<String, String> params) {
        // true sends params to the create endpoint with an extra "v2" argument; false sends them
        // to the update endpoint without it.
        if(create) {
            HttpUtil.getInstance().toSubscribe(Api.getDefault().createShopper("index.php/shop/topapi?method=shop.createshoper", params, "v2"),
                    new ProgressSubscriber<Object>(activity, true) {
                        @Override
                        protected void _onNext(Object data) {
                            // showLoading(true) marks a saved record; the error path below passes
                            // false after the base handling.
                            if(getView() != null) getView().showLoading(true);
                        }

                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                            if(getView() != null) getView().showLoading(false);
                        }
                    }, activity.getLifeCycleSubject());
        }else {
            HttpUtil.getInstance().toSubscribe(Api.getDefault().updateShopper("index.php/shop/topapi?method=shop.updateshoper", params),
                    new ProgressSubscriber<Object>(activity, true) {
                        @Override
                        protected void _onNext(Object data) {
                            // Same reporting as the create branch, so the view cannot tell from
                            // the callback which branch ran.
                            if(getView() != null) getView().showLoading(true);
                        }

                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                            if(getView() != null) getView().showLoading(false);
                        }
                    }, activity.getLifeCycleSubject());
        }
    }
}
