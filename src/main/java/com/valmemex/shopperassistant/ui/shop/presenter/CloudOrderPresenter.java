/*
 * Sends cloud entry-order requests for an order id (fetching storage details, cancelling and
 * confirming) and forwards the results to the attached StorageInfoView. Each method builds a call
 * from Api.getDefault(), subscribes it through HttpUtil.toSubscribe with a ProgressSubscriber, and
 * ties the subscription to the activity's lifecycle subject. Every view callback first checks that
 * getView() is not empty, so a response that arrives after the view detaches changes nothing on
 * screen.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.StorageInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.StorageInfoView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class CloudOrderPresenter extends BasePresenter<StorageInfoView> {
    private static final String TAG = CloudOrderPresenter.class.getSimpleName();
    /**
     * Serves as the ProgressSubscriber context and as the lifecycle source, so it must be non-null
     * before any request is made.
     */
    private AppBaseActivity activity;
    public CloudOrderPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     *获取入仓信息
     *@params orderId
     */
    public void loadStorageInfo(String orderId) {
        // The server action is chosen by the method value in the path's query string, and orderId
        // is sent as the request argument; a successful response reaches showStorageInfo
        // unchanged.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getStorageInfo("index.php/shop/topapi?method=cloud.detail.entryOrder", orderId), new ProgressSubscriber<StorageInfoBean>(activity,true) {
            protected void _onNext(StorageInfoBean storageInfoBean) {
                onStorageInfo(storageInfoBean);
            }

            protected void onStorageInfo(StorageInfoBean storageInfoBean) {
                if(ObjectUtils.isNotEmpty(getView())){
                    getView().showStorageInfo(storageInfoBean);
                }
            }
        },activity.getLifeCycleSubject());
    }


    /**
     *取消订单
     *@params orderId
     */
    public void cancelOrder(String orderId){
        // Sends the fixed "RK" code along with orderId. On success the view gets
        // showProgress(true); on error the base handler runs first and then the view gets
        // showProgress(false).
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelCloudOrder("index.php/shop/topapi?method=cloud.cancel.order", orderId,"RK"), new ProgressSubscriber<Object>(activity,true) {
            @Override
            protected void _onNext(Object o) {
                if(ObjectUtils.isNotEmpty(getView())){
                    getView().showProgress(true);
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                if(ObjectUtils.isNotEmpty(getView())){
                    getView().showProgress(false);
                }
            }
        },activity.getLifeCycleSubject());
    }


    /**
     *确认订单
     *@params orderId
     */
    public void confirmOrder(String orderId){
        // The shop id comes from the application's current shop bean and is turned into a string
        // by concatenating it with "". Success calls setRefreshing(true), and failure calls
        // setRefreshing(false) after the base error handling.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().confirmCloudOrder("index.php/shop/topapi?method=cloud.confirm.entryOrder", orderId,AppApplication.getShopBean().getShopId()+""), new ProgressSubscriber<Object>(activity,true) {
            @Override
            protected void _onNext(Object o) {
                if(ObjectUtils.isNotEmpty(getView())){
                    getView().setRefreshing(true);
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                if(ObjectUtils.isNotEmpty(getView())){
                    getView().setRefreshing(false);
                }
            }
        },activity.getLifeCycleSubject());
    }







}
