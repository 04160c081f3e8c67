/*
 * Order search and cancel for an activity, reporting results to the attached OrderPageCallback
 * through getView(). searchOrders sends a form keyed by a caller-chosen field plus paging and shop
 * id, all with a ProgressSubscriber tied to the activity lifecycle. A successful search always
 * delivers a non-null list, and a failed search delivers null.
 */
package com.valmemex.shopperassistant.ui.deliver.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.OrderListResult;
import com.valmemex.shopperassistant.ui.deliver.view.OrderPageCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderSearchPresenter extends BasePresenter<OrderPageCallback> {
    private final AppBaseActivity activity;

    public OrderSearchPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels with the current shop id and reason; on success the given position goes back to the
     * view, and failures are not reported to it.
     */
    public void cancelOrder(String orderId, String reason, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelOrder("index.php/shop/topapi?method=trade.closeTrade", AppApplication.getShopBean().getShopId()+"",
                orderId, reason),new ProgressSubscriber(activity,true) {
            @Override
            protected void _onNext(Object o) {
                if(ObjectUtils.isNotEmpty(getView()))
                    getView().onOrderCancelled(position);
            }
        }, this.activity.getLifeCycleSubject());
    }

    public void searchOrders(boolean showProgress, String orderKey, String searchValue, String pageNo, String pageSize) {
        Map<String, String> maps = new HashMap();
        // orderKey is put first, so if it equals "page_size", "page_no" or "shop_id", its search
        // value is overwritten by the later puts.
        maps.put(orderKey, searchValue);
        maps.put("page_size", pageSize);
        maps.put("page_no", pageNo);
        maps.put("shop_id", AppApplication.getShopBean().getShopId()+"");

        HttpUtil.getInstance().toSubscribe(Api.getDefault().searchOrder("index.php/shop/topapi?method=trade.tradeSearch",maps), new ProgressSubscriber(activity,showProgress) {
            @Override
            protected void _onNext(Object o) {
                handleOrders((OrderListResult) o);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Null on error lets the view tell a failed search apart from one that found no
                // orders.
                if(ObjectUtils.isNotEmpty(getView()))
                    getView().onOrdersLoaded(null);
            }

            protected void handleOrders(OrderListResult result) {
                if(ObjectUtils.isNotEmpty(getView())){
                    // A non-empty list is passed through as is; an empty list, a null list or a
                    // null result all become a fresh empty list.
                    if(result !=null && result.getList()!=null){
                        if(result.getList().size()>0){
                            getView().onOrdersLoaded(result.getList());
                        }else{
                            getView().onOrdersLoaded(new ArrayList());
                        }
                    }else{
                        getView().onOrdersLoaded(new ArrayList());
                    }
                }
            }
        },activity.getLifeCycleSubject());
    }

}
