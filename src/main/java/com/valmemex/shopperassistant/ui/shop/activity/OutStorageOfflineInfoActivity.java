/*
 * Shows one offline order, found by the "code" intent extra, as header fields over a RecyclerView
 * of goods. initData reads the code, finishes when it is empty, and builds a quick adapter over
 * goodItems. initListeners asks the presenter for the offline info, using the orderCode stored by
 * initData. The presenter answers through showOfflineInfo, which renders tradeInfo's fields,
 * appends goods to the shared list, and reveals the no-goods section. When tradeInfo is null the
 * screen is left as first laid out.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.order.OfflineOrderBean;
import com.valmemex.shopperassistant.model.bean.order.PostOrderBean;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageOfflineInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.OutStorageOfflineView;
import com.valmemex.shopperassistant.ui.shop.presenter.OutStorageInfoPresenter;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OutStorageOfflineInfoActivity extends AppBaseActivity implements OutStorageOfflineView {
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.operate)
    Button operate;
    @BindView(R.id.entryOrderCode)
    TextView entryOrderCode;
    @BindView(R.id.noGoodsAmount)
    TextView noGoodsAmount;
    @BindView(R.id.noGoodsLayout)
    LinearLayout noGoodsLayout;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.cancelReason)
    TextView cancelReason;
    @BindView(R.id.expressNo)
    TextView expressNo;

    /**
     * Backing list handed to the adapter at construction; showOfflineInfo adds to it and then
     * notifies the adapter.
     */
    private List<PostOrderBean.GoodItem> goodItems = new ArrayList<>();
    private BaseQuickAdapter<PostOrderBean.GoodItem, BaseViewHolder> adapter;
    private String orderCode;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("订单详情");
        orderCode = getIntent().getStringExtra("code");
        // finish() does not return from this method, so the adapter is still built; initListeners
        // skips loading when the code is empty.
        if (ObjectUtils.isEmpty(orderCode)) {
            ToastUtil.show("参数出错");
            finish();
        }

        // Each row uses the item layout; convert delegates to bindGoodItem for every bind.
        adapter = new BaseQuickAdapter<PostOrderBean.GoodItem, BaseViewHolder>(R.layout.activity_orderinfo_order_item, goodItems) {

            protected void bindGoodItem(BaseViewHolder baseViewHolder, PostOrderBean.GoodItem goodItem) {

                ImageView goodsImage = baseViewHolder.getView(R.id.goodsImage);
                // Glide is only called when an image id is present.
                if (ObjectUtils.isNotEmpty(goodItem.getImage_default_id())) {
                    Glide.with(OutStorageOfflineInfoActivity.this).load(goodItem.getImage_default_id()).into(goodsImage);
                }
                baseViewHolder.setText(R.id.title, goodItem.getTitle())
                        .setText(R.id.count, "共" + goodItem.getCount() + "件");
                // An item with no spec info gets an empty spec line.
                baseViewHolder.setText(R.id.spec, ObjectUtils.isNotEmpty(goodItem.getSpec_info()) ? goodItem.getSpec_info() : "");
            }

            @Override
            protected void convert(BaseViewHolder helper, PostOrderBean.GoodItem item) {
                bindGoodItem(helper, item);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is switched off; showOfflineInfo supplies the list in one go.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        if (ObjectUtils.isEmpty(orderCode)) return;
        ((OutStorageInfoPresenter) presenter).loadOfflineInfo(orderCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_out_storage_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected OutStorageInfoPresenter newPresenter() {
        return new OutStorageInfoPresenter(this);
    }

    @Override
    public void showOfflineInfo(OutStorageOfflineInfoBean outStorageOfflineInfoBean) {
        OfflineOrderBean offlineOrderBean = outStorageOfflineInfoBean.getTradeInfo();
        if (offlineOrderBean != null) {
            String statusStr = "";
            // A status outside these seven cases leaves the status line empty.
            switch (offlineOrderBean.getStatus()) {
                case "WAIT_BUYER_PAY":
                    statusStr = "正在交易(待付款)";
                    break;
                case "WAIT_SELLER_SEND_GOODS":
                    statusStr = "正在交易(待发货)";
                    break;
                case "WAIT_COURIER_COME":
                    statusStr = "正在交易(待接单)";
                    break;
                case "WAIT_BUYER_CONFIRM_GOODS":
                    statusStr = "正在交易(已发货)";
                    break;
                case "TRADE_FINISHED":
                    statusStr = "完成交易(已完成)";
                    break;
                case "TRADE_CLOSED":
                    statusStr = "完成交易(退款关闭订单)";
                    break;
                case "TRADE_CLOSED_BY_SYSTEM":
                    statusStr = "取消订单(卖家或买家主动关闭)";
                    break;
            }
            status.setText(statusStr);


            receiveName.setText("收件人:" + (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_name()) ? offlineOrderBean.getReceiver_name() : "暂无信息"));
            receiveMobile.setText("联系方式:" + (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_mobile()) ? offlineOrderBean.getReceiver_mobile() : "暂无信息"));
            // State, city, district and detailed address are joined with no separators, and each
            // empty part is dropped.
            receiveAddress.setText("地址:" +
                    (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_state()) ? offlineOrderBean.getReceiver_state() : "") +
                    (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_city()) ? offlineOrderBean.getReceiver_city() : "") +
                    (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_district()) ? offlineOrderBean.getReceiver_district() : "") +
                    (ObjectUtils.isNotEmpty(offlineOrderBean.getReceiver_address()) ? offlineOrderBean.getReceiver_address() : "")
            );
            orderId.setText("订单编号:" + offlineOrderBean.getTid());
            entryOrderCode.setText("出货订单编号:" + outStorageOfflineInfoBean.getDeliveryorder_code());
            datetime.setText(DateUtil.formatDate(offlineOrderBean.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS));
            // amt must parse as a double, since Double.valueOf throws otherwise. It is shown with
            // two decimals in the default locale, for example "12.5" becomes "12.50".
            amount.setText(String.format("%.2f", Double.valueOf(offlineOrderBean.getAmt())));

            // Goods are appended only when item_info and its list exist and are non-empty.
            if (offlineOrderBean.getItem_info() != null && offlineOrderBean.getItem_info().getGoodItems() != null && offlineOrderBean.getItem_info().getGoodItems().size() > 0) {
                goodItems.addAll(offlineOrderBean.getItem_info().getGoodItems());
                adapter.notifyDataSetChanged();
            }

            // The no-goods section is made visible whenever noGoods is non-null; otherwise it
            // keeps its layout visibility.
            if (offlineOrderBean.getItem_info() != null && offlineOrderBean.getItem_info().getNoGoods() != null) {
                noGoodsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
