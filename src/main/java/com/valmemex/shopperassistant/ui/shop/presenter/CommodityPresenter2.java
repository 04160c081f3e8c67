/*
 * Drives the commodity list for a fragment: paging the list, shelving one or several items, and
 * deleting an item. Each method builds an Api call, subscribes it through HttpUtil with a
 * ProgressSubscriber on the fragment's context, and binds it to the fragment's lifecycle subject.
 * Results go to the fragment itself, cast to CommodityListView, and only while getView() is
 * non-null.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.CommodityListView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityPresenter2 extends BasePresenter<CommodityListView> {
    private static final String TAG = CommodityPresenter2.class.getSimpleName();
    /**
     * Provides the context, the lifecycle subject and, through a cast, the CommodityListView
     * callbacks, so the fragment must implement that interface or the cast throws
     * ClassCastException.
     */
    private BaseFragment fragment;

    public CommodityPresenter2(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     *商品上架
     *@params commodityId
     *@params pos
     */
    public void shelveCommodity(String commodityId, int pos) {
        // pos comes back unchanged in onCommodityShelved(true, pos). This call sends "1" as its
        // third argument, the same value the batch version sends.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().shelvesUpOrDown("index.php/shop/topapi?method=item.upanddown",commodityId,"1"), new ProgressSubscriber(fragment.getContext(),true) {
            protected void _onNext(Object obj) {
                if(getView()!=null){
                    ((CommodityListView) fragment).onCommodityShelved(true, pos);
                }
            }
        }, fragment.getLifecycleSubject());
    }

    /**
     *加载商品
     *@params orderBy
     *@params nextPage
     */
    public void loadCommodityList(String categoryId, String orderBy, String sort, String pageSize, String nextPage) {
        // Every parameter is a string, and approve_status is always "instock" while v is always
        // "v2".
        Map<String, String> params = new HashMap();
        params.put("approve_status", "instock");
        params.put("orderBy", orderBy);
        params.put("sort", sort);
        params.put("page_size", pageSize);
        params.put("page", nextPage);
        params.put("shop_id", ""+AppApplication.getShopBean().getShopId());
        // cat_id is added only when categoryId is non-empty; otherwise the key is left out.
        if (ObjectUtils.isNotEmpty(categoryId)) {
            params.put("cat_id", categoryId);
        }
        params.put("v", "v2");
        // This subscriber is built with false, while every other request in this class uses true.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityList("index.php/shop/topapi?method=item.list",params), new ProgressSubscriber<CommodityBeanResult>(fragment.getContext(),false) {

            protected void _onError(String message) {
                // After the base handler runs, appendCommodities receives null, so the fragment
                // has to handle a null list.
                super._onError(message);
                if(getView()!=null){
                    ((CommodityListView) fragment).appendCommodities(null);
                }
            }

            protected void _onNext(CommodityBeanResult commodityBeanResult) {
                onLoadCommodities(commodityBeanResult);
            }

            protected void onLoadCommodities(CommodityBeanResult commodityBeanResult) {
                // A missing or empty list becomes a new ArrayList, so a page with no items passes
                // [] and null reaches appendCommodities only from the error path.
                if(getView()!=null){
                    ((CommodityListView) fragment).appendCommodities(ObjectUtils.isEmpty(commodityBeanResult.getCommodityBeenList()) ? new ArrayList() : commodityBeanResult.getCommodityBeenList());
                }
            }
        }, fragment.getLifecycleSubject());

    }

    /**
     *批量商品上架
     *@params itemIds
     *@params commodities
     */
    public void shelveCommodities(String itemIds, List<CommodityBeanResult.CommodityBean> commodities) {
        // All itemIds go out in one request, and on success the caller's own commodities list is
        // passed to showCommodities(true, commodities).
        HttpUtil.getInstance().toSubscribe(Api.getDefault().shelvesUpOrDown("index.php/shop/topapi?method=item.upanddown",itemIds,"1"), new ProgressSubscriber(fragment.getContext(),true) {
            protected void _onNext(Object obj) {
                if(getView()!=null){
                    ((CommodityListView) fragment).showCommodities(true, commodities);
                }
            }
        }, fragment.getLifecycleSubject());
    }


    /**
     *删除商品
     *@params commodityId
     *@params pos
     */
    public void deleteCommodity(String commodityId, int pos) {
        // On success pos comes back through onCommodityDeleted(true, pos). On error only the base
        // handler runs.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteCommodity("index.php/shop/topapi?method=item.delitem",commodityId), new ProgressSubscriber(fragment.getContext(),true) {
            protected void _onNext(Object obj) {
                if(getView()!=null){
                    ((CommodityListView) fragment).onCommodityDeleted(true, pos);
                }
            }
        }, fragment.getLifecycleSubject());

    }
}
