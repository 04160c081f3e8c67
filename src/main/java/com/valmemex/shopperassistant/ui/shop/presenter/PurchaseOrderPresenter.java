/*
 * Runs the purchase order screen: it lists the shop's entry orders by keyword, cancels or confirms
 * a single order, and loads the shop's warehouses, reporting each result to
 * WareHouseInvoicingView. Every request goes through HttpUtil.toSubscribe with a
 * ProgressSubscriber tied to the activity and its lifecycle subject. Cancel and confirm pass back
 * a boolean outcome and the row position, so the view can update that row in place. List loads
 * send null on failure and an empty list when nothing comes back. Most calls read the shop id from
 * AppApplication at the time they run.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseInvoicingView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 采购订单页面
 */
public class PurchaseOrderPresenter extends BasePresenter<WareHouseInvoicingView> {
    private AppBaseActivity activity;
    public PurchaseOrderPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }
    private static final String TAG = PurchaseOrderPresenter.class.getSimpleName();

    /**
     * 取消采购订单
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void cancelPurchaseOrder(String order_id, final int position) {
        // The type sent to cancelCloudOrder here is the fixed "RK", the same value both storage
        // list presenters send.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelCloudOrder("index.php/shop/topapi?method=cloud.cancel.order", order_id, "RK"), new ProgressSubscriber<Object>(activity, true) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Failure also reaches the view, as false with the same position, so the view
                // hears about both outcomes.
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onOrderCancelled(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onOrderCancelled(true, position);
                }
            }
        }, activity.getLifeCycleSubject());
    }
    /**
     * Unlike the storage list presenters, this sends no order_type, status or warehouse filter,
     * and keywords is always put, even when null or empty.
     */
    public void loadPurchaseOrders(String keywords, String pageSize, String page, boolean showLoading){
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        params.put("page_size", pageSize);
        params.put("page", page);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getPurchaseStorageList("index.php/shop/topapi?method=cloud.get.entryOrder", params), new ProgressSubscriber(activity, showLoading) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (ObjectUtils.isNotEmpty(getView())) {
                    // null signals a failed load, while an empty page arrives as an empty list.
                    getView().showOrders(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((InvoicingResultBean) o);
            }

            protected void handleResult(InvoicingResultBean o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // A null or zero-size order_list becomes a new empty ArrayList.
                    if (o.getOrder_list() != null && o.getOrder_list().size() > 0) {
                        getView().showOrders(o.getOrder_list());
                    } else {
                        getView().showOrders(new ArrayList<>());
                    }
                }
            }

        }, activity.getLifeCycleSubject());
    }

    /**
     * 确认采购订单
     *
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void confirmPurchaseOrder(String order_id, final int position) {
        // Confirmation sends the order id along with the current shop id as a string, read from
        // AppApplication when the call is made.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().confirmCloudOrder("index.php/shop/topapi?method=cloud.confirm.entryOrder", order_id, AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<Object>(activity, true) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // onOrderConfirmed gets false on failure and true on success, plus the row
                // position.
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onOrderConfirmed(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onOrderConfirmed(true, position);
                }
            }

        }, activity.getLifeCycleSubject());
    }
    public void loadWareHouses() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getWareHouseList("index.php/shop/topapi?method=cloud.warehouse", "" + AppApplication.getShopBean().getShopId()), new ProgressSubscriber(activity, true) {

            @Override
            protected void _onError(String message) {
                // Unlike the order calls, this handler skips super._onError, so only the null list
                // reaches the view.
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
                    // The warehouse list is passed on as returned, including a null list.
                    getView().showWareHouses(o.getList());
                }
            }
        }, activity.getLifeCycleSubject());
    }
}
