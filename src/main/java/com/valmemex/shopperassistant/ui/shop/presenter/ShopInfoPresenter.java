/*
 * Loads the current shop's basic information, sending the shop id and the version value v2 with
 * progress shown, and passes the parsed ShopInfoBean to the attached ShopInfoView.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.ShopInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.ShopInfoView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

/**
 * 描述：店铺信息
 */


public class ShopInfoPresenter extends BasePresenter<ShopInfoView> {

    private static final String TAG = ShopInfoPresenter.class.getSimpleName();

    /**
     * Supplies the progress dialog context and the lifecycle subject for the request.
     */
    private AppBaseActivity activity;

    public ShopInfoPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }


    /**
     * 加载店铺信息
     */
    public void loadShopInfo() {
        // No _onError override exists, so this subscriber does not call the view when the request
        // fails.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getShopInfo("index.php/shop/topapi?method=shop.basicInfo", "" + AppApplication.getShopBean().getShopId(), "v2")
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object o) {
                        ShopInfoBean shopInfoBean = (ShopInfoBean) o;
                        handleShopInfo(shopInfoBean);
                    }

                    protected void handleShopInfo(ShopInfoBean shopInfoBean) {
                        // The result is dropped if no view is attached when the response arrives.
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showShopInfo(shopInfoBean);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
