/*
 * Lets a user search orders by order number, receiver mobile or receiver name, page through the
 * results and act on each order from its list row. The spinner sets searchType, and the toolbar's
 * right view reads keyword and asks an OrderSearchPresenter for page 1. The presenter reports back
 * through onOrdersLoaded and onOrderCancelled. Each row's status decides its label and which of
 * its two buttons show; the buttons open the shipping form, the collect-payment screen, a
 * cancel-reason dialog or the tracking screen. Results from the shipping and collecting screens
 * update the clicked row's status locally instead of searching again.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.order.OrderResultBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.deliver.presenter.OrderSearchPresenter;
import com.valmemex.shopperassistant.ui.deliver.view.OrderPageCallback;
import com.valmemex.shopperassistant.ui.order.activity.CollectOrderActivity;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.List;

/**
 * 搜索订单页面
 */
public class SearchOrderActivity extends AppBaseListActivity<BasePresenter, OrderResultBean> implements OrderPageCallback {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Holds the query field name sent to the presenter; only the spinner listener sets it.
     */
    private String searchType;
    /**
     * Last keyword accepted by the search button; refresh and load-more reuse it, so paging
     * continues the last submitted search even if the text field has since been edited.
     */
    private String keyword;
    /**
     * Row whose shipping or collecting screen was opened, so onActivityResult knows which row to
     * update; only one such row is remembered at a time.
     */
    private int clickedPosition;

