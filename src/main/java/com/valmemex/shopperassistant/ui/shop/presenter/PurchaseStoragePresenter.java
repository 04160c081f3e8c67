/*
 * Submits a purchase storage entry order as JSON and loads the two lists the entry form uses: the
 * shop's warehouses and the receiving regions. Each result goes to a RegionWareHouseView. Every
 * request uses a ProgressSubscriber with progress shown and the activity's lifecycle subject, and
 * results reach the view only when getView() is non-empty. On a failed load the view receives
 * null, so it must handle null for both lists.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.shop.PurchaseStoragePostBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.RegionWareHouseView;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PurchaseStoragePresenter extends BasePresenter<RegionWareHouseView> {
    private static final String TAG = PurchaseStoragePresenter.class.getSimpleName();
    private AppBaseActivity activity;

    public PurchaseStoragePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void submitPurchaseStorage(PurchaseStoragePostBean purchaseStoragePostBean, boolean isShowing) {
        // The whole bean is serialized and posted as application/json in UTF-8.
        String json = JsonUtils.toJson(purchaseStoragePostBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadPurchaseStorage("index.php/shop/topapi?method=cloud.create.entryOrder", body),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object t) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // showProgress(true) is the success signal; errors are left to
                            // ProgressSubscriber.
                            getView().showProgress(true);
                        }

                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 加载仓库信息
     */
    public void loadWarehouses() {
        // The shop id comes from the application singleton, turned into a string.
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getWareHouseList("index.php/shop/topapi?method=cloud.warehouse",
                                AppApplication.getInstance().getShopId() + ""),
                new ProgressSubscriber(activity, true) {

                    @Override
                    protected void _onError(String message) {
                        // No super call here, so ProgressSubscriber's error handling is skipped
                        // and the view is handed null instead of a warehouse list.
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
                            // Only the list inside the result is passed on; a null bean throws
                            // NullPointerException here.
                            getView().showWareHouses(monkeyItem.getList());
                        }

                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 收货地区
     */
    public void loadRegions() {
        // The regions request sends no parameters, not even the shop id.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegionJson("index.php/shop/topapi?method=trade.getYspArea"),
                new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        // super._onError runs first, and then the view is given null.
                        super._onError(message);
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showRegions(null);
                        }

                    }

                    @Override
                    protected void _onNext(Object object) {
                        // The response is cast to a raw List and passed on unchecked as
                        // List<RegionBean>, so wrong element types surface only when the view
                        // reads them.
                        handleRegions((List) object);
                    }

                    protected void handleRegions(List<RegionBean> infoBeen) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showRegions(infoBeen);
                        }

                    }
                }, activity.getLifeCycleSubject());
    }

}
