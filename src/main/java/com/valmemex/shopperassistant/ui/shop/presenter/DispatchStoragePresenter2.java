/*
 * Runs two independent requests for a warehouse dispatch screen: a paged, keyword-searched list of
 * dispatch storage entries, and the shop's warehouse list. Both are scoped to the current shop id
 * and run through HttpUtil with a ProgressSubscriber tied to the activity's lifecycle subject.
 * Both report to the attached WareHouseDispatchView. A failure delivers null to the view. A
 * successful list request with no entries delivers an empty list instead.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseDispatchView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 调拨入库
 */


public class DispatchStoragePresenter2 extends BasePresenter<WareHouseDispatchView> {

    private static final String TAG = DispatchStoragePresenter2.class.getSimpleName();
    /**
     * Supplies the progress dialog context and the lifecycle subject for both requests.
     */
    private AppBaseActivity activity;

    public DispatchStoragePresenter2(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载调拨入库列表
     *
     * @param searchKeywords 关键字
     * @param pageSize       页面大小
     * @param pageNo         页号
     * @param showProgress   是否显示加载动画
     */
    public void loadDispatchStorageList(String searchKeywords, String pageSize, String pageNo, boolean showProgress) {
        // search_keywords is always put, even when it is null or empty. No warehouse or status
        // filter is sent, unlike the fragment-based list presenter.
        Map map = new HashMap();
        map.put("page_size", pageSize);
        map.put("search_keywords", searchKeywords);
        map.put("page_no", pageNo);
        map.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getDispatchStorageList("index.php/shop/topapi?method=cloud.transferList", map),
                new ProgressSubscriber(activity, showProgress) {
                    @Override
                    protected void _onError(String message) {
                        // The base error handling runs before the view receives null.
                        super._onError(message);
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showDispatchStorages(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        DispatchStorageResultBean resultBean = (DispatchStorageResultBean) o;
                        handleDispatchStorageList(resultBean);
                    }


                    protected void handleDispatchStorageList(DispatchStorageResultBean resultBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // A missing or empty list becomes a fresh ArrayList. So on this path,
                            // null means only that the request failed.
                            if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                getView().showDispatchStorages(resultBean.getList());
                            } else {
                                getView().showDispatchStorages(new ArrayList());
                            }
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * Loads the shop's warehouses with the progress indicator shown.
     */
    public void loadWarehouseList() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getWareHouseList("index.php/shop/topapi?method=cloud.warehouse", "" + AppApplication.getShopBean().getShopId())
                , new ProgressSubscriber(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        // Unlike the dispatch list handler, super._onError is not called here. The
                        // view simply receives null.
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showWareHouses(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        WareHouseResultBean resultBean = (WareHouseResultBean) o;
                        handleWareHouseList(resultBean);
                    }

                    protected void handleWareHouseList(WareHouseResultBean resultBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // The list is passed on as returned, with no null-to-empty replacement
                            // as the dispatch storage list has.
                            getView().showWareHouses(resultBean.getList());
                        }
                    }
                }, activity.getLifeCycleSubject());
    }
}
