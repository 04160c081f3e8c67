/*
 * Fetches the details of one delivery order by its code from cloud.deliveryInfo and passes the
 * resulting bean to OutStorageOfflineView, through a ProgressSubscriber tied to the activity and
 * its lifecycle subject.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageOfflineInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.OutStorageOfflineView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class OutStorageInfoPresenter extends BasePresenter<OutStorageOfflineView> {
    private AppBaseActivity activity;
    public OutStorageInfoPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    private static final String TAG = OutStorageInfoPresenter.class.getSimpleName();

    /**
     * Only the success path is overridden, so on failure the view gets no callback and
     * ProgressSubscriber's own error handling runs.
     */
    public void loadOfflineInfo(String outStorageCode) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOutStorageOfflineInfo("index.php/shop/topapi?method=cloud.deliveryInfo", outStorageCode), new ProgressSubscriber(activity, true) {
            @Override
            protected void _onNext(Object o) {
                handleResult((OutStorageOfflineInfoBean) o);
            }

            // The bean is handed over whole, and only while a view is attached.
            protected void handleResult(OutStorageOfflineInfoBean o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().showOfflineInfo(o);
                }
            }
        }, activity.getLifeCycleSubject());
    }
}
