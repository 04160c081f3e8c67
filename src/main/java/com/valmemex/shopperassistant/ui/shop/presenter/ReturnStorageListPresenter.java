/*
 * Backs a fragment that lists the current shop's return entry orders (order_type THRK), and
 * cancels or confirms one of them. Requests subscribe through HttpUtil with the fragment's context
 * and lifecycle subject. Results are delivered by casting the fragment to InvoicingListView once
 * getView() confirms a view is attached, so the fragment given to the constructor must implement
 * InvoicingListView. Loads send null on failure and an empty list when no orders come back. Cancel
 * and confirm report a boolean outcome with the row position.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.InvoicingListView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 退货入库管理的列表
 */
public class ReturnStorageListPresenter extends BasePresenter<InvoicingListView> {
    /**
     * List of return entries. It makes the same calls as PurchaseStorageListPresenter; only
     * order_type differs, and results go to InvoicingListView.
     */
    private BaseFragment fragment;
    public ReturnStorageListPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private static final String TAG = ReturnStorageListPresenter.class.getSimpleName();

    /**
     * 取消退货订单
     *
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void cancelReturnOrder(String order_id, final int position) {
        // Cancelling a return uses the same cancel method and the same "RK" type as purchase
        // cancels, so only the order id differs between them.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelCloudOrder("index.php/shop/topapi?method=cloud.cancel.order", order_id, "RK"), new ProgressSubscriber<Object>(fragment.getContext(), true) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The view gets false with the position on failure and true on success.
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingListView) fragment).onOrderCancelled(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingListView) fragment).onOrderCancelled(true, position);
                }
            }

        }, fragment.getLifecycleSubject());
    }

    /**
     * 加载退货订单列表
     *
     * @param status      订单状态参数
     * @param wareHouseId 仓库ID
     * @param pageSize
     * @param page
     * @param showLoading 是否显示加载动画
     */
    public void loadReturnStorageList(String status, String wareHouseId, String pageSize, String page, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        // Only "all" drops the status key; any other value, even an empty string, is sent as
        // given. A null status throws on equals.
        if (!status.equals("all")) {
            params.put("status", status);
        }
        // THRK selects return entries on the same entryOrder method that purchases use.
        params.put("order_type", "THRK");
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        params.put("page_size", pageSize);
        params.put("page", page);
        // An empty warehouse id leaves out warehouse_id. For example, status "2" with wareHouseId
        // "" sends status, order_type, shop_id, page_size and page.
        if (ObjectUtils.isNotEmpty(wareHouseId)) {
            params.put("warehouse_id", wareHouseId);
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getPurchaseStorageList("index.php/shop/topapi?method=cloud.get.entryOrder", params), new ProgressSubscriber(fragment.getContext(), showLoading) {

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // null marks a failed load, which is distinct from the empty list of a successful
                // but empty page.
                if (getView() != null) {
                    ((InvoicingListView) fragment).showOrders(null);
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
                        if (getView() != null) {
                            ((InvoicingListView) fragment).showOrders(o.getOrder_list());
                        }
                    } else {
                        if (getView() != null) {
                            ((InvoicingListView) fragment).showOrders(new ArrayList<>());
                        }
                    }
                }
            }

        }, fragment.getLifecycleSubject());
    }

    /**
     * 确认退货订单
     *
     * @param order_id
     * @param position 当前变化的item位置
     */
    public void confirmReturnOrder(String order_id, final int position) {
        // Confirming uses the same confirm entryOrder method as purchases, sending the current
        // shop id as a string.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().confirmCloudOrder("index.php/shop/topapi?method=cloud.confirm.entryOrder", order_id, AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Failure reports false with the position, and success reports true.
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingListView) fragment).onOrderConfirmed(false, position);
                }
            }

            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((InvoicingListView) fragment).onOrderConfirmed(true, position);
                }
            }

        }, fragment.getLifecycleSubject());
    }
}
