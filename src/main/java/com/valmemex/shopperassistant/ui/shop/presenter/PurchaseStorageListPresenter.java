/*
 * Backs a fragment that lists the current shop's purchase entry orders: it loads one page filtered
 * by status and warehouse, and cancels or confirms a single order. Each request subscribes through
 * HttpUtil with the fragment's context and the fragment's lifecycle subject. Results are delivered
 * by casting the fragment to InvoicingView, and getView() only checks that a view is attached. The
 * fragment given to the constructor must therefore implement InvoicingView. Cancel and confirm
 * report a boolean outcome together with the row position.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.InvoicingView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 采购入库管理的列表
 */
public class PurchaseStorageListPresenter extends BasePresenter<InvoicingView> {
    private BaseFragment fragment;
    public PurchaseStorageListPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private static final String TAG = PurchaseStorageListPresenter.class.getSimpleName();

    /**
     * 取消采购订单
     *
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void cancelPurchaseOrder(String order_id, final int position) {
        // Cancelling sends the fixed type "RK", the same value the purchase order and return list
        // presenters pass.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelCloudOrder("index.php/shop/topapi?method=cloud.cancel.order", order_id, "RK"), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Failure reports false with the position, and the success handler below reports
                // true.
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingView) fragment).onOrderCancelled(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingView) fragment).onOrderCancelled(true, position);
                }
            }
        }, fragment.getLifecycleSubject());
    }

    /**
     * 加载采购订单列表
     *
     * @param status      订单状态参数
     * @param wareHouseId 仓库ID
     * @param pageSize
     * @param page
     * @param showLoading 是否显示加载动画
     */
    public void loadPurchaseStorageList(String status, String wareHouseId, String pageSize, String page, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        // The value "all" means no status filter, so the key is left out. status must be non-null
        // because equals is called on it. For example, status "all" with an empty wareHouseId
        // sends only order_type, shop_id, page_size and page.
        if (!status.equals("all")) {
            params.put("status", status);
        }
        // CGRK selects purchase entries on the shared entryOrder method. ReturnStorageListPresenter
        // makes the same call with THRK.
        params.put("order_type", "CGRK");
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        params.put("page_size", pageSize);
        params.put("page", page);
        if (ObjectUtils.isNotEmpty(wareHouseId)) {
            params.put("warehouse_id", wareHouseId);
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getPurchaseStorageList("index.php/shop/topapi?method=cloud.get.entryOrder", params), new ProgressSubscriber(fragment.getContext(), showLoading) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A failure sends null, which is distinct from the empty list sent for a page with
                // no orders.
                if (getView() != null) {
                    ((InvoicingView) fragment).showOrders(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((InvoicingResultBean) o);
            }

            protected void handleResult(InvoicingResultBean o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // A null or zero-size order_list is replaced by an empty ArrayList.
                    if (o.getOrder_list() != null && o.getOrder_list().size() > 0) {
                        if (getView() != null) {
                            ((InvoicingView) fragment).showOrders(o.getOrder_list());
                        }
                    } else {
                        if (getView() != null) {
                            ((InvoicingView) fragment).showOrders(new ArrayList<>());
                        }
                    }
                }
            }

        }, fragment.getLifecycleSubject());
    }

    /**
     * 确认采购订单
     *
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void confirmPurchaseOrder(String order_id, final int position) {
        // The shop id is read from AppApplication when the call is made and sent as a string
        // alongside the order id.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().confirmCloudOrder("index.php/shop/topapi?method=cloud.confirm.entryOrder", order_id, AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // As with cancel, the view gets false on failure and true on success, with the row
                // position in both cases.
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingView) fragment).onOrderConfirmed(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingView) fragment).onOrderConfirmed(true, position);
                }
            }
        }, fragment.getLifecycleSubject());
    }
}
