/*
 * Loads and deletes the current shop's clerks over HTTP and reports each outcome to the attached
 * ClerkCallback view. Both requests are bound to the owning activity's lifecycle subject, and each
 * result is delivered only while getView() returns a view.
 */
package com.valmemex.shopperassistant.ui.center.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;
import com.valmemex.shopperassistant.ui.center.callback.ClerkCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.Map;

/**
 * 类描述：业务员列表 接口
 */

public class ClerkPresenter extends BasePresenter<ClerkCallback> {

    private AppBaseActivity activity;

    public ClerkPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * needLoad is passed to ProgressSubscriber as its second argument; the shop id comes from
     * AppApplication.getShopBean(), so a shop must be selected before this is called.
     */
    public void loadClerks(boolean needLoad) {

        HttpUtil.getInstance().toSubscribe(Api.getDefault().getClerkList("index.php/shop/topapi?method=shop.shoper", AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<ClerkBeanResult>(activity, needLoad) {

            @Override
            protected void _onNext(ClerkBeanResult clerkBeanResult) {
                showClerks(clerkBeanResult);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (getView() != null) {
                    // A failed load hands the view null; the success path passes whatever list the
                    // result holds.
                    getView().onClerksLoaded(null);
                }
            }

            protected void showClerks(ClerkBeanResult clerkBeanResult) {
                if (getView() != null) {
                    getView().onClerksLoaded(clerkBeanResult.getClerkBeanList());
                }
            }

        }, activity.getLifeCycleSubject());

    }

    /**
     * Deletion has no error override and reports only success, passing true together with the
     * position it was given.
     */
    public void deleteClerk(Map<String, String> params, int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteClerk("index.php/shop/topapi?method=shop.delShoper", params), new ProgressSubscriber<Object>(activity, true) {

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onFetched(true, position);
                }
            }

        }, activity.getLifeCycleSubject());
    }

}
