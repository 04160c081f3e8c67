/*
 * Loads the detail record of one dispatch storage entry by its id, showing progress, and hands the
 * parsed DispatchStorageInfoBean to the attached DispatchStorageInfoView.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.DispatchStorageInfoView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

/**
 * 描述：调拨入库详情
 */


public class DispatchStorageInfoPresenter extends BasePresenter<DispatchStorageInfoView> {
    private static final String TAG = DispatchStorageInfoPresenter.class.getSimpleName();

    /**
     * Supplies the progress dialog context and binds the request to the activity's lifecycle
     * subject.
     */
    private AppBaseActivity activity;

    public DispatchStorageInfoPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载调拨入库详情
     */
    public void loadDispatchStorageInfo(String dispatchStorageId) {
        // Only success is handled here. Errors fall to ProgressSubscriber's default behaviour, and
        // the view gets no call on failure.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getDispatchStorageInfo("index.php/shop/topapi?method=cloud.transferInfo", dispatchStorageId)
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object o) {
                        DispatchStorageInfoBean resultBean = (DispatchStorageInfoBean) o;
                        handleDispatchStorageInfo(resultBean);
                    }

                    protected void handleDispatchStorageInfo(DispatchStorageInfoBean resultBean) {
                        // The result is delivered only while a view is attached. Otherwise it is
                        // dropped.
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showDispatchStorageInfo(resultBean);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }


}
