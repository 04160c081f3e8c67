/*
 * Loads a paged list of dispatch storage entries for a fragment, scoped to the current shop and
 * optionally filtered by warehouse code and status. The request is bound to the fragment's
 * lifecycle subject. Results and failures are delivered by casting the fragment itself to
 * DispatchStorageView, after a check through getView() that a view is attached. On success the
 * fragment always gets a list, and on failure it gets null.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.DispatchStorageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：调拨入库
 */


public class DispatchStorageListPresenter extends BasePresenter<DispatchStorageView> {

    private static final String TAG = DispatchStorageListPresenter.class.getSimpleName();
    /**
     * This fragment supplies the context and the lifecycle subject and also receives the results.
     * It must implement DispatchStorageView, or the casts below throw ClassCastException.
     */
    private BaseFragment fragment;

    public DispatchStorageListPresenter(BaseFragment activity) {
        this.fragment = activity;
    }


    /**
     * 加载调拨入库
     */
    public void loadDispatchStorageListByFilter(String wareHouseCode, String filterBoxType, String pageSize, String pageNo, boolean showProgress) {
        // Paging is sent under the key page_no here, while the commodity presenters in this
        // package use the key page.
        Map map = new HashMap();
        map.put("page_size", pageSize);
        map.put("page_no", pageNo);
        if (ObjectUtils.isNotEmpty(wareHouseCode)) {
            map.put("ware_house_code", wareHouseCode);
        }
        // filterBoxType must be non-null, because equals is called on it. For example, "all" adds
        // no status key, while any other value such as "1" is sent as status.
        if (!filterBoxType.equals("all")) {
            map.put("status", filterBoxType);
        }
        map.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getDispatchStorageList("index.php/shop/topapi?method=cloud.transferList", map)
                , new ProgressSubscriber(fragment.getContext(), showProgress) {
                    @Override
                    protected void _onError(String message) {
                        // After the default error handling, the fragment is given null instead of
                        // a list.
                        super._onError(message);
                        if (ObjectUtils.isNotEmpty(getView())) {
                            ((DispatchStorageView) fragment).showDispatchStorages(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        DispatchStorageResultBean resultBean = (DispatchStorageResultBean) o;
                        handleResult(resultBean);
                    }

                    protected void handleResult(DispatchStorageResultBean resultBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // A null or empty list is replaced by a new empty ArrayList. As a
                            // result, null reaches the fragment only on the error path.
                            if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                ((DispatchStorageView) fragment).showDispatchStorages(resultBean.getList());
                            } else {
                                ((DispatchStorageView) fragment).showDispatchStorages(new ArrayList());
                            }
                        }
                    }
                }, fragment.getLifecycleSubject());
    }

}
