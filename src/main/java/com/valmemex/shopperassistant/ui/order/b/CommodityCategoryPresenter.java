/*
 * Loads, for the current shop, the category list and the page of commodities in a category, and
 * passes each result to a CategoryCommodityView. Each method builds a request through
 * Api.getDefault(). It subscribes through HttpUtil with a ProgressSubscriber tied to the activity
 * and the activity's lifecycle subject. Results reach the view only if a view is attached when the
 * response arrives.
 */
package com.valmemex.shopperassistant.ui.order.b;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.CommodityResult;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.ui.order.view.CategoryCommodityView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class CommodityCategoryPresenter extends BasePresenter<CategoryCommodityView> {

    private final AppBaseActivity activity;

    public CommodityCategoryPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Page size and page number are passed as strings and sent unchanged. With category "12",
     * pageSize "20", pageNumber "1" and isCloudShop false, the request goes to category.shop.show.
     * Its map holds cat_id=12, page_size=20, page=1, shop_id=<current shop id> and v=v2. When
     * ObjectUtils reports the category empty, cat_id is left out.
     */
    public void loadCommoditiesByCategory(String category, String pageSize, String pageNumber, boolean showProgress, boolean isCloudShop) {
        String url = null;
        Map<String, String> map = new HashMap<>();

        if (ObjectUtils.isNotEmpty(category)) {
            map.put("cat_id", category);
        }
        map.put("page_size", pageSize);
        map.put("page", pageNumber);
        // The shop id comes from the application-wide shop bean; appending "" turns it into the
        // string the map needs.
        map.put("shop_id", AppApplication.getShopBean().getShopId() + "");

        // The flag only picks the endpoint; both branches send the same v=v2 parameter.
        if (isCloudShop) {
            url = "index.php/shop/topapi?method=cloud.cloudItemList";
            map.put("v", "v2");
        } else {
            url = "index.php/shop/topapi?method=category.shop.show";
            map.put("v", "v2");
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityByCategory(url
                , map), new ProgressSubscriber(activity, showProgress) {
            // On failure the view still gets a call, with null in place of a list, after the base
            // subscriber's own error handling.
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

            // The response object is cast to CommodityResult in _onNext, so a response of another
            // type would fail there.
            protected void handleResult(CommodityResult result) {
                if (getView() != null) {
                    getView().showCommodities(result.getItem_list());
                }
            }
        }, activity.getLifeCycleSubject());

    }

    /**
     * Always shows progress and needs no parameters but the shop id. It has no _onError override,
     * so on failure the view is not called and only the base subscriber reacts.
     */
    public void loadCategories() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCategory(
                "index.php/shop/topapi?method=category.platform.get", AppApplication.getShopBean().getShopId() + "")
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object o) {
                        handleCategories((CategoryBeanResult) o);
                    }

                    protected void handleCategories(CategoryBeanResult result) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showCategories(result);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
