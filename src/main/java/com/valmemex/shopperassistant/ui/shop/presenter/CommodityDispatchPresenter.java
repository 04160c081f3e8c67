/*
 * Loads data over HTTP for a dispatch screen: a paged commodity list filtered by warehouse and an
 * optional category, and the platform category list. Both requests are scoped to the shop id held
 * by AppApplication. Each goes through HttpUtil.toSubscribe with a ProgressSubscriber that is
 * bound to the activity and its lifecycle subject. Results reach the CategoryView only while one
 * is attached.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.order.CommodityResult;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.CategoryView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：商城商品
 */


public class CommodityDispatchPresenter extends BasePresenter<CategoryView> {


    /**
     * Supplies the progress dialog context and the lifecycle subject that every request in this
     * class is tied to.
     */
    private final AppBaseActivity activity;

    public CommodityDispatchPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载商品列表
     */
    public void loadCommodities(String warehouseCode, String categoryCode, String pageSize, String pageNo, boolean showProgress) {
        // Request parameters, all sent as strings. cat_id is added only when categoryCode is
        // non-empty, so an empty code sends no category key at all.
        Map map = new HashMap();
        if (ObjectUtils.isNotEmpty(categoryCode)) {
            map.put("cat_id", categoryCode);
        }
        map.put("warehouse_id", warehouseCode);
        map.put("page_size", pageSize);
        map.put("page", pageNo);
        // The shop id is turned into a string by concatenating it with an empty string.
        // getShopBean() must return a non-null bean here, or this line throws before any request
        // is made.
        map.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityForDispatch("index.php/shop/topapi?method=cloud.itemList", map)
                , new ProgressSubscriber(activity, showProgress) {
                    // The base error handling runs first. The view then receives null in place of
                    // a list.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (getView() != null) {
                            getView().showCommodities(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        CommodityResult resultBean = (CommodityResult) o;
                        handleCommodityResult(resultBean);
                    }

                    // getItem_list() is passed through unchanged, so whatever list the response
                    // holds, empty or not, reaches showCommodities as it is.
                    protected void handleCommodityResult(CommodityResult resultBean) {
                        if (getView() != null) {
                            getView().showCommodities(resultBean.getItem_list());
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 加载类别列表
     */
    public void loadCategories() {
        // The progress indicator is always shown. There is no _onError override, so failures get
        // only ProgressSubscriber's default handling and the view is not told.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCategory("index.php/shop/topapi?method=category.platform.get", "" + AppApplication.getShopBean().getShopId())
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onNext(Object o) {
                        CategoryBeanResult resultBean = (CategoryBeanResult) o;
                        handleCategoryResult(resultBean);
                    }

                    protected void handleCategoryResult(CategoryBeanResult resultBean) {
                        // The whole result bean is handed to showCategories, not just a list, and
                        // only while a view is attached.
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showCategories(resultBean);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
