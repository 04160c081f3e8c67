/*
 * Search screen for stock transfer orders. On start it loads the warehouse list into a
 * three-column grid, and tapping a warehouse opens StorageDispatchActivity for that warehouse
 * code. When an order number is entered and search is tapped, the presenter loads page 1 of
 * matching orders, and any results replace the grid with the order list. Tapping an order opens
 * StorageDispatchInfoActivity, and clearing the search box brings the grid back. The order
 * adapter, dataList, pageIndex, pageSize, refreshLayout and presenter are inherited from
 * AppBaseListActivity. initViews attaches listeners to adapters built in initData, so initData
 * must run first.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.view.DispatchStorageView;
import com.valmemex.shopperassistant.ui.shop.presenter.DispatchStoragePresenter2;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//仓库调拨搜索页面
public class SearchStorageDispatchActivity extends AppBaseListActivity implements DispatchStorageView {
    /**
     * Backing list of the warehouse grid; the adapter holds this same list, so showWareHouses
     * refills it in place and then notifies.
     */
    private List<WareHouseResultBean.WareHouseBean> warehouses = new ArrayList<>();
    @BindView(R.id.wareHouseRV)
    RecyclerView wareHoustRV;
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.searchTV)
    TextView searchTV;
    private BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder> warehouseAdapter;
    /**
     * Last trimmed search text, null until the first search; refreshData reuses it to repeat that
     * search.
     */
    private String keyword;

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchET.setHint("请输入调拨单号");
        warehouseAdapter = new BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder>(R.layout.layout_ware_house_list_item, warehouses) {
            @Override
            protected void convert(BaseViewHolder helper, WareHouseResultBean.WareHouseBean item) {
                bindWareHouse(helper, item);
            }

            private void bindWareHouse(BaseViewHolder helper, WareHouseResultBean.WareHouseBean item) {
                // Each cell shows the warehouse code, the same value later passed on as
                // "houseCode".
                helper.setText(R.id.warehouseName, item.getWarehouse_code());
            }
        };
        wareHoustRV.setLayoutManager(new GridLayoutManager(this, 3));
        wareHoustRV.setAdapter(warehouseAdapter);

        // Assigns the inherited list adapter over the inherited dataList, which onDataLoaded fills
        // with each page of results.
        adapter = new BaseQuickAdapter<DispatchStorageResultBean.DispatchStorageBean, BaseViewHolder>(R.layout.layout_dispatch_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, DispatchStorageResultBean.DispatchStorageBean item) {
                bindDispatchOrder(helper, item);
            }

            private void bindDispatchOrder(BaseViewHolder helper, DispatchStorageResultBean.DispatchStorageBean item) {
                // Created and end times are treated as seconds since the epoch; multiplying by
                // 1000L forces long arithmetic, so 1500000000 becomes 1500000000000 ms without int
                // overflow.
                helper.setText(R.id.orderNo, "调拨单号:" + item.getDeliveryorder_code())
                        .setText(R.id.warehouseName, item.getWare_house_code())
                        .setText(R.id.datetime, "创建时间:" +
                                DateUtil.formatDate(new Date(item.getCreated_time() * 1000L), DateStyle.YYYY_MM_DD));
                // WAIT and ONTHEWAY hide the completion-time row; only FINISH shows it, with
                // end_time formatted the same way as the creation date.
                if ("WAIT".equals(item.getStatus())) {
                    helper.setText(R.id.state, "待确认");
                    helper.setGone(R.id.storageTime, false);
                } else if ("ONTHEWAY".equals(item.getStatus())) {
                    helper.setText(R.id.state, "调拨在途");
                    helper.setGone(R.id.storageTime, false);
                } else if ("FINISH".equals(item.getStatus())) {
                    helper.setText(R.id.state, "已完成");
                    helper.setVisible(R.id.storageTime, true);
                    helper.setText(R.id.storageTime,
                            "完成时间:" + DateUtil.formatDate(new Date(item.getEnd_time() * 1000L), DateStyle.YYYY_MM_DD));
                }
                ImageView imageView = helper.getView(R.id.image);
                // Glide is bound to this activity, and the RESULT strategy caches the decoded,
                // resized image rather than the source.
                Glide.with(SearchStorageDispatchActivity.this)
                        .load(item.getImage_default_id())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);
                // The purchase price is concatenated into a string, then formatted to two decimal
                // places after the currency sign.
                helper.setText(R.id.title, item.getTitle())
                        .setText(R.id.count, "小计数量:x" + item.getOrder_num())
                        .setText(R.id.price, "小计金额：\u00a5" + RxDataUtils.formatDecimal(item.getOrder_purchase_price() + "", 2));

            }
        };
        setupRefresh(false);
    }

    @Override
    public void showWareHouses(List<WareHouseResultBean.WareHouseBean> list) {
        // A null or empty list keeps whatever warehouses are already shown and only shows a
        // failure toast.
        if (list != null && list.size() > 0){
            warehouses.clear();
            warehouses.addAll(list);
            warehouseAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.show("获取仓库列表失败");
        }
    }

    @OnClick(R.id.tv_bar_left)
    public void back() {
        onBackPressed();
    }

    @Override
    public void showDispatchStorages(List<DispatchStorageResultBean.DispatchStorageBean> list) {
        // Results are handed to the base class even when empty; the grid is hidden only when at
        // least one order came back, so an empty search leaves the warehouses visible.
        onDataLoaded(list);
        if (list != null && list.size() > 0){
            wareHoustRV.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_storage;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives a raw adapter, so the item must be cast back to the order
                // type.
                DispatchStorageResultBean.DispatchStorageBean item = (DispatchStorageResultBean.DispatchStorageBean) adapter.getItem(position);
                Intent intent = new Intent(SearchStorageDispatchActivity.this, StorageDispatchInfoActivity.class);
                // StorageDispatchInfoActivity receives the order number under the key "code".
                intent.putExtra("code", item.getDeliveryorder_code());
                startActivity(intent);
            }
        });

        warehouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WareHouseResultBean.WareHouseBean item = (WareHouseResultBean.WareHouseBean) adapter.getItem(position);
                Intent intent = new Intent(SearchStorageDispatchActivity.this, StorageDispatchActivity.class);
                // StorageDispatchActivity receives the warehouse code under the key "houseCode".
                intent.putExtra("houseCode", item.getWarehouse_code());
                startActivity(intent);
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box shows the warehouse list again
                if (s.toString().length() < 1){
                    wareHoustRV.setVisibility(View.VISIBLE);
                    ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The warehouse grid is loaded once here; the presenter is cast because createPresenter builds
     * a DispatchStoragePresenter2.
     */
    @Override
    protected void initListeners() {
        ((DispatchStoragePresenter2) presenter).loadWarehouseList();
    }

    @Override
    protected boolean hasToolbar() {
        // There is no base toolbar; the back button is the layout's own tv_bar_left, handled by
        // back().
        return false;
    }

    @OnClick(R.id.searchTV)
    public void onClick() {
        // The trimmed text is kept in keyword so refreshData can repeat this search; text of
        // only spaces counts as empty.
        keyword = searchET.getText().toString().trim();
        // If the trimmed text fails this check, a prompt is shown and no request is sent.
        if (ObjectUtils.isEmpty2(keyword)){
            ToastUtil.show("请输入调拨单号");
            return;
        }
        // A new search always starts again from the first page.
        pageIndex = 1;
        ((DispatchStoragePresenter2) presenter).loadDispatchStorageList(keyword, pageSize + "", pageIndex + "", false);
    }

    @Override
    public void refreshData() {
        // Before any search, keyword is still null, so a refresh shows the prompt instead of
        // loading.
        if (ObjectUtils.isEmpty2(keyword)){
            ToastUtil.show("请输入调拨订单号");
            return;
        }
        pageIndex = 1;
        ((DispatchStoragePresenter2) presenter).loadDispatchStorageList(keyword, pageSize + "", pageIndex + "", false);
    }

    /**
     * createPresenter delegates here, which gives this screen its DispatchStoragePresenter2.
     */
    protected DispatchStoragePresenter2 newPresenter() {
        return new DispatchStoragePresenter2(this);
    }
}
