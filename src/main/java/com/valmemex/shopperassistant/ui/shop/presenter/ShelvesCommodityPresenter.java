/*
 * Manages on-sale commodities for a shelf management list fragment. It loads a page of on-sale
 * items, takes a single item or a batch off sale, and deletes an item. Each request is bound to
 * the fragment's lifecycle subject. Results go straight to the fragment, cast to
 * ShelvesCommodityManagementListFragment, after a null check on getView(). The position or item
 * list passed in by the caller is handed back unchanged in the callback, together with true. For
 * the shelf and delete actions only success is reported, and their errors are left to
 * ProgressSubscriber.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.ui.shop.fragment.ShelvesCommodityManagementListFragment;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：商品货架管理
 */


public class ShelvesCommodityPresenter extends BasePresenter<Object> {
    private static final String TAG = ShelvesCommodityPresenter.class.getSimpleName();

    /**
     * Supplies the context and lifecycle subject. It must be a
     * ShelvesCommodityManagementListFragment, because every callback in this class casts it to
     * that type.
     */
    private BaseFragment fragment;

    public ShelvesCommodityPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下架
     */
    public void updateShelfStatus(String commodityId, int position) {
        // Sends the fixed status argument "2" for one commodity id, with progress shown. On
        // success, handleOffShelfResult receives true and the caller's position.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().shelvesUpOrDown("index.php/shop/topapi?method=item.upanddown", commodityId, "2"), new ProgressSubscriber(fragment.getContext(), true) {
                    @Override
                    protected void _onNext(Object o) {
                        if (getView() != null) {
                            ((ShelvesCommodityManagementListFragment) fragment).handleOffShelfResult(true, position);
                        }
                    }
                },
                fragment.getLifecycleSubject());

    }

    /**
     * 已上架
     */
    public void loadOnSaleCommodities(String categoryId, String orderBy, String sort,
                                      String pageSize, String pageNumber) {
        // approve_status onsale and v v2 are always sent, as are ordering, paging and shop id.
        // cat_id is added only when categoryId is non-empty.
        Map map = new HashMap();
        map.put("approve_status", "onsale");
        map.put("orderBy", orderBy);
        map.put("sort", sort);
        map.put("page_size", pageSize);
        map.put("page", pageNumber);
        map.put("shop_id", "" + AppApplication.getShopBean().getShopId());

        if (ObjectUtils.isNotEmpty(categoryId)) {
            map.put("cat_id", categoryId);
        }
        map.put("v", "v2");
        // The list loads with showProgress false, unlike the shelf and delete actions, which show
        // progress.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCommodityList("index.php/shop/topapi?method=item.list", map)
                , new ProgressSubscriber(fragment.getContext(), false) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // On error, showCommodities receives null after the default handling.
                        if (getView() != null) {
                            ((ShelvesCommodityManagementListFragment) fragment).showCommodities(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        CommodityBeanResult resultBean = (CommodityBeanResult) o;
                        handleCommodities(resultBean);
                    }

                    // If ObjectUtils.isEmpty2 judges the item list empty, a new empty ArrayList is
                    // sent instead. So the fragment gets null only on error.
                    protected void handleCommodities(CommodityBeanResult resultBean) {
                        if (getView() != null) {
                            ((ShelvesCommodityManagementListFragment) fragment).showCommodities(ObjectUtils.isEmpty2(resultBean.getCommodityBeenList()) ? new ArrayList<CommodityBeanResult.CommodityBean>() : resultBean.getCommodityBeenList());
                        }
                    }
                }, fragment.getLifecycleSubject());
    }

    /**
     * 批量下架
     */
    public void updateShelfStatusBatch(String shopIds, List<CommodityBeanResult.CommodityBean> commodityBeen) {
        // shopIds goes in the slot that the single call fills with a commodity id, with the same
        // fixed status "2". On success, the caller's commodityBeen list is handed back unchanged
        // to handleBatchOffShelfResult.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().shelvesUpOrDown("index.php/shop/topapi?method=item.upanddown", shopIds, "2"), new ProgressSubscriber(fragment.getContext(), true) {
                    @Override
                    protected void _onNext(Object o) {
                        if (getView() != null) {
                            ((ShelvesCommodityManagementListFragment) fragment).handleBatchOffShelfResult(true, commodityBeen);
                        }
                    }
                },
                fragment.getLifecycleSubject());

    }

    /**
     * 删除
     */
    public void deleteCommodity(String commodityId, int position) {
        // Deletes one commodity by id. On success, handleDeleteResult receives true and the
        // caller's position. A failure does not reach the fragment.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteCommodity("index.php/shop/topapi?method=item.delitem", commodityId), new ProgressSubscriber(fragment.getContext(), true) {
                    @Override
                    protected void _onNext(Object o) {
                        if (getView() != null) {
                            ((ShelvesCommodityManagementListFragment) fragment).handleDeleteResult(true, position);
                        }
                    }
                },
                fragment.getLifecycleSubject());

    }

}
