/*
 * Loads one page of delivery orders for the current shop from a fragment, adding the warehouse
 * code and status filters only when they are given. The request subscribes through HttpUtil with
 * the fragment's context and the fragment's lifecycle subject. Results are delivered by casting
 * the fragment itself to OutStorageView, and getView() serves only as an attached check. The
 * fragment passed to the constructor must therefore implement that interface.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.ui.shop.callback.OutStorageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OutStorageListPresenter extends BasePresenter<OutStorageView> {
    private BaseFragment fragment;
    public OutStorageListPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private static final String TAG = OutStorageListPresenter.class.getSimpleName();

    public void loadOutStorageList(String warehouse_code,String statusBbc,String reserved,String page_size, String page) {
        Map<String, String> params = new HashMap<>();
        // Empty filters are left out of the map rather than sent blank. With warehouse_code "" and
        // statusBbc "", the request holds just pagesize, page and shop_id.
        if (ObjectUtils.isNotEmpty(warehouse_code)) {
            params.put("warehouse_code", warehouse_code);
        }
        params.put("pagesize", page_size);
        params.put("page", page);
        params.put("shop_id", "" + AppApplication.getShopBean().getShopId());
        if (ObjectUtils.isNotEmpty(statusBbc)) {
            params.put("status_bbc", statusBbc);
        }

        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOutStorageList("index.php/shop/topapi?method=cloud.deliveryList", params), new ProgressSubscriber(fragment.getContext(), false) {
            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A failure sends null, which is distinct from the empty list of a successful but
                // empty page.
                if (ObjectUtils.isNotEmpty(getView())) {
                    ((OutStorageView) fragment).showOutStorages(null);
                }
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((OutStorageResult) o);
            }

            protected void handleResult(OutStorageResult o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // A null list and a zero-size list both become an empty ArrayList before
                    // reaching the fragment.
                    if (o.getList() != null && o.getList().size() > 0) {
                        ((OutStorageView) fragment).showOutStorages(o.getList());
                    } else {
                        ((OutStorageView) fragment).showOutStorages(new ArrayList<>());
                    }
                }
            }

        }, fragment.getLifecycleSubject());
    }
}
