/*
 * Ship, cancel and paged list-load requests for an order list fragment. Results are delivered by
 * casting the stored fragment to OrderListCallback, so any fragment passed in must implement it or
 * each callback throws ClassCastException. getView() is only checked as an attachment guard before
 * that cast. Ship and cancel echo the caller's list position back, so the matching row can be
 * updated.
 */
package com.valmemex.shopperassistant.ui.deliver.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.OrderListResult;
import com.valmemex.shopperassistant.ui.deliver.view.OrderListCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderListCallback> {
    private final BaseFragment fragment;

    public OrderPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Self-ships the order with version "v2" and shows progress. On success it reports true along
     * with the same position; failures do not reach the fragment.
     */
    public void shipOrder(String orderId, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().selfShip("index.php/shop/topapi?method=trade.since", orderId, "v2"),
                new ProgressSubscriber(fragment.getContext(),true) {

                    @Override
                    protected void _onNext(Object o) {
                        // Both conditions must hold for the callback to run: a view must be
                        // attached, and the fragment must implement OrderListCallback.
                        if(ObjectUtils.isNotEmpty(getView()))
                            ((OrderListCallback) fragment).onDeliverResult(true, position);
                    }
                }, fragment.getLifecycleSubject());
    }

    /**
     * Cancels the order using the current shop id and the given reason; only success is reported,
     * with the original position.
     */
    public void cancelOrder(String orderId, String reason, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelOrder("index.php/shop/topapi?method=trade.closeTrade", AppApplication.getShopBean().getShopId() + "",
                orderId, reason), new ProgressSubscriber(fragment.getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                if(ObjectUtils.isNotEmpty(getView()))
                    ((OrderListCallback) fragment).onOrderCancelled(position);
            }
        }, fragment.getLifecycleSubject());
    }

    /**
     * Builds the form for one page. A status of "all" leaves the status key out, and any other
     * value is sent as is. For example, status "all", pageSize "10" and pageNo "2" give shop_id,
     * order_type, page "2" and page_size "10". The page number key here is "page", not "page_no".
     */
    public void loadOrders(String status, String pageSize, String pageNo, String orderType) {
        Map<String, String> maps = new HashMap();
        maps.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        maps.put("order_type", orderType);
        if(!"all".equals(status))
            maps.put("status", status);
        maps.put("page", pageNo);
        maps.put("page_size", pageSize);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOnlineOrderlListByStatus("index.php/shop/topapi?method=trade.tradeList", maps),
                new ProgressSubscriber(fragment.getContext(), false) {
                    @Override
                    protected void _onNext(Object o) {
                        handleOrders((OrderListResult)o);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // On error the fragment receives null, while a successful reply with no
                        // result or no list gives an empty list, so null is the only sign of
                        // failure.
                        if(ObjectUtils.isNotEmpty(getView()))
                            ((OrderListCallback) fragment).onOrdersLoaded(null);
                    }

                    protected void handleOrders(OrderListResult result) {
                        if(ObjectUtils.isNotEmpty(getView())){
                            if(result==null||result.getList()==null){
                                ((OrderListCallback) fragment).onOrdersLoaded(new ArrayList());
                            }else{
                                ((OrderListCallback) fragment).onOrdersLoaded(result.getList());
                            }
                        }
                    }
                }, fragment.getLifecycleSubject());
    }
}
