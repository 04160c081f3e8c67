/*
 * Runs three order requests for a detail screen, each through HttpUtil with a ProgressSubscriber
 * bound to the activity lifecycle, and reports results to the attached OrderInfoCallback.
 * shipOrder and cancelOrder always show progress and report only success. loadOrderInfo lets the
 * caller choose whether to show progress and delivers the OrderInfoBean. On failure none of the
 * three calls the view; errors go only to ProgressSubscriber's own handling.
 */
package com.valmemex.shopperassistant.ui.deliver.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;
import com.valmemex.shopperassistant.ui.deliver.view.OrderInfoCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class OrderDetailPresenter extends BasePresenter<OrderInfoCallback> {
    private final AppBaseActivity activity;

    public OrderDetailPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the self-ship endpoint with version "v2"; only success reaches the view, so
     * onOrderActionResult is only ever called with true from here.
     */
    public void shipOrder(String orderId) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().selfShip("index.php/shop/topapi?method=trade.since", orderId, "v2"),
                new ProgressSubscriber(activity,true) {
                    @Override
                    protected void _onNext(Object o) {
                        if(ObjectUtils.isNotEmpty(getView()))
                            getView().onOrderActionResult(true);
                    }
                }, activity.getLifeCycleSubject());
    }

    public void cancelOrder(String orderId, String reason) {
        // The shop id comes from the application's shop bean and is turned into a string by
        // concatenation before being sent with the order id and reason.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelOrder("index.php/shop/topapi?method=trade.closeTrade", AppApplication.getShopBean().getShopId() + "",
                            orderId, reason), new ProgressSubscriber(activity,true){
                        @Override
                        protected void _onNext(Object o) {
                            if(ObjectUtils.isNotEmpty(getView()))
                                getView().onOrderCancelled();
                        }
                    }, activity.getLifeCycleSubject());
    }

    public void loadOrderInfo(boolean showProgress, String orderId) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOrderInfo("index.php/shop/topapi?method=trade.tradeInfo", orderId, "v2"), new ProgressSubscriber(activity, showProgress) {
            @Override
            protected void _onNext(Object o) {
                handleOrderInfo((OrderInfoBean) o);
            }

            @Override
            protected void _onError(String message) {
                // Only delegates to the base handling, so the view gets no callback when loading
                // fails.
                super._onError(message);
            }

            protected void handleOrderInfo(OrderInfoBean bean) {
                if(ObjectUtils.isNotEmpty(getView()))
                    getView().onOrderInfoLoaded(bean);
            }
        }, activity.getLifeCycleSubject());
    }

}
