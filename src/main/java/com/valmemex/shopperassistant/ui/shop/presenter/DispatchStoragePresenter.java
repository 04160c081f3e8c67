/*
 * Submits a dispatch storage order as JSON and loads the shop's warehouse list for a
 * WareHouseView. submitDispatchStorage serializes the post bean with JsonUtils and reports success
 * through showProgress(true). loadWarehouses passes the list to showWareHouses, or null on error.
 * Both requests use the activity's lifecycle subject, and results reach the view only when
 * getView() is non-empty.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStoragePostBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseView;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DispatchStoragePresenter extends BasePresenter<WareHouseView> {
    private static final String TAG = DispatchStoragePresenter.class.getSimpleName();
    private AppBaseActivity activity;

    public DispatchStoragePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void submitDispatchStorage(DispatchStoragePostBean dispatchStoragePostBean) {
        // The whole bean is serialized into a body sent as application/json in UTF-8.
        String jsonString = JsonUtils.toJson(dispatchStoragePostBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .uploadDispatchStorage("index.php/shop/topapi?method=cloud.createSysTransferOrder", requestBody),
                new ProgressSubscriber<Object>(activity, true) {

                    @Override
                    protected void _onNext(Object t) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // showProgress(true) is the success signal; this method sends no
                            // failure callback to the view.
                            getView().showProgress(true);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 加载仓库信息
     */
    public void loadWarehouses() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getWareHouseList("index.php/shop/topapi?method=cloud.warehouse",
                                AppApplication.getInstance().getShopId() + ""),
                new ProgressSubscriber(activity, true) {

                    @Override
                    protected void _onError(String message) {
                        // _onError is overridden without calling super, so ProgressSubscriber's
                        // own error handling is skipped and the view gets null instead of a list.
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showWareHouses(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object object) {
                        handleWareHouses((WareHouseResultBean) object);
                    }

                    protected void handleWareHouses(WareHouseResultBean monkeyItem) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // Only the list inside the result bean is passed on; a null bean
                            // throws NullPointerException here.
                            getView().showWareHouses(monkeyItem.getList());
                        }

                    }
                }, activity.getLifeCycleSubject());
    }
}
