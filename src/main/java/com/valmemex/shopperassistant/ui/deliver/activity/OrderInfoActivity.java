/*
 * Shows the details of one order and the actions its status allows; the order number comes from
 * the launching Intent's "id" extra. initData builds the two goods adapters, initListeners asks
 * the OrderDetailPresenter to load the order, and onOrderInfoLoaded fills the header. It then
 * picks the visible buttons from the status string and fills one of two lists: an expandable list
 * of items with their SKUs and a subtotal row, or a flat list of no-goods entries. Clicks ship,
 * collect payment, track or cancel, either through the presenter or through child activities. A
 * successful action result, a returned child activity, a DeliverEvent or a cancellation each start
 * another load of the same order.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.deliver.presenter.OrderDetailPresenter;
import com.valmemex.shopperassistant.ui.deliver.view.OrderInfoCallback;
import com.valmemex.shopperassistant.ui.deliver.event.DeliverEvent;
import com.valmemex.shopperassistant.ui.order.activity.CollectActivity;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.ItemBottomLineDecoration;
import com.valmemex.shopperassistant.widgets.dialog.DeliveryTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderInfoActivity extends AppBaseActivity implements OrderInfoCallback {

    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.operateLayout)
    LinearLayout operateLayout;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.allCount)
    TextView allCount;
    @BindView(R.id.allAmount)
    TextView allAmount;
    @BindView(R.id.revenue)
    TextView revenue;
    @BindView(R.id.cancelReason)
    TextView cancelReason;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.receiveName)
    TextView receiveName;
    @BindView(R.id.receiveMobile)
    TextView receiveMobile;
    @BindView(R.id.receiveAddress)
    TextView receiveAddress;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.deliver)
    Button deliver;
    @BindView(R.id.expressTrack)
    Button expressTrack;

    /**
     * Order number from the "id" extra; every load and reload passes it to the presenter.
     */
    private String orderNo;
    private BaseQuickAdapter<OrderInfoBean.NoGoods, BaseViewHolder> noGoodsAdapter;
    /**
     * Goods with SKUs that ExpandableAdapter reads through this outer field; onOrderInfoLoaded
     * refills it in place with clear and addAll.
     */
    private List<OrderInfoBean.ItemListBean> itemList = new ArrayList<>();
    /**
     * Backing list handed to noGoodsAdapter; it is filled only when the order has no item_list
     * entries.
     */
    private List<OrderInfoBean.NoGoods> noGoodsList = new ArrayList<>();
    /**
     * Last loaded order; onClick reads tid, order type, total fee and express number from it, so
     * the buttons depend on a load having completed.
     */
    private OrderInfoBean orderInfo;
    private ExpandableAdapter itemAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("订单详情");
        orderNo = getIntent().getStringExtra("id");
        // A missing or empty id shows a toast and finishes the activity.
        if (ObjectUtils.isEmpty(orderNo)){
            ToastUtil.showToast("参数出错");
            finish();
        }
        itemAdapter = new ExpandableAdapter();
        expandableListView.setAdapter(itemAdapter);
        // Flat adapter for orders whose goods come as no_goods entries rather than items with
        // SKUs.
        noGoodsAdapter = new BaseQuickAdapter<OrderInfoBean.NoGoods, BaseViewHolder>(R.layout.layout_order_info_no_goods_item,noGoodsList) {

            protected void bindNoGoods(BaseViewHolder holder, OrderInfoBean.NoGoods item){
                // The subtotal parses price as a double and num as an int and multiplies them:
                // price "3.5" and num "2" give 7.0, passed to formatDecimal with 2 places; a
                // non-numeric value would throw here.
                holder.setText(R.id.bn,item.getBn())
                        .setText(R.id.number,"小计数量:x" + item.getNum())
                        .setText(R.id.totalFee,"小计金额:¥" + RxDataUtils.formatDecimal(""+ Double.valueOf(item.getPrice())*Integer.valueOf(item.getNum()),2));
            }
            @Override
            protected void convert(BaseViewHolder helper, OrderInfoBean.NoGoods item) {
                bindNoGoods(helper,item);
            }
        };
        // The bottom-line decoration draws a separator under each no-goods row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemBottomLineDecoration());
        recyclerView.setAdapter(noGoodsAdapter);
    }

    @Override
    public void onOrderInfoLoaded(OrderInfoBean infoBean) {
        orderInfo = infoBean;
        // An empty name or address falls back to a placeholder text, while an empty mobile shows
        // as blank.
        orderId.setText("订单编号：" + orderInfo.getTid());
        receiveName.setText("收件人：" + (ObjectUtils.isNotEmpty(orderInfo.getReceiver_name()) ? orderInfo.getReceiver_name() : "暂无信息"));
        receiveMobile.setText(ObjectUtils.isNotEmpty(orderInfo.getReceiver_mobile()) ? orderInfo.getReceiver_mobile() : "");
        receiveAddress.setText("收货地址：" + (ObjectUtils.isNotEmpty(orderInfo.getReceiver_address()) ? orderInfo.getReceiver_address() : "暂无信息"));
        allCount.setText("x" + infoBean.getTotal_num());
        // Both the amount and the revenue field show total_fee.
        allAmount.setText("¥" + infoBean.getTotal_fee());
        revenue.setText("¥" + infoBean.getTotal_fee());
        String temp;
        // Each status string decides the label and which buttons show; the single deliver button
        // is reused, and its text ("发货" to ship, "去收款" to collect) is what onClick later branches
        // on.
        switch (infoBean.getStatus()) {
            case "WAIT_BUYER_CONFIRM_GOODS":
                temp = "已发货";
                operateLayout.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                deliver.setVisibility(View.GONE);
                expressTrack.setVisibility(View.VISIBLE);
                break;
            case "WAIT_SELLER_SEND_GOODS":
                temp = "待发货";
                operateLayout.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                deliver.setText("发货");
                deliver.setVisibility(View.VISIBLE);
                expressTrack.setVisibility(View.GONE);
                break;
            case "WAIT_BUYER_PAY":
                temp = "待付款";
                operateLayout.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                // Only unpaid orders of type "offline" get the collect button; equals is called on
                // order_type itself, so it must not be null for this status.
                if (orderInfo.getOrder_type().equals("offline")) {
                    deliver.setText("去收款");
                    deliver.setVisibility(View.VISIBLE);
                } else {
                    deliver.setVisibility(View.GONE);
                }
                expressTrack.setVisibility(View.GONE);
                break;
            // A closed order hides the whole operation bar, so no button can be pressed.
            case "TRADE_CLOSED_BY_SYSTEM":
                temp = "已取消";
                operateLayout.setVisibility(View.GONE);
                break;
            // Any status not listed above is labelled as finished and also hides the operation
            // bar.
            default:
                temp = "已完成";
                operateLayout.setVisibility(View.GONE);
        }
        status.setText("订单状态：" + temp);
        // The cancel reason row is made visible only when the order carries a reason.
        if (ObjectUtils.isNotEmpty(infoBean.getCancel_reason())) {
            cancelReason.setText("取消原因：" + infoBean.getCancel_reason());
            cancelReason.setVisibility(View.VISIBLE);
        }
        datetime.setText(DateUtil.reformatDate(infoBean.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        // the order may be reloaded, so drop the previously shown goods first
        itemList.clear();
        noGoodsList.clear();
        // Items with SKUs take precedence: when item_list has entries the flat list is hidden even
        // if no_goods is also filled; with neither, both lists are hidden.
        if (null != infoBean.getItem_list() && infoBean.getItem_list().size() > 0) {
            itemList.addAll(infoBean.getItem_list());
            itemAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        } else if (null != infoBean.getNo_goods() && infoBean.getNo_goods().size() > 0) {
            noGoodsList.addAll(infoBean.getNo_goods());
            noGoodsAdapter.notifyDataSetChanged();
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-up event triggers the keyboard helper; every event is still passed on to
        // the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP)
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onOrderActionResult(boolean isSuccess) {
        // Only success reacts, with a toast and a fresh load so that status and buttons update; a
        // failure does nothing here.
        if (isSuccess){
            ToastUtil.showToast("发货成功");
            ((OrderDetailPresenter)presenter).loadOrderInfo(true,orderNo + "");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so overriding that method changes the presenter this activity
        // casts and uses.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Starts the load for orderNo; onExpress and onOrderCancelled call it again as their reload
     * path.
     */
    @Override
    protected void initListeners() {
        ((OrderDetailPresenter) presenter).loadOrderInfo(true,orderNo + "");
    }

    /**
     * Groups are the entries of itemList; each group's children are its SKUs followed by one extra
     * summary row, so two row layouts share the child slot.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * The summary row's holder is stored as the view tag; getChildView uses the tag's type to
         * tell a summary view from a SKU view.
         */
        private View inflateSummaryView(ViewGroup parent) {
            View convertView = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.layout_confirm_order_bottom_item, parent, false);
            SummaryHolder holder = new SummaryHolder();
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Shows the SKU's spec value and quantity; the unit price line is blank when the SKU has
         * no price.
         */
        private void bindChildView(int groupPosition, int childPosition, ChildHolder holder, View convertView) {
            OrderInfoBean.ItemListBean.SkuBean item = getSku2(groupPosition, childPosition);
            holder.specValueView.setText(item.getSpec_value());
            holder.specCountView.setText("数量：x" + item.getNum());
            if (ObjectUtils.isNotEmpty(item.getPrice())) {
                holder.specPriceView.setText("单价：¥" + RxDataUtils.formatDecimal(item.getPrice(), 2));
            } else {
                holder.specPriceView.setText("");
            }
        }

        /**
         * Totals one item for its summary row, taking either the SKU breakdown or the item-level
         * price and count.
         */
        private void bindSummaryView(int groupPosition, SummaryHolder holder) {
            OrderInfoBean.ItemListBean item = getItemBean(groupPosition);
            int totalNum = 0;
            double totalAmount = 0;
            // When nospec is 0 the totals come from the SKUs: price "2.5" with num 2 and price "1"
            // with num 3 give amount 8.0 and count 5; a SKU without a price adds to the count
            // only.
            if (item.getNospec() == 0) {
                for (OrderInfoBean.ItemListBean.SkuBean sku1 : item.getSku()) {
                    if (ObjectUtils.isNotEmpty(sku1.getPrice())) {
                        totalAmount += (Double.valueOf(sku1.getPrice())) * sku1.getNum();
                    }
                    totalNum += sku1.getNum();
                }
            } else {
                // Otherwise item price times sku_num is used: price "4" with sku_num 3 gives
                // amount 12.0 and count 3.
                totalAmount += (Double.valueOf(item.getPrice()) * item.getSku_num());
                totalNum += item.getSku_num();
            }

            holder.numberView.setText("小计数量:x" + totalNum);
            holder.moneyView.setText("小计金额:¥" + RxDataUtils.formatDecimal("" + totalAmount, 2));
        }

        private View inflateChildView(ViewGroup parent) {
            View convertView = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.layout_order_info_child_item, parent, false);
            ChildHolder holder = new ChildHolder();
            holder.specValueView = (TextView) convertView.findViewById(R.id.specValue);
            holder.specCountView = (TextView) convertView.findViewById(R.id.specCount);
            holder.specPriceView = (TextView) convertView.findViewById(R.id.specPrice);
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Walks the SKU collection counting positions until it reaches childPosition; past the
         * end, as at the summary index, it returns null, so only SKU positions should be passed.
         */
        public OrderInfoBean.ItemListBean.SkuBean getSku2(int groupPosition, int childPosition) {
            OrderInfoBean.ItemListBean.SkuBean sku = null;
            int position = 0;
            for (OrderInfoBean.ItemListBean.SkuBean temp : itemList.get(groupPosition).getSku()) {
                if (position == childPosition) {
                    sku = temp;
                    break;
                }
                position++;
            }
            return sku;
        }

        public OrderInfoBean.ItemListBean getItemBean(int groupPosition) {
            return itemList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // For the last child, the summary row, this returns null because that index lies past
            // the SKUs.
            return getSku2(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are plain positions within the group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A recycled view's tag tells which layout it holds; when that kind does not match the
            // row being drawn, a view of the right kind is inflated instead of rebinding.
            if (null == convertView) {
                // The last index is the summary: with 3 SKUs the group has 4 children and
                // childPosition 3 gets the summary layout.
                if (getChildrenCount(groupPosition) - 1 == childPosition) {
                    convertView = inflateSummaryView(parent);
                    bindSummaryView(groupPosition, (SummaryHolder) convertView.getTag());
                } else {
                    convertView = inflateChildView(parent);
                    bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                }
            } else {
                // A SKU view can be rebound for a SKU position but must be replaced for the
                // summary position.
                if (convertView.getTag() instanceof ChildHolder) {
                    if (childPosition != getChildrenCount(groupPosition) - 1) {
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    } else {
                        convertView = inflateSummaryView(parent);
                        bindSummaryView(groupPosition, (SummaryHolder) convertView.getTag());
                    }
                } else if (convertView.getTag() instanceof SummaryHolder) {
                    if (childPosition == getChildrenCount(groupPosition) - 1) {
                        bindSummaryView(groupPosition, (SummaryHolder) convertView.getTag());
                    } else {
                        convertView = inflateChildView(parent);
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The +1 reserves the final child slot for the summary row, so a group with no SKUs
            // still shows one summary child.
            return itemList.get(groupPosition).getSku().size() + 1;//1:Summary
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getItemBean(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return itemList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions, matching hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Standard holder reuse: a view is inflated and tagged only when none is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.layout_order_info_group_item, parent, false);
                holder = new GroupHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            OrderInfoBean.ItemListBean item = getItemBean(groupPosition);
            // Glide shows the placeholder until the image loads, caches the transformed result on
            // disk and crops it to fill the view.
            Glide.with(OrderInfoActivity.this)
                    .load(item.getImage_default_id())
                    .placeholder(R.drawable.no_goods)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(holder.imageView);
            holder.nameView.setText(item.getTitle());
            // The sale price line is blank when the item has no price.
            if (ObjectUtils.isNotEmpty(item.getPrice())) {
                holder.priceView.setText("售价:¥" + RxDataUtils.formatDecimal(item.getPrice() + "", 2));
            } else {
                holder.priceView.setText("");
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they do not stay tied to the same goods across reloads.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows only display data and do not react to taps.
            return false;
        }
    }

    /**
     * Holders cache each row's views in the view tag so rebinding skips findViewById.
     */
    private class GroupHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
    }

    private class ChildHolder {
        private TextView specValueView;
        private TextView specCountView;
        private TextView specPriceView;
    }

    private class SummaryHolder {
        private TextView moneyView;
        private TextView numberView;
    }

    /**
     * Each handler reads orderInfo, so it relies on onOrderInfoLoaded having run.
     */
    @OnClick({R.id.cancel, R.id.deliver, R.id.expressTrack})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.deliver:
                // Branches on the label set in onOrderInfoLoaded: the ship label ships, and the
                // other label, set only for unpaid offline orders, opens collection.
                if (deliver.getText().toString().equals("发货")) {
                    // Offline orders first ask for a delivery type through a dialog; other orders
                    // go straight to the express form.
                    if ("offline".equals(orderInfo.getOrder_type())) {
                        new DeliveryTypeDialog.Builder(view.getContext())
                                .setListener(new DeliveryTypeDialog.Builder.OnTypeSelectedListener() {
                                    @Override
                                    public void onSelected(int position) {
                                        // Choice 1 ships at once through the presenter; any other
                                        // choice opens the express form page.
                                        if (position == 1){
                                            ((OrderDetailPresenter) presenter).shipOrder(orderInfo.getTid());
                                        }else {
                                            Intent intent = new Intent(OrderInfoActivity.this, ExpressFormActivity.class);
                                            intent.putExtra("tid", orderInfo.getTid());
                                            intent.putExtra("URL", "http://h5.shop.example/templates/ysp/sendPart.html#mainTarget");
                                            // Request code 12 is shared by the express form and
                                            // collection screens; onActivityResult reloads on
                                            // success from either one.
                                            startActivityForResult(intent, 12);
                                        }
                                    }
                                })
                                .create().show();
                    } else {
                        intent = new Intent(OrderInfoActivity.this, ExpressFormActivity.class);
                        intent.putExtra("tid", orderInfo.getTid());
                        intent.putExtra("URL", "http://h5.shop.example/templates/ysp/sendPart.html#mainTarget");
                        startActivityForResult(intent, 12);
                    }
                } else {
                    // Collection receives the order's total fee and tid packed in a PreCollectBean
                    // under "data".
                    intent = new Intent(OrderInfoActivity.this,CollectActivity.class);
                    PreCollectBean precollect = new PreCollectBean();
                    precollect.setAmt(orderInfo.getTotal_fee());
                    precollect.setTid(orderInfo.getTid());
                    intent.putExtra("data",precollect);
                    startActivityForResult(intent, 12);
                }
                break;
            case R.id.expressTrack:
                intent = new Intent(OrderInfoActivity.this, ExpressTrackActivity.class);
                // The tracking screen receives the express number and, when the order has items,
                // the first item's image.
                intent.putExtra("yspOrder",orderInfo.getYsp_express_num());
                if (orderInfo.getItem_list() != null && orderInfo.getItem_list().size() > 0){
                    intent.putExtra("image",orderInfo.getItem_list().get(0).getImage_default_id());
                }
                startActivity(intent);
                break;
            case R.id.cancel:
                // The chosen reason's text, not its index, is sent to the presenter together with
                // the tid.
                final String[] reasons = getResources().getStringArray(R.array.cancel_order_reason);
                AlertDialog dialog = new AlertDialog.Builder(this).setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        ((OrderDetailPresenter) presenter).cancelOrder(orderInfo.getTid()+"",reasons[position]);
                    }
                })
                        .setTitle("您确定要取消订单吗？如果是，请选择原因")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the dialog cancels nothing.
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 returning RESULT_OK reloads the order; a backed-out child screen
        // leaves the view as it is.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            ((OrderDetailPresenter) presenter).loadOrderInfo(true,orderNo + "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before teardown so that no DeliverEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A DeliverEvent is delivered on the main thread and reloads the order through initListeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpress(DeliverEvent event) {
        initListeners();
    }

    /**
     * Builds the presenter that is later cast to OrderDetailPresenter in every load and action
     * call.
     */
    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    public void onOrderCancelled() {
        ToastUtil.showToast("取消成功");
        initListeners();
    }
}
