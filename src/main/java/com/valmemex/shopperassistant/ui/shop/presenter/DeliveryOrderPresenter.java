/*
 * Loads one page of delivery orders for the current shop, optionally narrowed by a delivery order
 * code, and loads the shop's warehouse list; both go to WareHouseOutStorageView. Each load
 * subscribes through HttpUtil with a ProgressSubscriber tied to the activity and its lifecycle
 * subject. Both success and failure end in a show call. A failed delivery load sends null and an
 * empty one sends an empty list, while the warehouse list is passed on exactly as returned.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseOutStorageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 仓库详情列表
 */
public class DeliveryOrderPresenter extends BasePresenter<WareHouseOutStorageView> {
    private AppBaseActivity activity;
    public DeliveryOrderPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }
    private static final String TAG = DeliveryOrderPresenter.class.getSimpleName();

    /**
     * 加载发货单列表
     * @param deliveryorder_code 发货单号
     * @param pageSize
     * @param page
     * @param showLoading
     */
    public void loadDeliveryOrders(String deliveryorder_code, String pageSize, String page, boolean showLoading){
        // This endpoint gets "pagesize" with no underscore, while the commodity and entry order
        // lists send "page_size"; keep the key as it is when copying this code.
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("page", page);
        // deliveryorder_code is always put, even when empty or null, since HashMap accepts a null
        // value.
        params.put("deliveryorder_code",deliveryorder_code);
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOutStorageList("index.php/shop/topapi?method=cloud.deliveryList", params), new ProgressSubscriber(activity, showLoading) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // On failure the view gets null, which it can tell apart from the empty list sent
                // for a page with no rows.
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().showOutStorages(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((OutStorageResult) o);
            }

            protected void handleResult(OutStorageResult o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // A null list and a zero-size list both become a new empty ArrayList.
                    if (o.getList() != null && o.getList().size() > 0) {
                        getView().showOutStorages(o.getList());
                    } else {
                        getView().showOutStorages(new ArrayList<>());
                    }
                }
            }

        }, activity.getLifeCycleSubject());
    }
    public void loadWareHouses() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getWareHouseList("index.php/shop/topapi?method=cloud.warehouse", "" + AppApplication.getShopBean().getShopId()), new ProgressSubscriber(activity, true) {

            @Override
            protected void _onError(String message) {
                // Unlike loadDeliveryOrders, this handler does not call super._onError, so the
                // base error handling is skipped and only the null list reaches the view.
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().showWareHouses(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((WareHouseResultBean) o);
            }

            protected void handleResult(WareHouseResultBean o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // The list is passed through unchanged, so it may be null on success as well.
                    getView().showWareHouses(o.getList());
                }
            }
        }, activity.getLifeCycleSubject());
    }
}
