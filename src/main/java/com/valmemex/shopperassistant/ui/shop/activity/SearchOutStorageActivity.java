/*
 * Lets a user look up outbound delivery orders by order number, starting from a three-column grid
 * of warehouses. On start the DeliveryOrderPresenter loads warehouses into showWareHouses.
 * Pressing search stores the trimmed keyword and requests page 1, and showOutStorages swaps the
 * grid for the result list once a non-empty page arrives. Clearing the search box swaps the grid
 * back. Taps open an order's details, its express tracking (delivered orders only) or a
 * warehouse's own outbound list; initViews attaches listeners to both adapters, so initData must
 * have built them first.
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
import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseOutStorageView;
import com.valmemex.shopperassistant.ui.shop.presenter.DeliveryOrderPresenter;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter field is typed as BasePresenter, but createPresenter returns newPresenter's
 * DeliveryOrderPresenter, and the casts in initListeners, onClick and refreshData depend on that
 * type.
 */
public class SearchOutStorageActivity extends AppBaseListActivity<BasePresenter, OutStorageResult.OutStorageBean> implements WareHouseOutStorageView {

    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.searchTV)
    TextView searchTV;
    @BindView(R.id.wareHouseRV)
    RecyclerView wareHoustRV;
    /**
     * Last submitted search text, set by onClick and reused by refreshData; typing does not update
     * it, so a refresh repeats the previous search rather than the box's current text.
     */
    private String keyword;
    /**
     * Backing list owned by warehouseAdapter; showWareHouses replaces its contents in place
     * instead of assigning a new list, so the adapter keeps reading the same object.
     */
    private List<WareHouseResultBean.WareHouseBean> warehouseList = new ArrayList<>();
    private BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder> warehouseAdapter;

    @Override
    protected void initData(Bundle bundle) {
        // The hint asks for an outbound order number, the same prompt that onClick and refreshData
        // toast on empty input.
        searchET.setHint("请输入出库单号");
        warehouseAdapter=new BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder>(R.layout.layout_ware_house_list_item,warehouseList) {
            @Override
            protected void convert(BaseViewHolder holder, WareHouseResultBean.WareHouseBean item) {
                // Each grid cell shows only the warehouse code, which is also the value a tap
                // passes on.
                holder.setText(R.id.warehouseName,item.getWarehouse_code());
            }
        };
        // Three columns, so for example seven warehouses fill rows of 3, 3 and 1.
        wareHoustRV.setLayoutManager(new GridLayoutManager(this,3));
        wareHoustRV.setAdapter(warehouseAdapter);
        // Result rows are bound from the inherited dataList; initViews attaches this adapter's
        // click listeners later.
        adapter=new BaseQuickAdapter<OutStorageResult.OutStorageBean, BaseViewHolder>(R.layout.layout_out_storage_order_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, OutStorageResult.OutStorageBean item) {
                ImageView imageView = holder.getView(R.id.image);
                Glide.with(SearchOutStorageActivity.this)
                        .load(item.getImage_default_id())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);
                // Creation time goes to formatUnixTime as the bean returns it and is shown down to
                // seconds; the receiver line shows only the mobile number.
                holder.setText(R.id.orderNo, "订单编号:" + item.getDeliveryorder_code())
                        .setText(R.id.datetime, DateUtil.formatUnixTime(item.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS))
                        .setText(R.id.receiveInfo, "收件信息:" + item.getReceiver_mobile());
                        // The total fee is a string that is parsed and rounded to two decimals,
                        // for example "12.5" shows as ¥12.50; an empty value clears the text so a
                        // reused row does not keep another order's amount.
                        if (ObjectUtils.isNotEmpty(item.getTotal_fee())) {
                            holder.setText(R.id.totalFee, "金额:¥" + String.format("%.2f", Double.valueOf(item.getTotal_fee())));
                        } else {
                            holder.setText(R.id.totalFee, "");
                        }
                TextView wayBillNo = (TextView) holder.getView(R.id.wayBillNo);
                // With no express number the waybill line is hidden entirely rather than left
                // blank.
                if (ObjectUtils.isNotEmpty(item.getYsp_express_num())) {
                    wayBillNo.setVisibility(View.VISIBLE);
                    wayBillNo.setText("运单编号:" + item.getYsp_express_num());
                } else {
                    wayBillNo.setVisibility(View.GONE);
                }
                // Only DELIVERED shows whiteBtn, the tracking button; NEW, ACCEPT and
                // PARTDELIVERED map to pending, awaiting picking and picked, and hide it.
                switch (item.getStatus()) {
                    case "NEW":
                        holder.setText(R.id.statusText, "待处理");
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                    case "ACCEPT":
                        holder.setText(R.id.statusText, "待拣货");
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                    case "PARTDELIVERED":
                        holder.setText(R.id.statusText, "已拣货");
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                    case "DELIVERED":
                        holder.setText(R.id.statusText, "已出库");
                        holder.setVisible(R.id.whiteBtn, true);
                        break;
                }
                // The child click is registered on every row so initViews can route whiteBtn taps
                // to express tracking; a hidden button gets no taps.
                holder.addOnClickListener(R.id.whiteBtn);
            }
        };
        setupRefresh(false);
    }

    @Override
    public void showOutStorages(List<OutStorageResult.OutStorageBean> outStorageBeans) {
        // The page goes to the base class first; the grid is swapped out only for a non-empty
        // page, so a search with no hits leaves the warehouse grid in view.
        onDataLoaded(outStorageBeans);
        if (outStorageBeans!=null&&outStorageBeans.size()>0) {
            wareHoustRV.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses) {
        // A null or empty list is treated as a failure: a toast is shown and any warehouses loaded
        // earlier stay in place.
        if (warehouses!=null&&warehouses.size()>0) {
            warehouseList.clear();
            warehouseList.addAll(warehouses);
            warehouseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("获取仓库列表失败");
        }
    }

    @OnClick(R.id.tv_bar_left)
    public void back() {
        onBackPressed();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_out_storage;
    }

    @Override
    protected void initViews() {
        // A row tap opens the order details, keyed by the delivery order code under "code".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OutStorageResult.OutStorageBean bean= (OutStorageResult.OutStorageBean) adapter.getItem(position);
                Intent intent=new Intent(SearchOutStorageActivity.this,OutStorageInfoActivity.class);
                intent.putExtra("code",bean.getDeliveryorder_code());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OutStorageResult.OutStorageBean bean= (OutStorageResult.OutStorageBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.whiteBtn:
                        Intent intent=new Intent(SearchOutStorageActivity.this, ExpressTrackActivity.class);
                        // Tracking opens with the express number and the order's image; the button
                        // is visible only on DELIVERED rows.
                        intent.putExtra("yspOrder",bean.getYsp_express_num());
                        intent.putExtra("image",bean.getImage_default_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        warehouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WareHouseResultBean.WareHouseBean bean= (WareHouseResultBean.WareHouseBean) adapter.getItem(position);
                // A warehouse tap opens that warehouse's outbound list, passing its code under
                // "houseCode".
                Intent intent=new Intent(SearchOutStorageActivity.this,OutStorageActivity.class);
                intent.putExtra("houseCode",bean.getWarehouse_code());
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
                // Emptying the box brings the grid back and hides the results; new text does not
                // search until the search button is pressed.
                if(s.toString().length()<1){
                    wareHoustRV.setVisibility(View.VISIBLE);
                    ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Warehouse loading starts here; its result lands in showWareHouses, which needs the
     * warehouseAdapter built in initData.
     */
    @Override
    protected void initListeners() {
        ((DeliveryOrderPresenter) presenter).loadWareHouses();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @OnClick({R.id.searchTV})
    public void onClick() {
        // Stored so that refreshData can repeat the same search.
        keyword = searchET.getText().toString().trim();
        // Input made only of spaces trims to an empty string before this check.
        if (ObjectUtils.isEmpty2(keyword)) {
            ToastUtil.showToast("请输入出库单号");
        } else {
            // A new search restarts at page 1; the page size and index are sent to the presenter
            // as strings.
            pageIndex=1;
            ((DeliveryOrderPresenter) presenter).loadDeliveryOrders(keyword, pageSize + "", pageIndex + "", false);
        }
    }

    // Reloads the search results for the current keyword from the first page
    @Override
    public void refreshData() {
        // Checks the stored keyword, which stays null until the first search, not whatever is in
        // the box now.
        if (ObjectUtils.isEmpty2(keyword)) {
            ToastUtil.showToast("请输入出库单号");
        } else {
            pageIndex=1;
            ((DeliveryOrderPresenter) presenter).loadDeliveryOrders(keyword, pageSize + "", pageIndex + "", false);
        }
    }

    /**
     * The return type fixes the presenter as DeliveryOrderPresenter, and createPresenter hands it
     * on as a BasePresenter.
     */
    protected DeliveryOrderPresenter newPresenter() {
        return new DeliveryOrderPresenter(this);
    }
}
