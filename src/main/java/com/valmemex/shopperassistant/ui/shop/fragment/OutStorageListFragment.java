/*
 * Shows a paged, refreshable list of out-of-storage delivery orders for one warehouse code and
 * order status, both read from the arguments in onCreate. initData builds the row adapter, and
 * lazyLoad starts an auto-refresh. onRefresh and onLoadMore ask OutStorageListPresenter for a
 * page, and showOutStorages hands each result to the base list fragment. Tapping a row opens the
 * order detail, while the button shown on delivered rows opens express tracking.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.shop.activity.OutStorageInfoActivity;
import com.valmemex.shopperassistant.ui.shop.callback.OutStorageView;
import com.valmemex.shopperassistant.ui.shop.presenter.OutStorageListPresenter;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.List;

public class OutStorageListFragment extends AppBaseListFragment<OutStorageListPresenter, OutStorageResult.OutStorageBean> implements OutStorageView {
    /**
     * Passed to the presenter as the status filter; it stays null if the fragment was created
     * without arguments.
     */
    private String orderStatus;
    /**
     * Passed to the presenter as the warehouse filter; it is also null without arguments.
     */
    private String houseCode;

    public static OutStorageListFragment newInstance(String orderStatus, String houseCode) {
        // Both filters go into the arguments bundle, so onCreate reads them back under the same
        // keys.
        OutStorageListFragment fragment = new OutStorageListFragment();
        Bundle args = new Bundle();
        args.putString("orderStatus", orderStatus);
        args.putString("houseCode", houseCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter renders the base class's shared dataList, so pages delivered through
        // onDataLoaded show up in these rows.
        adapter = new BaseQuickAdapter<OutStorageResult.OutStorageBean, BaseViewHolder>(R.layout.layout_out_storage_order_list_item, dataList) {
            // Binds one row. Every field is set or cleared on each call, because row views are
            // recycled and would otherwise keep the previous order's values.
            protected void convertItem(BaseViewHolder helper, OutStorageResult.OutStorageBean item) {
                ImageView image = helper.getView(R.id.image);
                // The no_goods placeholder shows while the image loads.
                Glide.with(OutStorageListFragment.this.getContext())
                        .load(item.getImage_default_id())
                        .placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(image);

                // The creation time is reformatted through DateUtil into the YYYY_MM_DD_HH_MM_SS
                // style.
                helper.setText(R.id.orderNo, "订单编号:" + item.getDeliveryorder_code())
                        .setText(R.id.datetime, DateUtil.reformatDate(item.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS))
                        .setText(R.id.receiveInfo, "收件信息:" + item.getReceiver_mobile());

                if (ObjectUtils.isNotEmpty(item.getTotal_fee())) {
                    // The fee string is parsed and shown with two decimals, so "12.5" becomes
                    // "金额:¥12.50".
                    helper.setText(R.id.totalFee, "金额:¥" + String.format("%.2f", Double.valueOf(item.getTotal_fee())));
                } else {
                    // Cleared so a recycled row does not keep another order's amount.
                    helper.setText(R.id.totalFee, "");
                }

                TextView wayBillNo = helper.getView(R.id.wayBillNo);
                // The waybill line is shown only when an express number is present and hidden
                // otherwise.
                if (ObjectUtils.isNotEmpty(item.getYsp_express_num())) {
                    wayBillNo.setVisibility(View.VISIBLE);
                    wayBillNo.setText("运单编号:" + item.getYsp_express_num());
                } else {
                    wayBillNo.setVisibility(View.GONE);
                }


                // setGone(id, false) hides the button, so only DELIVERED orders show it. For any
                // unlisted status, the status text and button keep whatever the recycled view last
                // held.
                switch (item.getStatus()) {
                    case "NEW":
                        helper.setText(R.id.statusText, "待处理");
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                    case "ACCEPT":
                        helper.setText(R.id.statusText, "待拣货");
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                    case "PARTDELIVERED":
                        helper.setText(R.id.statusText, "已拣货");
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                    case "DELIVERED":
                        helper.setText(R.id.statusText, "已出库");
                        helper.setVisible(R.id.whiteBtn, true);
                        break;
                    default:
                        break;
                }
                // Registering the button as a child click target routes its taps to the
                // OnItemChildClickListener set in initView rather than the row click.
                helper.addOnClickListener(R.id.whiteBtn);
            }

            @Override
            protected void convert(BaseViewHolder helper, OutStorageResult.OutStorageBean item) {
                // All binding is delegated to convertItem.
                convertItem(helper, item);
            }
        };
        // Runs after the adapter is assigned, so init sees the adapter built above.
        init();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1. The third presenter argument is always passed
        // as an empty string.
        page = 1;
        presenter.loadOutStorageList(houseCode, orderStatus, "", pageSize + "", page + "");
    }

    @Override
    public void showOutStorages(List<OutStorageResult.OutStorageBean> list) {
        // The page is forwarded to the base class's onDataLoaded.
        super.onDataLoaded(list);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after a refresh to page 1 the first
        // load-more asks for page 2.
        page++;
        presenter.loadOutStorageList(houseCode, orderStatus, "", pageSize + "", page + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_out_storage_list;
    }

    @Override
    protected OutStorageListPresenter createPresenter() {
        // Goes through the overridable newPresenter rather than constructing the presenter here.
        return newPresenter();
    }

    @Override
    protected void initView() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the order detail, passing the delivery order code under "code".
                OutStorageResult.OutStorageBean bean = (OutStorageResult.OutStorageBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), OutStorageInfoActivity.class);
                intent.putExtra("code", bean.getDeliveryorder_code());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OutStorageResult.OutStorageBean bean = (OutStorageResult.OutStorageBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.whiteBtn:
                        // The tracking screen gets the express number under "yspOrder" and the row
                        // image under "image".
                        Intent intent = new Intent(getActivity(), ExpressTrackActivity.class);
                        intent.putExtra("yspOrder", bean.getYsp_express_num());
                        intent.putExtra("image", bean.getImage_default_id());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
    }


    @Override
    protected void lazyLoad() {
        // No request is made until the fragment lazily loads; the auto-refresh then starts the
        // first fetch.
        refreshLayout.autoRefresh();
    }


    protected OutStorageListPresenter newPresenter() {
        return new OutStorageListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so both filters are set before initData or any refresh uses them.
        if (getArguments() != null) {
            orderStatus = getArguments().getString("orderStatus");
            houseCode = getArguments().getString("houseCode");
        }
    }
}
