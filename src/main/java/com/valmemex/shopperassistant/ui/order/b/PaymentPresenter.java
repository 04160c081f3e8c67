/*
 * Fetches the available payment methods and submits a collected payment, reporting each outcome to
 * a PayWayView. Both calls go through HttpUtil with a ProgressSubscriber that always shows
 * progress and is bound to the activity's lifecycle subject. Each reaches the view only when one
 * is attached at response time.
 */
package com.valmemex.shopperassistant.ui.order.b;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.PayWayBean;
import com.valmemex.shopperassistant.ui.order.view.PayWayView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class PaymentPresenter extends BasePresenter<PayWayView> {

    private final AppBaseActivity activity;

    public PaymentPresenter(AppBaseActivity activity) {

        this.activity = activity;
    }

    /**
     * The data string is sent exactly as given, with the current shop id and version "v2". Any
     * successful response, whatever its content, makes the view show showCollectResult(true). This
     * method never passes false; failures are left to ProgressSubscriber's own error handling.
     */
    public void submitPayment(String data) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadCollectResult(
                "index.php/shop/topapi?method=trade.billingPay",
                data, AppApplication.getShopBean().getShopId() + "", "v2")
                , new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object s) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showCollectResult(true);
                        }
                    }
                }, activity.getLifeCycleSubject());

    }

    /**
     * Unlike submitPayment, this request carries no shop id, only the version "v2".
     */
    public void loadPayWays() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getPayWayList(
                "index.php/shop/topapi?method=trade.payment", "v2")
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object o) {
                        handlePayWays((PayWayBean) o);
                    }

                    // The untyped response is cast to PayWayBean in _onNext before it is handed
                    // over.
                    protected void handlePayWays(PayWayBean payWays) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showPayWays(payWays);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
