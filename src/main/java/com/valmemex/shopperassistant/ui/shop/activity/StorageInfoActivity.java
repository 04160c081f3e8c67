/*
 * Shows one inbound order and lets the user cancel or confirm it. initListeners reads
 * entryorder_id from the intent and asks a CloudOrderPresenter to load that order; showStorageInfo
 * then fills the header, the status-driven buttons, the dates, the totals and the shared items
 * list. Cancel and confirm each open a CustomDialog whose right button calls the presenter with
 * the same id. showProgress and setRefreshing, when passed true, show a success toast and reload
 * the order so the screen reflects its new status. An inner adapter draws each item as a group
 * with its SKU rows and a trailing subtotal row.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.StorageInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.StorageInfoView;
import com.valmemex.shopperassistant.ui.shop.presenter.CloudOrderPresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 入库详情
 */
public class StorageInfoActivity extends AppBaseActivity implements StorageInfoView {


    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.enterOrderCode)
    TextView enterOrderCode;
    @BindView(R.id.createPerson)
    TextView createPerson;
    @BindView(R.id.warehouseName)
    TextView warehouseName;

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.datetimeLayout)
    LinearLayout datetimeLayout;
    @BindView(R.id.allCount)
    TextView allCount;
    @BindView(R.id.allAmount)
    TextView allAmount;
    @BindView(R.id.revenue)
    TextView revenue;
    @BindView(R.id.datetimeLabel)
    TextView datetimeLabel;
    @BindView(R.id.datetime)
    TextView datetime;

    /**
     * Backing list read by StorageInfoAdapter. showStorageInfo refills it in place, so the
     * adapter's reference never goes stale.
     */
    private ArrayList<StorageInfoBean.ItemListBean> items = new ArrayList<>();
    private StorageInfoAdapter adapter;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.operateLayout)
    LinearLayout operateLayout;
    @BindView(R.id.expressTrack)
    Button expressTrack;

    private StorageInfoBean entryOrder;
    /**
     * Order id taken from the intent. The load, cancel and confirm calls and both reloads all use
     * this one field.
     */
    private String entryOrderId;

    /**
     * initListeners and both dialog handlers cast the presenter to CloudOrderPresenter, so
     * newPresenter must keep returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("入库详情");
        adapter = new StorageInfoAdapter();
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Cancelling needs a second tap on the dialog's right button. Only that tap dismisses the
        // dialog and calls cancelOrder with entryOrderId.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(StorageInfoActivity.this)
                        .setTitle("注意")
                        .setContent("您确定要取消该入库订单吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog) {
                                customDialog.dismiss();
                                ((CloudOrderPresenter) presenter).cancelOrder(entryOrderId);
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Same two-step pattern as cancel, but it calls confirmOrder. The matching confirm toast
        // and reload live in setRefreshing.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(StorageInfoActivity.this)
                        .setTitle("注意")
                        .setContent("请您确定订单已入库")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog) {
                                customDialog.dismiss();
                                ((CloudOrderPresenter) presenter).confirmOrder(entryOrderId);

                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    protected void initListeners() {
        entryOrderId = getIntent().getStringExtra("entryorder_id");
        ((CloudOrderPresenter) presenter).loadStorageInfo(entryOrderId);
    }

    @Override
    public void showStorageInfo(StorageInfoBean storageInfo) {
        // A null result is ignored, so the screen keeps whatever it last showed.
        if (storageInfo != null) {
            this.entryOrder = storageInfo;
            // The status drives the action bar. UNCOMPLATE makes operateLayout and cancel visible,
            // and shows confirm only when warehouse_type is ZJC. COMPLATE and CANCELED hide the
            // whole layout. Any other status changes neither the label nor the buttons.
            if ("UNCOMPLATE".equals(storageInfo.getStatus())) {
                status.setText("入库状态：待入库");
                cancel.setVisibility(View.VISIBLE);
                if ("ZJC".equals(storageInfo.getWarehouse_type())) {
                    confirm.setVisibility(View.VISIBLE);
                } else {
                    confirm.setVisibility(View.GONE);
                }
                operateLayout.setVisibility(View.VISIBLE);
            } else if ("COMPLATE".equals(storageInfo.getStatus())) {
                status.setText("入库状态：已入库");
                operateLayout.setVisibility(View.GONE);
            } else if ("CANCELED".equals(storageInfo.getStatus())) {
                status.setText("入库状态：已取消");
                operateLayout.setVisibility(View.GONE);
            }
            if (ObjectUtils.isNotEmpty(storageInfo.getCreated_time())) {
                // created_time is in seconds. longValue unboxes it, and multiplying by 1000L turns
                // it into the milliseconds Date expects; for example 1,600,000,000 becomes
                // 1,600,000,000,000.
                createtime.setText(DateUtil.formatDate(new Date(storageInfo.getCreated_time().longValue() * 1000L), DateStyle.YYYY_MM_DD_HH_MM_SS));
            }

            enterOrderCode.setText("入库订单号:" + storageInfo.getEntryorder_code());

            createPerson.setText("创建人:" + storageInfo.getName());

            // The warehouse line shows warehouse_code, not a display name.
            warehouseName.setText("仓库:" + storageInfo.getWarehouse_code());

            // Clearing and then adding keeps the adapter's list object and drops rows from any
            // earlier load before notifying.
            items.clear();
            items.addAll(storageInfo.getItem_list());
            adapter.notifyDataSetChanged();


            // Storage time takes priority over cancel time, and each counts only when non-empty
            // and above zero. For example, storage_time 0 with cancel_time 1,700,000,000 shows the
            // cancel label. If neither qualifies, the date row's visibility and text are left
            // unchanged.
            if (ObjectUtils.isNotEmpty(storageInfo.getStorage_time()) && storageInfo.getStorage_time() > 0) {
                datetimeLayout.setVisibility(View.VISIBLE);
                datetimeLabel.setText("入库时间：");
                datetime.setText(DateUtil.formatDate(new Date(storageInfo.getStorage_time().longValue() * 1000L), DateStyle.YYYY_MM_DD_HH_MM_SS));
            } else if (ObjectUtils.isNotEmpty(storageInfo.getCancel_time()) && storageInfo.getCancel_time() > 0) {
                datetimeLayout.setVisibility(View.VISIBLE);
                datetimeLabel.setText("取消时间：");
                datetime.setText(DateUtil.formatDate(new Date(storageInfo.getCancel_time().longValue() * 1000L), DateStyle.YYYY_MM_DD_HH_MM_SS));
            }

            // The overall quantity is the order's own order_num, not a sum of the group subtotals.
            allCount.setText("x" + storageInfo.getOrder_num());

            // The payment is turned into a string and formatted to two decimals, and the same
            // figure fills both allAmount and revenue. When the payment is empty, both views are
            // left untouched.
            if (ObjectUtils.isNotEmpty(storageInfo.getOrder_payment())) {
                allAmount.setText("¥" + RxDataUtils.formatDecimal(storageInfo.getOrder_payment() + "", 2));
                revenue.setText("¥" + RxDataUtils.formatDecimal(storageInfo.getOrder_payment() + "", 2));
            }
        }
    }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            ToastUtil.show("取消成功");
            ((CloudOrderPresenter) presenter).loadStorageInfo(entryOrderId);
        }
    }

    @Override
    public void setRefreshing(boolean active) {
        if (active) {
            ToastUtil.show("确认成功");
            ((CloudOrderPresenter) presenter).loadStorageInfo(entryOrderId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected CloudOrderPresenter newPresenter() {
        return new CloudOrderPresenter(this);
    }


    /**
     * Groups map to items. Each group has its SKU rows followed by one footer, so for n SKUs child
     * positions 0 to n-1 are SKU rows and position n is the subtotal. Ids are positions, which
     * fits hasStableIds returning false.
     */
    private class StorageInfoAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        /**
         * 规格行之外，最后一行为小计
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // For example, three SKUs give a count of 4, with positions 0 to 2 as SKU rows and 3
            // as the footer. getChild at the footer position gets null from getSku, because the
            // walk runs out of SKUs.
            return items.get(groupPosition).getSku_list().size()+1;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getSku(groupPosition, childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(StorageInfoActivity.this).inflate(R.layout.layout_order_info_group_item, parent, false);
                holder = new GroupViewHolder();
                holder.image = convertView.findViewById(R.id.image);
                holder.name = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            StorageInfoBean.ItemListBean item = getGroupItem(groupPosition);

            // Glide loads the item's default image into the reused ImageView. It caches the
            // transformed result on disk and skips the fade-in animation.
            Glide.with(StorageInfoActivity.this)
                    .load(item.getImage_default_id())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(holder.image);

            holder.name.setText(item.getTitle());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SkuViewHolder holder1;
            FooterViewHolder holder2;
            if (convertView == null) {
                // A fresh row is built to match its position: the last child gets a footer view
                // and any other child gets a SKU row.
                if (getChildrenCount(groupPosition) - 1 == childPosition) {
                    convertView = createFooterView(parent);
                    holder2 = (FooterViewHolder) convertView.getTag();
                    bindFooterView(groupPosition, holder2);
                } else {
                    convertView = createSkuView(parent);
                    holder1 = (SkuViewHolder) convertView.getTag();
                    bindSkuView(groupPosition, childPosition, holder1, convertView);
                }

            } else {
                // The adapter reports a single child view type, so a recycled view may be of
                // either kind. The holder type in its tag is checked: a view of the matching kind
                // is rebound, and a view of the wrong kind is replaced by a newly inflated one of
                // the needed kind.
                if (convertView.getTag() instanceof SkuViewHolder) {
                    if (childPosition != getChildrenCount(groupPosition) - 1) {
                        holder1 = (SkuViewHolder) convertView.getTag();
                        bindSkuView(groupPosition, childPosition, holder1, convertView);
                    } else {
                        convertView = createFooterView(parent);
                        holder2 = (FooterViewHolder) convertView.getTag();
                        bindFooterView(groupPosition, holder2);
                    }
                } else if (convertView.getTag() instanceof FooterViewHolder) {
                    if (childPosition == getChildrenCount(groupPosition) - 1) {
                        holder2 = (FooterViewHolder) convertView.getTag();

                        bindFooterView(groupPosition, holder2);
                    } else {
                        convertView = createSkuView(parent);
                        holder1 = (SkuViewHolder) convertView.getTag();
                        bindSkuView(groupPosition, childPosition, holder1, convertView);
                    }
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows, the footer included, only display data, so none of them can be selected.
            return false;
        }

        private View createSkuView(ViewGroup parent) {
            View convertView = null;
            SkuViewHolder holder;
            convertView = LayoutInflater.from(StorageInfoActivity.this).inflate(R.layout.layout_order_info_child_item, parent, false);
            holder = new SkuViewHolder();
            holder.specValue = convertView.findViewById(R.id.specValue);
            holder.specCount = convertView.findViewById(R.id.specCount);
            holder.specPrice = convertView.findViewById(R.id.specPrice);

            convertView.setTag(holder);
            return convertView;
        }

        private void bindSkuView(int groupPosition, int childPosition, SkuViewHolder holder, View convertView) {
            StorageInfoBean.ItemListBean.SkuListBean sku = getSku(groupPosition, childPosition);
            holder.specValue.setText(sku.getSpec_info());
            holder.specCount.setText("数量：x" + sku.getNum());
            // The unit price is written only when present. An empty price clears the field.
            if (ObjectUtils.isNotEmpty(sku.getPurchase_price())) {
                holder.specPrice.setText("单价：¥" + RxDataUtils.formatDecimal(sku.getPurchase_price(), 2));
            } else {
                holder.specPrice.setText("");
            }
        }

        private View createFooterView(ViewGroup parent) {
            View convertView = null;
            // The footer reuses the confirm-order bottom layout and needs only its money and
            // number views.
            convertView = LayoutInflater.from(StorageInfoActivity.this).inflate(R.layout.layout_confirm_order_bottom_item, parent, false);
            FooterViewHolder holder = new FooterViewHolder();
            holder.money = convertView.findViewById(R.id.money);
            holder.number = convertView.findViewById(R.id.number);
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * The subtotal quantity and amount are read from the item's count_num and count_money, not
         * summed from its SKU rows. The amount is converted to a string and formatted to two
         * decimals.
         */
        private void bindFooterView(int groupPosition, FooterViewHolder holder) {
            StorageInfoBean.ItemListBean item = getGroupItem(groupPosition);
            holder.number.setText("小计数量:x" + item.getCount_num());
            holder.money.setText("小计金额:¥" + RxDataUtils.formatDecimal(item.getCount_money() + "", 2));
        }

        public StorageInfoBean.ItemListBean getGroupItem(int groupPosition) {
            return items.get(groupPosition);
        }


        /**
         * Walks sku_list, counting positions until the count equals childPosition; for example,
         * position 1 returns the second entry. Any position at or past the list size, including
         * the footer position, returns null.
         */
        public StorageInfoBean.ItemListBean.SkuListBean getSku(int groupPosition, int childPosition) {

            int i = 0;
            for (StorageInfoBean.ItemListBean.SkuListBean item : items.get(groupPosition).getSku_list()) {
                if (i == childPosition) {
                    return item;
                }
                i++;
            }
            return null;
        }
    }

    private class GroupViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
    }

    private class SkuViewHolder {
        private TextView specValue;
        private TextView specCount;
        private TextView specPrice;
    }

    private class FooterViewHolder {
        private TextView money;
        private TextView number;
    }
}
