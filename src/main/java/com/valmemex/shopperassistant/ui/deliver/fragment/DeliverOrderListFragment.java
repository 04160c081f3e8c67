/*
 * Shows one page of orders filtered by a state ("all" or a status code) and a channel ("online" or
 * "offline"), both read from the arguments that newInstance sets. Orders load in pages through an
 * OrderPresenter built with this fragment as its callback. Each row gets status-dependent buttons,
 * and a tap on a button is routed by its label to shipping, collecting payment, cancelling or
 * tracking. This list's own results come back through onOrderCancelled and onDeliverResult, while
 * OrderStateEvent and DeliverEvent on the EventBus keep sibling lists of the same channel in step.
 * The fragment registers on the bus in initData and unregisters in onDestroy.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.order.OrderResultBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.deliver.presenter.OrderPresenter;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressFormActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.OrderInfoActivity;
import com.valmemex.shopperassistant.ui.deliver.view.OrderListCallback;
import com.valmemex.shopperassistant.ui.deliver.event.DeliverEvent;
import com.valmemex.shopperassistant.ui.deliver.event.OrderStateEvent;
import com.valmemex.shopperassistant.ui.order.activity.CollectActivity;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.DeliveryTypeDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliverOrderListFragment extends AppBaseListFragment<BasePresenter, OrderResultBean> implements OrderListCallback {
    /**
     * Status filter sent to the presenter and compared with event states. "all" means every
     * status, and it also decides whether a changed row is patched in place or removed.
     */
    private String state;
    /**
     * Channel, "online" or "offline". It is sent with every load, decides whether a
     * pending-payment row offers collection and how shipping starts, and must equal an event's
     * channel for the event to apply.
     */
    private String onlineOrOffline;

    /**
     * param1 becomes the state filter. Both values are stored under the argument keys that
     * onCreate reads back, so they survive fragment recreation.
     */
    public static DeliverOrderListFragment newInstance(String param1, String onlineOrOffline) {
        DeliverOrderListFragment fragment = new DeliverOrderListFragment();
        Bundle args = new Bundle();
        args.putString("state", param1);
        args.putString("online_or_offline", onlineOrOffline);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onOrderCancelled(int position) {
        ToastUtil.show("取消成功");
        // position must be a valid index in dataList. On the "all" list the row stays and shows
        // 已取消; other lists drop it locally without reloading.
        if ("all".equals(state)) {
            dataList.get(position).setStatus("TRADE_CLOSED_BY_SYSTEM");
            adapter.notifyItemChanged(position);
        } else {
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery_order_list;
    }


    /**
     * Every presenter call in this class casts presenter to OrderPresenter, and the cast holds
     * because createPresenter returns this.
     */
    protected OrderPresenter newDeliverPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newDeliverPresenter();
    }

    /**
     * 发货结果
     *
     * @param isSuccess
     */
    @Override
    public void onDeliverResult(boolean isSuccess, int position) {

        // A failure shows nothing and leaves the row as it is. On "all" the row becomes
        // TRADE_FINISHED, which no case in bindItem names, so it renders as 已完成 with both buttons
        // hidden; other lists remove the row through the adapter.
        if (isSuccess) {
            ToastUtil.show("发货成功");
            if ("all".equals(state)) {
                dataList.get(position).setStatus("TRADE_FINISHED");
                adapter.notifyItemChanged(position);
            } else {
                adapter.remove(position);
            }

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering first lets the fragment receive sibling-list events for its whole life;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Rows are drawn from dataList, so editing dataList and then calling a notify method
        // updates the screen.
        adapter = new BaseQuickAdapter<OrderResultBean, BaseViewHolder>(R.layout.layout_delivery_online_order_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, OrderResultBean data) {
                bindItem(holder, data);
            }

            protected void bindItem(BaseViewHolder holder, OrderResultBean data) {
                ImageView imageView = holder.getView(R.id.image);

                // A missing picture shows the no_goods placeholder, and RESULT caches the
                // transformed image on disk rather than the source.
                Glide.with(getContext())
                        .load(data.getOrder_pic())
                        .placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);

                // The total fee is printed with two decimals after a yuan sign, so a fee of 12.5
                // shows as ¥12.50.
                holder.setText(R.id.orderNo, "订单编号:" + data.getTid())
                        .setText(R.id.datetime, DateUtil.reformatDate(data.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS))
                        .setText(R.id.receiveInfo, "收件信息:" + data.getReceiver_mobile())
                        .setText(R.id.totalFee, "金额:\u00A5" + String.format("%.2f",
                                Double.valueOf(data.getTotal_fee())));

                TextView wayBill = holder.getView(R.id.wayBillNo);
                // The waybill line appears only once the order has an express number; GONE also
                // frees its space.
                if (ObjectUtils.isNotEmpty(data.getYsp_express_num())) {
                    wayBill.setVisibility(View.VISIBLE);
                    wayBill.setText("运单编号:" + data.getYsp_express_num());
                } else {
                    wayBill.setVisibility(View.GONE);
                }
                // The labels written here are what onItemChildClick reads to choose an action, so
                // a label changed here must change there too. Pending-payment rows get 取消 and, on
                // the offline channel only, 去收款; pending-shipment rows get 发货; shipped rows get
                // 查看物流.
                switch (data.getStatus()) {
                    case "WAIT_BUYER_PAY":
                        holder.setText(R.id.statusText, "待付款");
                        holder.setText(R.id.whiteBtn, "取消");
                        holder.setVisible(R.id.whiteBtn, true);
                        if (onlineOrOffline.equals("offline")) {
                            holder.setVisible(R.id.blueBtn, true);
                            holder.setText(R.id.blueBtn, "去收款");
                        } else {
                            holder.setGone(R.id.blueBtn, false);
                        }
                        break;
                    case "WAIT_SELLER_SEND_GOODS":
                        holder.setText(R.id.statusText, "待发货");
                        holder.setVisible(R.id.blueBtn, true);
                        holder.setText(R.id.blueBtn, "发货");
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                    case "WAIT_BUYER_CONFIRM_GOODS":
                        holder.setText(R.id.statusText, "已发货");
                        holder.setGone(R.id.blueBtn, false);
                        holder.setVisible(R.id.whiteBtn, true);
                        holder.setText(R.id.whiteBtn, "查看物流");
                        break;
                    case "TRADE_CLOSED_BY_SYSTEM":
                        holder.setText(R.id.statusText, "已取消");
                        holder.setGone(R.id.blueBtn, false);
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                    // Every other status, including TRADE_FINISHED set by onDeliverResult, is
                    // shown as finished.
                    default:
                        holder.setText(R.id.statusText, "已完成");
                        holder.setGone(R.id.blueBtn, false);
                        holder.setGone(R.id.whiteBtn, false);
                        break;
                }
                // Registered on every row so that taps on either button reach onItemChildClick
                // with the row position.
                holder.addOnClickListener(R.id.blueBtn)
                        .addOnClickListener(R.id.whiteBtn);
            }
        };
        init();
    }

    /**
     * 首次加载数据
     */
    @Override
    protected void lazyLoad() {
        // The first load starts by triggering the refresh layout, the same path the events use to
        // reload.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onOrdersLoaded(List<OrderResultBean> data) {
        super.onDataLoaded(data);
    }

    @Override
    protected void onRefresh() {
        // Loading restarts at page 1. Page number and page size are sent as strings, so page 1 is
        // sent as "1".
        page = 1;
        ((OrderPresenter) presenter).loadOrders(state, "" + pageSize, ""
                + page, onlineOrOffline);
    }

    @Override
    protected void onLoadMore() {
        // The page number advances before the request, so after a refresh the first load-more asks
        // for page "2".
        page++;
        ((OrderPresenter) presenter).loadOrders(state, "" + pageSize, ""
                + page, onlineOrOffline);
    }

    @Override
    protected void initView() {
        // Tapping a row opens its details, passing the order's tid as a string under "id".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                OrderResultBean bean = (OrderResultBean) adapter
                        .getItem(position);
                Intent intent = new Intent(getActivity(),
                        OrderInfoActivity.class);
                intent.putExtra("id", "" + bean.getTid());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                         int position) {
                // position is the adapter position at tap time. It is passed onward so that
                // results and events can find the same row again.
                OrderResultBean bean = (OrderResultBean) adapter.getItem(position);

                if (view.getId() == R.id.blueBtn) {
                    String btnText = ((TextView) view).getText().toString();
                    if ("发货".equals(btnText)) {
                        // Offline orders let the seller choose. Type 1 ships at once through the
                        // presenter, whose answer arrives in onDeliverResult with this position;
                        // any other type opens the express form page.
                        if ("offline".equals(onlineOrOffline)) {
                            new DeliveryTypeDialog.Builder(getContext())
                                    .setListener(new DeliveryTypeDialog.Builder.OnTypeSelectedListener() {
                                        @Override
                                        public void onSelected(int type) {
                                            if (type == 1) {
                                                ((OrderPresenter) presenter).shipOrder(bean.getTid(), position);
                                            } else {
                                                // The extras carry the channel, state and position,
                                                // which are the fields onExpress and onCollect
                                                // compare against each list's own values.
                                                Intent intent = new Intent(getActivity(), ExpressFormActivity.class);
                                                intent.putExtra("tid", bean.getTid());
                                                intent.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/ysp/sendPart.html#mainTarget");
                                                intent.putExtra("online_or_offline", onlineOrOffline);
                                                intent.putExtra("state", state);
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                            }
                                        }
                                    }).create().show();
                        } else {

                            // Online orders skip the dialog and always open the express form with
                            // the same extras.
                            Intent intent = new Intent(getActivity(), ExpressFormActivity.class);
                            intent.putExtra("tid", bean.getTid());
                            intent.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/ysp/sendPart.html#mainTarget");
                            intent.putExtra("online_or_offline", onlineOrOffline);
                            intent.putExtra("state", state);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    } else {
                        // Any other blue label, which is 去收款 on an offline pending-payment row,
                        // opens payment collection with the fee and tid. The position, state and
                        // channel are added as well, the same fields an OrderStateEvent carries.
                        Intent collectIntent = new Intent(getActivity(), CollectActivity.class);
                        PreCollectBean preCollectBean = new PreCollectBean();
                        preCollectBean.setAmt(bean.getTotal_fee());
                        preCollectBean.setTid(bean.getTid());
                        collectIntent.putExtra("data", preCollectBean);
                        collectIntent.putExtra("position", position);
                        collectIntent.putExtra("state", state);
                        collectIntent.putExtra("online_or_offline", onlineOrOffline);
                        startActivity(collectIntent);
                    }
                }
                if (view.getId() == R.id.whiteBtn) {
                    String btnText = ((TextView) view).getText().toString();
                    if ("取消".equals(btnText)) {
                        // Reasons come from the cancel_order_reason array, and the chosen one is
                        // picked by index. Choosing item 2 sends cancelArray[2] with the tid and
                        // row position, and the answer returns in onOrderCancelled.
                        final String[] cancelArray = getContext().getResources().getStringArray(R.array.cancel_order_reason);

                        new AlertDialog.Builder(getContext())
                                .setItems(cancelArray, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((OrderPresenter) presenter).cancelOrder("" + bean.getTid(), cancelArray[which], position);
                                    }
                                }).setTitle("您确定要取消订单吗？如果是，请选择原因")
                                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    } else {
                        // Otherwise the label is 查看物流, and tracking opens with the waybill number
                        // and the order picture.
                        Intent intent = new Intent(getActivity(), ExpressTrackActivity.class);
                        intent.putExtra("yspOrder", bean.getYsp_express_num());
                        intent.putExtra("image", bean.getOrder_pic());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Only lists on the same channel react. The list that sent the event updates its own row: on
     * "all" the row becomes WAIT_SELLER_SEND_GOODS, and on any other list the row is removed. If
     * the event came from another list, the lists the order left or entered ("all",
     * WAIT_BUYER_PAY, WAIT_SELLER_SEND_GOODS) reload.
     */
    @Subscribe
    public void onCollect(OrderStateEvent event) {
        // With no threadMode this runs on the posting thread (EventBus default POSTING), so the
        // adapter updates here rely on the event being posted from the main thread.
        if (onlineOrOffline.equals(event.onlineOrOffline)) {
            if (state.equals(event.state)) {

                // 同一页面刷新
                if ("all".equals(state)) {
                    dataList.get(event.position).setStatus("WAIT_SELLER_SEND_GOODS");
                    adapter.notifyItemChanged(event.position);

                } else {
                    dataList.remove(event.position);
                    adapter.notifyDataSetChanged();
                }
            } else if (state.equals("WAIT_BUYER_PAY") || state.equals("WAIT_SELLER_SEND_GOODS") || "all".equals(state)) {
                refreshLayout.autoRefresh();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets both keys; without arguments both fields stay null.
        if (getArguments() != null) {
            state = getArguments().getString("state");
            onlineOrOffline = getArguments().getString("online_or_offline");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so that the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread after a delivery. The sending list reloads if it is "all" and drops
     * the row otherwise. If the event came from another list on the same channel, the lists the
     * order left or entered ("all", WAIT_SELLER_SEND_GOODS, WAIT_BUYER_CONFIRM_GOODS) reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpress(DeliverEvent event) {
        if (onlineOrOffline.equals(event.onlineOrOffline)) {
            if (state.equals(event.state)) {
                if ("all".equals(state)) {
                    refreshLayout.autoRefresh();
                } else {
                    dataList.remove(event.position);
                    adapter.notifyDataSetChanged();
                }
            } else if (state.equals("WAIT_SELLER_SEND_GOODS") || state.equals("WAIT_BUYER_CONFIRM_GOODS") || "all".equals(state)) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
