/*
 * Loads one page of the shop's inventory, optionally filtered by title, and hands the item list to
 * an InventoryListView, or null on error. The request uses a ProgressSubscriber that shows
 * progress only when isShowing is true.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.InventoryListBean;
import com.valmemex.shopperassistant.ui.shop.callback.InventoryListView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class InventoryPresenter extends BasePresenter<InventoryListView> {
    private static final String TAG = InventoryPresenter.class.getSimpleName();
    private AppBaseActivity activity;

    public InventoryPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载库存
     */
    public void loadInventory(String keyWord, String pageSize, String page, boolean isShowing) {
        // Page size and page are passed through as strings; for example, an empty keyword with
        // pageSize 20 and page 1 gives pagesize=20, page=1 and shop_id, with no title key.
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("page", page);
        // The keyword is added only when isNotEmpty accepts it, so the title key is absent rather
        // than blank.
        if (ObjectUtils.isNotEmpty(keyWord)) {
            params.put("title", keyWord);
        }
        params.put("shop_id", AppApplication.getInstance().getShopId() + "");
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getInventoryList("index.php/shop/topapi?method=cloud.inventoryList", params),
                new ProgressSubscriber(activity, isShowing) {
                    @Override
                    protected void _onError(String message) {
                        // Unlike the warehouse loaders, super._onError runs first, and then null
                        // tells the view that the load failed.
                        super._onError(message);
                        if (getView() != null) {
                            getView().showItems(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object object) {
                        handleInventory((InventoryListBean) object);
                    }

                    protected void handleInventory(InventoryListBean monkeyItem) {
                        if (getView() != null) {
                            // Only the bean's list reaches the view; a null bean throws
                            // NullPointerException here.
                            getView().showItems(monkeyItem.getList());
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
