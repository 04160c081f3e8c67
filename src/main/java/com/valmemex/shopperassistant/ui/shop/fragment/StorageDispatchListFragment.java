/*
 * Paged list of stock transfer orders for one warehouse and one status, where each row shows the
 * order code, warehouse, dates, status, image, quantity and amount. newInstance stores the status
 * and warehouse as arguments, and onCreate reads them back. Every request to
 * DispatchStorageListPresenter sends both filters with the current page and page size. The
 * presenter returns rows through showDispatchStorages, which passes them to the base list, and
 * tapping a row opens its detail screen by order code.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.DispatchStorageView;
import com.valmemex.shopperassistant.ui.shop.presenter.DispatchStorageListPresenter;
import com.valmemex.shopperassistant.ui.shop.activity.StorageDispatchInfoActivity;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.RxDataUtils;

import java.util.Date;
import java.util.List;

/**
 * 调拨申请单列表
 */
public class StorageDispatchListFragment extends AppBaseListFragment<DispatchStorageListPresenter, DispatchStorageResultBean.DispatchStorageBean> implements DispatchStorageView {
    /**
     * Status filter read from the arguments; it stays null if the fragment was created without
     * arguments.
     */
    private String state;
    private String warehouse;

    public static StorageDispatchListFragment newInstance(String state, String warehouse) {
        StorageDispatchListFragment fragment = new StorageDispatchListFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("warehouse", warehouse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getString("state");
            warehouse = getArguments().getString("warehouse");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_storage_list;
    }

    @Override
    protected DispatchStorageListPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so that a subclass can override it to supply a different
     * presenter.
     */
    protected DispatchStorageListPresenter newPresenter() {
        return new DispatchStorageListPresenter(this);
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // The first load goes through the refresh layout instead of calling the presenter here.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BaseQuickAdapter<DispatchStorageResultBean.DispatchStorageBean, BaseViewHolder>(R.layout.layout_dispatch_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, DispatchStorageResultBean.DispatchStorageBean item) {
                helper.setText(R.id.orderNo, "调拨订单号:" + item.getDeliveryorder_code())
                        .setText(R.id.warehouseName, item.getWare_house_code())
                        .setText(R.id.datetime, "创建时间:" + DateUtil.formatDate(new Date(item.getCreated_time() * 1000L), DateStyle.YYYY_MM_DD));
                // Waiting and in-transit orders hide the completion time; only FINISH shows it,
                // built from end_time in the same way as the creation date.
                if ("WAIT".equals(item.getStatus())) {
                    helper.setText(R.id.state, "待确认");
                    helper.setGone(R.id.storageTime, false);
                } else if ("ONTHEWAY".equals(item.getStatus())) {
                    helper.setText(R.id.state, "调拨在途");
                    helper.setGone(R.id.storageTime, false);
                } else if ("FINISH".equals(item.getStatus())) {
                    helper.setText(R.id.state, "已完成");
                    helper.setVisible(R.id.storageTime, true);
                    helper.setText(R.id.storageTime, "完成时间:" + DateUtil.formatDate(new Date(item.getEnd_time() * 1000L), DateStyle.YYYY_MM_DD));
                }
                ImageView image = helper.getView(R.id.image);
                // Shows the no_goods drawable until the image loads, and caches the transformed
                // result on disk.
                Glide.with(StorageDispatchListFragment.this.getContext()).load(item.getImage_default_id()).placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(image);
                helper.setText(R.id.title, item.getTitle())
                        .setText(R.id.count, "小计数量:x" + item.getOrder_num())
                        .setText(R.id.price, "小计金额：¥" + RxDataUtils.formatDecimal("" + item.getOrder_purchase_price(), 2));

            }
        };
        init();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1; page and pageSize are sent as strings together
        // with the warehouse and state filters.
        page = 1;
        presenter.loadDispatchStorageListByFilter(warehouse, state, "" + pageSize, "" + page, false);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before requesting it, keeping the same filters.
        page++;
        presenter.loadDispatchStorageListByFilter(warehouse, state, "" + pageSize, "" + page, false);
    }

    @Override
    public void showDispatchStorages(List<DispatchStorageResultBean.DispatchStorageBean> result) {
        super.onDataLoaded(result);
    }

    @Override
    protected void initView() {
        // Uses the adapter built in initData, so initData must run before this listener is set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read back from the adapter by position, and its delivery order code
                // is passed to StorageDispatchInfoActivity as the extra code.
                DispatchStorageResultBean.DispatchStorageBean item = (DispatchStorageResultBean.DispatchStorageBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), StorageDispatchInfoActivity.class);
                intent.putExtra("code", item.getDeliveryorder_code());
                startActivity(intent);
            }
        });

    }
}
