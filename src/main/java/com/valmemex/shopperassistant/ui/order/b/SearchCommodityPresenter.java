/*
 * Searches the commodities of a warehouse, the cloud shop or the current shop by keyword or by bn
 * and passes the resulting list to a CommodityView. One method builds the endpoint and parameter
 * map, then subscribes through HttpUtil with a ProgressSubscriber bound to the activity's
 * lifecycle subject. A failed search delivers null to the view, and a successful one delivers the
 * result's item list.
 */
package com.valmemex.shopperassistant.ui.order.b;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.CommodityResult;
import com.valmemex.shopperassistant.ui.order.view.CommodityView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchCommodityPresenter extends BasePresenter<CommodityView> {

    private final AppBaseActivity activity;

    public SearchCommodityPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Endpoint choice goes in order: a non-empty warehouseId wins over isCloudShop. With text
     * "ABC", isBn true, an empty warehouseId and isCloudShop true, the request goes to
     * cloud.cloudItemList. Its map holds v=v2, page_size, page, bn=ABC and shop_id.
     */
    public void searchCommodities(final String text, boolean showProgress, boolean isBn, String warehouseId, String pageNumber, String pageSize, boolean isCloudShop) {
        String url = null;
        Map<String, String> map = new HashMap<>();

        // The warehouse branch alone sends warehouse_id and omits the v parameter that the other
        // two set.
        if (ObjectUtils.isNotEmpty(warehouseId)) {
            url = "index.php/shop/topapi?method=cloud.itemList";

            map.put("warehouse_id", warehouseId);
        } else if (isCloudShop) {
            url = "index.php/shop/topapi?method=cloud.cloudItemList";

            map.put("v", "v2");
        } else {
            url = "index.php/shop/topapi?method=category.shop.show";

            map.put("v", "v2");
        }

        map.put("page_size", pageSize);
        map.put("page", pageNumber);
        // The same text goes under exactly one key, bn when isBn is true and search_keywords
        // otherwise.
        if (!isBn) {
            map.put("search_keywords", text);
        } else {
            map.put("bn", text);
        }
        map.put("shop_id", AppApplication.getShopBean().getShopId() + "");

        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityByKeyWord(url, map),
                new ProgressSubscriber(activity, showProgress) {

                    // The view receives null rather than an empty list, so it must handle null as
                    // the failure case.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);

                        if (getView() != null) {
                            getView().showCommodities(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((CommodityResult) o);
                    }

                    // getView() is checked again at response time because the view may have been
                    // detached while the request was running.
                    protected void handleResult(CommodityResult result) {
                        if (getView() != null) {
                            getView().showCommodities(result.getItem_list());
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
