/*
 * Fetches outbound delivery details for one order and passes them to the attached OrderInfoView,
 * using a ProgressSubscriber that shows progress and the activity's lifecycle subject.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.OrderInfoView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class DeliveryInfoPresenter extends BasePresenter<OrderInfoView> {
    private static final String TAG = DeliveryInfoPresenter.class.getSimpleName();
    private AppBaseActivity activity;

    public DeliveryInfoPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载出库信息
     */
    public void loadDeliveryInfo(String orderId) {
        // The order id is sent as given; errors are left to ProgressSubscriber, so the view is not
        // called on failure.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOutStorageInfo("index.php/shop/topapi?method=cloud.deliveryInfo", orderId),
                new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object t) {
                        // The cast assumes the response is an OrderInfoBean, and the view receives
                        // it only when getView() is non-empty.
                        handleOrderInfo((OrderInfoBean) t);
                    }

                    protected void handleOrderInfo(OrderInfoBean orderInfoBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showOrderInfo(orderInfoBean);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