    @Override
    public void onOrdersLoaded(List<OrderResultBean> list) {
        super.onDataLoaded(list);
    }
    @Override
    public void onOrderCancelled(int position) {
        ToastUtil.show("取消成功");
        dataList.get(position).setStatus("TRADE_CLOSED_BY_SYSTEM");
        adapter.notifyItemChanged(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Opens the order detail screen, passing the tid as a String built by
                // concatenating it with an empty string.
                OrderResultBean bean = (OrderResultBean) adapter.getItem(position);
                Intent intent = new Intent(SearchOrderActivity.this, OrderInfoActivity.class);
                intent.putExtra("id", bean.getTid() + "");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final OrderResultBean bean = (OrderResultBean) adapter.getItem(position);
                // The action is chosen by the button's current label, which convert sets from the
                // status: '发货' appears only for WAIT_SELLER_SEND_GOODS, so the else branch handles
                // the '去收款' label of an unpaid offline order.
                if (view.getId() == R.id.blueBtn) {
                    if ("发货".equals(((TextView) view).getText().toString())) {
                        Intent intent = new Intent(SearchOrderActivity.this, ExpressFormActivity.class);
                        intent.putExtra("tid", bean.getTid());
                        intent.putExtra("URL", BaseUrl.H5_BASE_URL+"templates/ysp/sendPart.html#mainTarget");
                        // Recorded before launching so the result for request code 11 updates this
                        // row.
                        clickedPosition = position;
                        startActivityForResult(intent, 11);
                    } else {
                        Intent intent = new Intent(SearchOrderActivity.this, CollectOrderActivity.class);
                        // The collect screen receives the order's total fee and tid in a
                        // PreCollectBean; request code 13 tags its result.
                        PreCollectBean preCollectBean = new PreCollectBean();
                        preCollectBean.setAmt(bean.getTotal_fee());
                        preCollectBean.setTid(bean.getTid());

                        intent.putExtra("data", preCollectBean);
                        clickedPosition = position;
                        startActivityForResult(intent, 13);
                    }
                }
                if (view.getId() == R.id.whiteBtn) {
                    // The white button reads '取消' only for unpaid orders and '查看物流' only for
                    // shipped ones, so the else branch opens tracking with the express number and
                    // order picture.
                    if ("取消".equals(((TextView) view).getText().toString())) {
                        // The tapped index picks a reason string from cancel_order_reason; it is
                        // sent with the row position, which comes back in onOrderCancelled.
                        final String[] stringArray = getResources().getStringArray(R.array.cancel_order_reason);

                        AlertDialog.Builder chooseDialog = new AlertDialog.Builder(SearchOrderActivity.this);
                        chooseDialog.setItems(stringArray, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((OrderSearchPresenter) presenter).cancelOrder(bean.getTid() + "", stringArray[which], position);
                            }
                        })
                                .setTitle("您确定要取消订单吗？如果是，请选择原因")
                                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();

                    } else {
                        Intent intent = new Intent(SearchOrderActivity.this, ExpressTrackActivity.class);
                        intent.putExtra("yspOrder", bean.getYsp_express_num());
                        intent.putExtra("image", bean.getOrder_pic());
                        startActivity(intent);
                    }
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner position to the matched field: 0 order id, 1 receiver mobile, 2
                // receiver name; any other position leaves searchType and the hint unchanged.
                if (position == 0) {
                    search.setHint("订单号");
                    searchType = "tid";
                } else if (position == 1) {
                    search.setHint("收件人手机号");
                    searchType = "receiver_mobile";
                } else if (position == 2){
                    search.setHint("收件人姓名");
                    searchType = "receiver_name";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The toolbar's right view acts as the search button: it trims the input, rejects blank
        // text, resets to page 1 and searches with the first flag true, while refresh and
        // load-more pass false.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = search.getText().toString().trim();
                if (ObjectUtils.isEmpty(keyword)) {
                    ToastUtil.show("请填写搜索关键字");
                    return;
                }
                pageIndex = 1;
                ((OrderSearchPresenter) presenter).searchOrders(true, searchType, keyword, pageIndex + "", pageSize + "");
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class holds a BasePresenter, so every presenter call here casts back to
        // OrderSearchPresenter; a subclass overriding newPresenter must still return one for those
        // casts to succeed.
        return newPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results change the list: request 11 moves the row to
        // WAIT_BUYER_CONFIRM_GOODS and request 13 to WAIT_SELLER_SEND_GOODS, and notifyItemChanged
        // reruns convert so the buttons follow the new status.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {

                dataList.get(clickedPosition).setStatus("WAIT_BUYER_CONFIRM_GOODS");
                adapter.notifyItemChanged(clickedPosition);
            } else if (requestCode == 13) {
                dataList.get(clickedPosition).setStatus("WAIT_SELLER_SEND_GOODS");// 修改状态
                adapter.notifyItemChanged(clickedPosition);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is built over the shared dataList, so status changes made on those beans
        // show after notifyItemChanged.
        adapter = new BaseQuickAdapter<OrderResultBean, BaseViewHolder>(R.layout.layout_delivery_online_order_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean item) {
                ImageView image = helper.getView(R.id.image);
                Glide.with(SearchOrderActivity.this)
                        .load(item.getOrder_pic())
                        .placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(image);

                // The total fee is formatted to two decimals, so a fee of 12.5 shows as 金额:¥12.50.
                helper
                        .setText(R.id.orderNo, "订单编号:" + item.getTid())
                        .setText(R.id.datetime, DateUtil.formatDate(item.getCreated_time(), DateStyle.YYYY_MM_DD_HH_MM_SS))
                        .setText(R.id.receiveInfo, "收件信息:" + item.getReceiver_mobile())
                        .setText(R.id.totalFee, "金额:¥" + String.format("%.2f", Double.valueOf(item.getTotal_fee())));
                TextView wayBillNo = helper.getView(R.id.wayBillNo);
                // Without an express number the waybill line is removed from the layout, not just
                // made invisible.
                if (ObjectUtils.isNotEmpty(item.getYsp_express_num())) {
                    wayBillNo.setVisibility(View.VISIBLE);
                    wayBillNo.setText("运单编号:" + item.getYsp_express_num());
                } else  {
                    wayBillNo.setVisibility(View.GONE);
                }

                String status = item.getStatus();
                // Blue shows for unpaid offline orders (collect) and orders waiting to ship; white
                // shows for unpaid orders (cancel) and shipped ones (tracking). Closed orders show
                // no buttons, and any unlisted status is labelled completed with no buttons.
                // setGone with false removes a button, and each case sets both buttons because
                // rows are reused.
                switch (status) {
                    case "WAIT_BUYER_PAY":
                        helper.setText(R.id.statusText, "待付款");
                        if ("offline".equals(item.getOrder_type())) {
                            helper.setText(R.id.blueBtn, "去收款");
                            helper.setVisible(R.id.blueBtn, true);
                        } else {
                            helper.setGone(R.id.blueBtn, false);
                        }
                        helper.setVisible(R.id.whiteBtn, true);
                        helper.setText(R.id.whiteBtn, "取消");
                        break;
                    case "WAIT_SELLER_SEND_GOODS":
                        helper.setText(R.id.statusText, "待发货");

                        helper.setVisible(R.id.blueBtn,true);
                        helper.setText(R.id.blueBtn, "发货");
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                    case "WAIT_BUYER_CONFIRM_GOODS":
                        helper.setText(R.id.statusText, "已发货");
                        helper.setGone(R.id.blueBtn, false);
                        helper.setVisible(R.id.whiteBtn, true);
                        helper.setText(R.id.whiteBtn, "查看物流");
                        break;
                    case "TRADE_CLOSED_BY_SYSTEM":
                        helper.setText(R.id.statusText, "已取消");
                        helper.setGone(R.id.blueBtn, false);
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                    default:
                        helper.setText(R.id.statusText, "已完成");
                        helper.setGone(R.id.blueBtn, false);
                        helper.setGone(R.id.whiteBtn, false);
                        break;
                }
                // 添加点击事件
                helper.addOnClickListener(R.id.blueBtn)
                        .addOnClickListener(R.id.whiteBtn);
            }
        };
        setupRefresh(false);
    }

    @Override
    public void refreshData() {
        // Restarts at page 1 with the last submitted keyword; before any search has been submitted
        // it only shows the prompt.
        pageIndex = 1;
        if (ObjectUtils.isEmpty(keyword)) {
            ToastUtil.show("请填写搜索关键字");
            return;
        }
        ((OrderSearchPresenter) presenter).searchOrders(false, searchType, keyword, pageIndex + "", pageSize + "");
    }

    @Override
    public void loadMoreData() {
        if (ObjectUtils.isEmpty(keyword)) {
            ToastUtil.show("请填写搜索关键字");
            return;
        }
        // The page advances only after the keyword check passes; a new search or a refresh resets
        // it to 1.
        pageIndex++;
        ((OrderSearchPresenter) presenter).searchOrders(false, searchType, keyword, pageIndex + "", pageSize + "");
    }

    /**
     * The presenter receives this activity, which implements OrderPageCallback, so its results
     * arrive in onOrdersLoaded and onOrderCancelled.
     */
    protected OrderSearchPresenter newPresenter() {
        return new OrderSearchPresenter(this);
    }
}
