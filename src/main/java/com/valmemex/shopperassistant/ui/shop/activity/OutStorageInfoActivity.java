/*
 * Shows one outbound order, found by the "code" intent extra, as header fields over an expandable
 * list of products. initData reads the code, finishes when it is empty, and installs the adapter.
 * initListeners then asks the presenter to load the order, using the orderCode that initData
 * stored. The presenter answers through showOrderInfo, which fills the header, maps the status to
 * a label and to whether operateLayout shows, and refills itemList in place. The inner adapter
 * reads that same itemList: each product is a group whose children are its SKU rows followed by
 * one subtotal row. The tracking button reads the orderInfo that showOrderInfo stored.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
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
import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.shop.callback.OrderInfoView;
import com.valmemex.shopperassistant.ui.shop.presenter.DeliveryInfoPresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OutStorageInfoActivity extends AppBaseActivity implements OrderInfoView {
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.receiveName)
    TextView receiveName;
    @BindView(R.id.receiveMobile)
    TextView receiveMobile;
    @BindView(R.id.receiveAddress)
    TextView receiveAddress;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.allCount)
    TextView allCount;
    @BindView(R.id.allAmount)
    TextView allAmount;
    @BindView(R.id.revenue)
    TextView revenue;
    @BindView(R.id.operateLayout)
    LinearLayout operateLayout;
    @BindView(R.id.expressTrack)
    Button expressTrack;
    /**
     * Last bean passed to showOrderInfo; the tracking click reads its express number from here.
     */
    private OrderInfoBean orderInfo;
    private String orderCode;
    /**
     * The adapter reads this same list instance, so it is refilled in place and never reassigned.
     */
    private List<OrderInfoBean.ItemListBean> itemList = new ArrayList<>();
    private ItemExpandableAdapter adapter;

    @Override
    protected void initViews() {
        // Tracking gets the express number and the first product's image.
        expressTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View appBaseActivity) {
                Intent intent = new Intent(OutStorageInfoActivity.this, ExpressTrackActivity.class);
                intent.putExtra("yspOrder", orderInfo.getYsp_express_num());
                // The size check keeps get(0) from throwing when no items have been loaded or the
                // order has none; the extra is then simply left out.
                if (itemList.size() > 0) intent.putExtra("image", itemList.get(0).getImage_default_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("出库详情");
        orderCode = getIntent().getStringExtra("code");
        // finish() does not end this method, so the adapter is still installed; initListeners
        // repeats the empty check so that no load is requested.
        if (ObjectUtils.isEmpty(orderCode)) {
            ToastUtil.show("参数出错");
            finish();
        }
        adapter = new ItemExpandableAdapter();
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // No request is made without a code; initData has already called finish in that case.
        if (ObjectUtils.isEmpty(orderCode)) return;
        ((DeliveryInfoPresenter) presenter).loadDeliveryInfo(orderCode);
    }


    /**
     * Presenter callback that renders a loaded order; it can run again and each call overwrites
     * every field and replaces the item list.
     */
    @Override
    public void showOrderInfo(OrderInfoBean orderInfoBean) {
        orderInfo = orderInfoBean;
        orderId.setText("订单编号：" + orderInfo.getTid());
        receiveName.setText("收件人：" + (ObjectUtils.isNotEmpty(orderInfo.getReceiver_name()) ? orderInfo.getReceiver_name() : "暂无信息"));
        // Unlike the name, a missing mobile number shows as blank text rather than a placeholder.
        receiveMobile.setText(ObjectUtils.isNotEmpty(orderInfo.getReceiver_mobile()) ? orderInfo.getReceiver_mobile() : "");
        // Area and detailed address are joined with no separator, and either part is dropped when
        // empty.
        receiveAddress.setText("收货地址：" + (ObjectUtils.isNotEmpty(orderInfo.getReceiver_area()) ? orderInfo.getReceiver_area() : "") + (ObjectUtils.isNotEmpty(orderInfo.getReceiver_address()) ? orderInfo.getReceiver_address() : ""));
        allCount.setText("x" + orderInfoBean.getTotal_num());
        allAmount.setText("¥" + orderInfoBean.getTotal_fee());
        // Revenue shows the same total_fee as the total amount.
        revenue.setText("¥" + orderInfoBean.getTotal_fee());
    String statusText = "";
        // Only DELIVERED shows operateLayout, which holds the tracking button. A status outside
        // these four cases leaves the label empty and the layout's visibility unchanged.
        switch (orderInfoBean.getStatus()) {
        case "NEW":
            statusText = "待处理";
            operateLayout.setVisibility(View.GONE);
            break;

        case "ACCEPT":
            statusText = "待拣货";
            operateLayout.setVisibility(View.GONE);
            break;
        case "PARTDELIVERED":
            statusText = "已拣货";
            operateLayout.setVisibility(View.GONE);
            break;
        case "DELIVERED":
            statusText = "已出库";
            operateLayout.setVisibility(View.VISIBLE);
            break;
    }
        status.setText("出库状态：" + statusText);
        datetime.setText(DateUtil.formatDate(orderInfoBean.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        // Clearing and refilling the shared list, instead of appending, lets a repeated callback
        // replace rows without duplicating them.
        itemList.clear();
        itemList.addAll(orderInfoBean.getItem_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard hiding is checked only when a touch ends, and the event is always passed on to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_storage_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter is built in a protected method, so a subclass can supply another
     * DeliveryInfoPresenter.
     */
    protected DeliveryInfoPresenter newPresenter() {
        return new DeliveryInfoPresenter(this);
    }

    /**
     * Group i is itemList[i]. Its children are indexed 0..k-1 for its k SKUs, and index k is the
     * subtotal row. For example, an item with 2 SKUs has children 0 and 1 as SKU rows and child 2
     * as the footer.
     */
    private class ItemExpandableAdapter extends BaseExpandableListAdapter {

        private class FooterViewHolder {
            private TextView number;
            private TextView money;
        }

        /**
         * The price line is blank when the SKU has no price; otherwise it is formatted to 2
         * decimals.
         */
        private void bindSkuView(int groupPosition, int childPosition, SkuViewHolder skuViewHolder, View view) {
            OrderInfoBean.ItemListBean.SkuBean skuBean = getSkuAt(groupPosition, childPosition);
            skuViewHolder.specValue.setText(skuBean.getSpec_value());
            skuViewHolder.specCount.setText("数量：x" + skuBean.getNum());
            if (ObjectUtils.isNotEmpty(skuBean.getPrice())) {
                skuViewHolder.specPrice.setText("单价：¥" + RxDataUtils.formatPrice(skuBean.getPrice(), 2));
            } else {
                skuViewHolder.specPrice.setText("");
            }
        }

        /**
         * Subtotal rule: when nospec is 0, it sums price×num and num over the SKUs; otherwise it
         * uses the item's own price×sku_num. Example: SKUs ("10.5", 2) and ("3", 1) give a count
         * of 3 and 10.5×2+3×1 = 24.0, formatted to 2 decimals. Every price used must parse as a
         * double, since Double.valueOf throws otherwise.
         */
        private void bindFooterView(int groupPosition, FooterViewHolder footerViewHolder) {
            double size = 0f;
            int sum = 0;
            OrderInfoBean.ItemListBean itemBean = getItemAt(groupPosition);
            if (itemBean.getNospec() == 0) {
                for (OrderInfoBean.ItemListBean.SkuBean skuBean : itemBean.getSku()) {
                    size += Double.valueOf(skuBean.getPrice()) * skuBean.getNum();
                    sum += skuBean.getNum();
                }
            } else {
                size += Double.valueOf(itemBean.getPrice()) * itemBean.getSku_num();
                sum += itemBean.getSku_num();
            }

            footerViewHolder.number.setText("小计数量:x" + sum);
            footerViewHolder.money.setText("小计金额:¥" + RxDataUtils.formatPrice("" + size, 2));
        }

        /**
         * The FooterViewHolder tag is what getChildView later checks to tell a recycled footer
         * from a SKU row.
         */
        private View createFooterView(ViewGroup parent) {
            View view = LayoutInflater.from(OutStorageInfoActivity.this).inflate(R.layout.layout_confirm_order_bottom_item, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder();
            footerViewHolder.money = (TextView) view.findViewById(R.id.money);
            footerViewHolder.number = (TextView) view.findViewById(R.id.number);
            view.setTag(footerViewHolder);
            return view;
        }

        private class SkuViewHolder {
            private TextView specValue;
            private TextView specCount;
            private TextView specPrice;
        }

        private View createSkuView(ViewGroup parent) {
            View view = LayoutInflater.from(OutStorageInfoActivity.this).inflate(R.layout.layout_order_info_child_item, parent, false);
            SkuViewHolder skuViewHolder = new SkuViewHolder();
            skuViewHolder.specValue = (TextView) view.findViewById(R.id.specValue);
            skuViewHolder.specCount = (TextView) view.findViewById(R.id.specCount);
            skuViewHolder.specPrice = (TextView) view.findViewById(R.id.specPrice);
            view.setTag(skuViewHolder);
            return view;
        }

        /**
         * Walks the SKU collection counting positions. It returns null when skuPosition is past
         * the end, which includes the footer index, so getChild returns null for the footer row.
         */
        public OrderInfoBean.ItemListBean.SkuBean getSkuAt(int groupPosition, int skuPosition) {
            OrderInfoBean.ItemListBean itemBean = itemList.get(groupPosition);
            int pos = 0;
            for (OrderInfoBean.ItemListBean.SkuBean skuBean : itemBean.getSku()) {
                if (pos == skuPosition) {
                    return skuBean;
                }
                pos++;
            }
            return null;
        }

        public OrderInfoBean.ItemListBean getItemAt(int groupPosition) {
            return itemList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return itemList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes getSku() is non-null for every item, here and in getSkuAt and
            // bindFooterView.
            OrderInfoBean.ItemListBean itemBean = itemList.get(groupPosition);
            // One row per SKU plus a trailing subtotal row
            return itemBean.getSku().size() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getItemAt(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getSkuAt(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, and hasStableIds is false, so they carry no identity across
            // refreshes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        private class GroupViewHolder {
            private ImageView image;
            private TextView name;
            private TextView price;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(OutStorageInfoActivity.this).inflate(R.layout.layout_order_info_group_item, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                groupViewHolder.name = (TextView) convertView.findViewById(R.id.name);
                groupViewHolder.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // The image is reloaded on every bind. The price text is cleared when the price is
            // empty.
            OrderInfoBean.ItemListBean itemBean = getItemAt(groupPosition);
            // RESULT disk caching keeps the resized image rather than the source. dontAnimate
            // stops the fade-in from replaying on recycled rows.
            Glide.with(OutStorageInfoActivity.this).load(itemBean.getImage_default_id())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(groupViewHolder.image);
            groupViewHolder.name.setText(itemBean.getTitle());
            // The price goes through string concatenation before formatting, so it is passed as
            // text.
            if (ObjectUtils.isNotEmpty(itemBean.getPrice())) {
                groupViewHolder.price.setText("售价:¥" + RxDataUtils.formatPrice("" + itemBean.getPrice(), 2));
            } else {
                groupViewHolder.price.setText("");
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The last child of each group is the subtotal footer; recycled views of the wrong kind are replaced
            if (convertView == null) {
                // Footer index is getChildrenCount-1, the SKU count; for 2 SKUs that is child 2.
                if (getChildrenCount(groupPosition) - 1 == childPosition) {
                    convertView = createFooterView(parent);
                    bindFooterView(groupPosition, (FooterViewHolder) convertView.getTag());
                } else {
                    convertView = createSkuView(parent);
                    bindSkuView(groupPosition, childPosition, (SkuViewHolder) convertView.getTag(), convertView);
                }
            } else {
                // A recycled view is reused only when its holder type matches the row needed;
                // otherwise a fresh view of the right kind is inflated.
                if (convertView.getTag() instanceof SkuViewHolder) {
                    if (childPosition != getChildrenCount(groupPosition) - 1) {
                        bindSkuView(groupPosition, childPosition, (SkuViewHolder) convertView.getTag(), convertView);
                    } else {
                        convertView = createFooterView(parent);
                        bindFooterView(groupPosition, (FooterViewHolder) convertView.getTag());
                    }
                } else if (convertView.getTag() instanceof FooterViewHolder) {
                    if (childPosition == getChildrenCount(groupPosition) - 1) {
                        bindFooterView(groupPosition, (FooterViewHolder) convertView.getTag());
                    } else {
                        convertView = createSkuView(parent);
                        bindSkuView(groupPosition, childPosition, (SkuViewHolder) convertView.getTag(), convertView);
                    }
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are display only and cannot be selected.
            return false;
        }
    }
}
