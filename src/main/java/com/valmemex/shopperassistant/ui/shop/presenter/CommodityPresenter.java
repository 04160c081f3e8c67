/*
 * Drives the commodity screen of the current shop: it deletes an item, switches an item's shelf
 * status, and fetches one page of the item list, each as a request to the shop topapi endpoint.
 * Every call goes through HttpUtil.toSubscribe with a ProgressSubscriber bound to the activity and
 * the activity's lifecycle subject. Results reach CommodityBeanView only while getView() is
 * non-null. The list load reads the shop id from AppApplication.getShopBean(), so that bean must
 * be set before the list is loaded.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.CommodityBeanView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommodityPresenter extends BasePresenter<CommodityBeanView> {
    private AppBaseActivity activity;
    public CommodityPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    private static final String TAG = CommodityPresenter.class.getSimpleName();

    /**
     * Only success reaches the view, as true plus the captured row position. A failure leaves the
     * view uncalled and is handled by ProgressSubscriber's own error path.
     */
    public void deleteCommodity(String itemId,final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteCommodity("index.php/shop/topapi?method=item.delitem", itemId), new ProgressSubscriber(activity, true) {
            @Override
            protected void _onNext(Object o) {
                if (getView() != null) {
                    getView().onCommodityDeleted(true, position);
                }
            }
        }, activity.getLifeCycleSubject());
    }

    /**
     * 上下架
     * @param itemId
     * @param position
     * @param status
     */
    public void shelveOrUnshelve(String itemId,final int position,final int status) {
        // status goes out as its decimal string, so 1 is sent as "1". The same int is handed back
        // to onShelfStatusChanged together with the position, so the row can change without a
        // reload.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().shelvesUpOrDown("index.php/shop/topapi?method=item.upanddown", itemId, status + ""), new ProgressSubscriber(activity, true) {
            @Override
            protected void _onNext(Object o) {
                if (getView() != null) {
                    getView().onShelfStatusChanged(true, position,status);
                }
            }
        }, activity.getLifeCycleSubject());
    }

    /**
     * Takes keyword, then page, then page size, whereas the delivery order loader takes page size
     * before page, so callers must match this order.
     */
    public void loadCommodityList(String goods_code, String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", pageSize);
        params.put("search_keywords", goods_code);
        params.put("page", page);
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityList("index.php/shop/topapi?method=item.list", params), new ProgressSubscriber(activity, false) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (getView() != null) {
                    // null marks a failed load, which the view can tell apart from the empty list
                    // sent for an empty page.
                    getView().showCommodities(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                // The raw subscriber passes an Object, and this cast assumes getCommodityList
                // emits a CommodityBeanResult; any other type throws here.
                handleResult((CommodityBeanResult) o);
            }

            protected void handleResult(CommodityBeanResult o) {
                if (getView() != null) {
                    // When isEmpty2 reports the list empty it is swapped for a fresh ArrayList,
                    // leaving null to mean the error path.
                    getView().showCommodities(ObjectUtils.isEmpty2(o.getCommodityBeenList()) ? new ArrayList<>() : o.getCommodityBeenList());
                }
            }
        }, activity.getLifeCycleSubject());
    }
}
