/*
 * Searches inbound (entry) orders by order number, starting from a three-column warehouse grid
 * that the PurchaseOrderPresenter fills through showWareHouses. Pressing search stores the trimmed
 * keyword and loads page 1. showOrders replaces the grid with the result list once a non-empty
 * page arrives, and clearing the search box brings the grid back. Rows still waiting to be stored
 * offer cancel and, in ZJC warehouses, confirm; each runs through a dialog and then the presenter,
 * whose result in onOrderCancelled or onOrderConfirmed edits that row's status and time in
 * dataList and redraws it.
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
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseInvoicingView;
import com.valmemex.shopperassistant.ui.shop.presenter.PurchaseOrderPresenter;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * createPresenter returns newPresenter's PurchaseOrderPresenter, and the casts in initListeners,
 * onClick, refreshData and the dialog handlers depend on that type.
 */
public class SearchStorageActivity extends AppBaseListActivity<BasePresenter, InvoicingResultBean.OrderListBean> implements WareHouseInvoicingView {
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.searchTV)
    TextView searchTV;
    @BindView(R.id.wareHouseRV)
    RecyclerView wareHoustRV;
    /**
     * Last submitted search text, set by onClick and reused by refreshData; typing does not change
     * it.
     */
    private String keyword;
    /**
     * Backing list owned by warehouseAdapter; showWareHouses refills it in place so the adapter
     * keeps reading the same object.
     */
    private List<WareHouseResultBean.WareHouseBean> warehouseList = new ArrayList<>();
    private BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder> warehouseAdapter;

    @Override
    protected void initData(Bundle bundle) {
        warehouseAdapter = new BaseQuickAdapter<WareHouseResultBean.WareHouseBean, BaseViewHolder>(R.layout.layout_ware_house_list_item, warehouseList) {
            @Override
            protected void convert(BaseViewHolder holder, WareHouseResultBean.WareHouseBean item) {
                // Cells show the warehouse code, but a tap passes warehouse_id instead.
                holder.setText(R.id.warehouseName, item.getWarehouse_code());
            }
        };
        // Three columns, so for example five warehouses fill rows of 3 and 2.
        wareHoustRV.setLayoutManager(new GridLayoutManager(this, 3));
        wareHoustRV.setAdapter(warehouseAdapter);
        // Result rows are bound from the inherited dataList, the same list onOrderConfirmed and
        // onOrderCancelled edit by position.
        adapter = new BaseQuickAdapter<InvoicingResultBean.OrderListBean, BaseViewHolder>(R.layout.layout_search_storage_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, InvoicingResultBean.OrderListBean item) {
                // Times are Unix seconds, multiplied by 1000L to get the milliseconds Date
                // expects; the L suffix makes the product long, so for example 1,600,000,000 s
                // becomes 1,600,000,000,000 ms. Only the date is shown.
                holder.setText(R.id.orderNo, "入库单号:" + item.getEntryorder_code())
                        .setText(R.id.warehouseName, item.getWarehouse_code())
                        .setText(R.id.datetime, "创建时间:" + DateUtil.formatDate(new Date(item.getCreated_time() * 1000L), DateStyle.YYYY_MM_DD));
                // Status strings must match exactly. onOrderConfirmed and onOrderCancelled write
                // these same values, so the edited row renders the same way.
                if ("COMPLATE".equals(item.getStatus())) {
                    // A stored order hides both cancel and confirm and shows its storage time.
                    holder.setText(R.id.state, "已入库");
                    holder.setGone(R.id.cancel, false);
                    holder.setGone(R.id.blueBtn, false);
                    holder.setVisible(R.id.storageTime, true);
                    holder.setText(R.id.storageTime, "入库时间:" + DateUtil.formatDate(new Date(item.getStorage_time() * 1000L), DateStyle.YYYY_MM_DD));
                } else if ("CANCELED".equals(item.getStatus())) {
                    // A cancelled order hides both buttons and reuses the storageTime line for the
                    // cancel time.
                    holder.setGone(R.id.cancel, false);
                    holder.setText(R.id.state, "已取消");
                    holder.setGone(R.id.blueBtn, false);
                    holder.setVisible(R.id.storageTime, true);
                    holder.setText(R.id.storageTime, "取消时间:" + DateUtil.formatDate(new Date(item.getCancel_time() * 1000L), DateStyle.YYYY_MM_DD));
                } else if ("UNCOMPLATE".equals(item.getStatus())) {
                    // Only rows waiting to be stored get a cancel click handler, and blueBtn gets
                    // one only when warehouse_type is ZJC; any other warehouse type hides the
                    // confirm button.
                    holder.setVisible(R.id.cancel, true);
                    holder.addOnClickListener(R.id.cancel);
                    holder.setText(R.id.state, "待入库");
                    holder.setGone(R.id.storageTime, false);
                    if ("ZJC".equals(item.getWarehouse_type())) {
                        holder.setVisible(R.id.blueBtn, true);
                        holder.addOnClickListener(R.id.blueBtn);
                    } else {
                        holder.setGone(R.id.blueBtn, false);
                    }
                }
                // The image, title, count and amount are set after the status branch, so every
                // status shows them.
                ImageView imageView = holder.getView(R.id.image);
                Glide.with(SearchStorageActivity.this)
                        .load(item.getImage_default_id())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);
                // The amount goes through RxDataUtils.formatDecimal with two places, and the count
                // is prefixed with "x".
                holder.setText(R.id.title, item.getTitle())
                        .setText(R.id.count, "小计数量:x" + item.getOrder_num())
                        .setText(R.id.price, "小计金额：¥" + RxDataUtils.formatDecimal(item.getOrder_payment(), 2));
            }
        };
        setupRefresh(false);
    }

    @Override
    public void showOrders(List<InvoicingResultBean.OrderListBean> orderBeans) {
        // The page goes to the base class first; the grid is hidden only when the page has orders,
        // so a search with no hits keeps the warehouse grid visible.
        onDataLoaded(orderBeans);
        if (orderBeans != null && orderBeans.size() > 0) {
            wareHoustRV.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses) {
        // A null or empty list counts as a failure: a toast is shown and earlier warehouses are
        // kept.
        if (warehouses != null && warehouses.size() > 0) {
            warehouseList.clear();
            warehouseList.addAll(warehouses);
            warehouseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("获取仓库列表失败");
        }
    }

    // Result of confirming the order at the given position as stored
    @Override
    public void onOrderConfirmed(boolean success, int position) {
        // Only success edits the row: status becomes COMPLATE and storage_time is set to the
        // current time in seconds, the unit convert multiplies by 1000, so the row redraws as
        // stored with today's date.
        if (success) {
            ToastUtil.showToast("确认成功");
            dataList.get(position).setStatus("COMPLATE");
            dataList.get(position).setStorage_time(System.currentTimeMillis() / 1000);
            // The position is the one captured when the button was tapped; only that row is
            // redrawn.
            adapter.notifyItemChanged(position);
        }
    }

    // Result of cancelling the order at the given position
    @Override
    public void onOrderCancelled(boolean success, int position) {
        // On success the row becomes CANCELED with cancel_time in seconds, which convert shows as
        // the cancel date; failure leaves the row as it was.
        if (success) {
            ToastUtil.showToast("取消成功");
            dataList.get(position).setStatus("CANCELED");
            dataList.get(position).setCancel_time(System.currentTimeMillis() / 1000);
            adapter.notifyItemChanged(position);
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
        return R.layout.activity_search_storage;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the stock-in details, passing entryorder_id as a string.
                InvoicingResultBean.OrderListBean bean = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
                Intent intent = new Intent(SearchStorageActivity.this, StorageInfoActivity.class);
                intent.putExtra("entryorder_id", bean.getEntryorder_id() + "");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InvoicingResultBean.OrderListBean bean = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
                // Cancel asks for confirmation first; the dialog closes before the presenter call,
                // and the outcome returns to onOrderCancelled with the same position.
                if (view.getId() == R.id.cancel) {
                    new CustomDialog.Builder(SearchStorageActivity.this)
                            .setTitle("注意")
                            .setContent("您确定要取消该入库订单吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    ((PurchaseOrderPresenter) presenter).cancelPurchaseOrder(bean.getEntryorder_id() + "", position);
                                }
                            }).create().show();

                } else if (view.getId() == R.id.blueBtn) {
                    // Confirms that the order has been stored. Success arrives in
                    // onOrderConfirmed.
                    new CustomDialog.Builder(SearchStorageActivity.this)
                            .setTitle("注意")
                            .setContent("请您确定订单已入库")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    ((PurchaseOrderPresenter) presenter).confirmPurchaseOrder(bean.getEntryorder_id() + "", position);
                                }
                            }).create().show();
                }
            }
        });
        warehouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WareHouseResultBean.WareHouseBean bean = (WareHouseResultBean.WareHouseBean) adapter.getItem(position);
                // A warehouse tap opens a per-warehouse search keyed by warehouse_id under
                // "houseId", not the code the cell displays.
                Intent intent = new Intent(SearchStorageActivity.this, SearchByWarehouseActivity.class);
                intent.putExtra("houseId", bean.getWarehouse_id());
                startActivity(intent);
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box shows the grid and hides the results; new text does not search
                // until the search button is pressed.
                if (editable.toString().length() < 1) {
                    wareHoustRV.setVisibility(View.VISIBLE);
                    ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Warehouse loading starts here; showWareHouses then needs the warehouseAdapter built in
     * initData.
     */
    @Override
    protected void initListeners() {
        ((PurchaseOrderPresenter) presenter).loadWareHouses();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @OnClick({R.id.searchTV})
    public void onClick() {
        // Stored so that refreshData repeats this search.
        keyword = searchET.getText().toString().trim();
        // Input made only of spaces trims to an empty string before this check.
        if (ObjectUtils.isEmpty2(keyword)) {
            ToastUtil.showToast("请输入入库订单号");
        } else {
            // Each new search restarts at page 1, with the page size and index sent as strings.
            pageIndex = 1;
            ((PurchaseOrderPresenter) presenter).loadPurchaseOrders(keyword, pageSize + "", pageIndex + "", false);
        }
    }

    // Reloads the search results for the current keyword from the first page
    @Override
    public void refreshData() {
        // Checks the stored keyword, which stays null until the first search, not the box's
        // current text.
        if (ObjectUtils.isEmpty2(keyword)) {
            ToastUtil.showToast("请输入入库订单号");
        } else {
            pageIndex = 1;
            ((PurchaseOrderPresenter) presenter).loadPurchaseOrders(keyword, pageSize + "", pageIndex + "", false);
        }
    }

    /**
     * The return type fixes the presenter as PurchaseOrderPresenter, which createPresenter hands
     * on as a BasePresenter.
     */
    protected PurchaseOrderPresenter newPresenter() {
        return new PurchaseOrderPresenter(this);
    }
}
