/*
 * Shows the tracking history of a parcel: a header with a goods image, courier name, waybill
 * number, delivery address and current status, above a list of trace entries. initListeners reads
 * the "yspOrder" extra, closes the screen if it is empty, and otherwise asks ExpressTrackPresenter
 * to load the history and Glide to load the image. The presenter reports back through
 * onExpressTrackLoaded, which refills dataList, refreshes the adapter and fills the header. A pull
 * to refresh goes through refreshData and reloads with the same order key. getStatusText turns
 * status codes into labels, and both the header and each row use it.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.delivery.ExpressTrackResult;
import com.valmemex.shopperassistant.ui.deliver.presenter.ExpressTrackPresenter;
import com.valmemex.shopperassistant.ui.deliver.view.ExpressTrackCallback;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.ExpressStateView;

public class ExpressTrackActivity extends AppBaseListActivity<BasePresenter, ExpressTrackResult.ExpressTrack> implements ExpressTrackCallback {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.expressCompany)
    TextView expressCompany;
    @BindView(R.id.wayBillNo)
    TextView wayBillNo;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.state)
    TextView state;

    /**
     * Order key from the intent, used by the first load and by every refresh.
     */
    private String yspOrder;

    /**
     * Maps a trace status code to a label; only "0", "1", "2", "3" and "9" are known, and anything
     * else, such as "5", becomes "暂无信息". The argument must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    private String getStatusText(String status) {
        String text;
        switch (status) {
            case "0":
                text = "物流公司接单成功";
                break;
            case "1":
                text = "揽件成功";
                break;
            case "2":
                text = "运输中";
                break;
            case "3":
                text = "已签收";
                break;
            case "9":
                text = "异常";
                break;
            default:
                text = "暂无信息";
                break;
        }
        return text;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("物流轨迹");
        // The adapter is built over dataList itself, so onExpressTrackLoaded changes that list in
        // place and then calls notifyDataSetChanged.
        adapter = new BaseQuickAdapter<ExpressTrackResult.ExpressTrack, BaseViewHolder>(R.layout.express_item_layout, dataList) {
            protected void bindItem(BaseViewHolder viewHolder, ExpressTrackResult.ExpressTrack obj) {
                TextView desc = viewHolder.getView(R.id.traceDesc);
                TextView date = viewHolder.getView(R.id.date);
                // The same trace_time fills two views: the date view with MM_DD and the time view
                // with HH_MM.
                date.setText(DateUtil.formatUnixTime(obj.getTrace_time(), DateStyle.MM_DD));
                viewHolder.setText(R.id.time, DateUtil.formatUnixTime(obj.getTrace_time(), DateStyle.HH_MM));
                desc.setText(obj.getTrace_desc());
                ExpressStateView stateView = viewHolder.getView(R.id.state);
                viewHolder.setText(R.id.traceStatus, getStatusText(obj.getTrace_status()));
                // 按位置设置轨迹节点样式
                if (viewHolder.getAdapterPosition() == 0) {
                    stateView.setState(3);
                } else if (viewHolder.getAdapterPosition() == mData.size() - 1) {
                    stateView.setState(1);
                } else {
                    stateView.setState(2);
                }
            }

            @Override
            protected void convert(BaseViewHolder holder, ExpressTrackResult.ExpressTrack item) {
                bindItem(holder, item);
            }
        };
        setupRefresh(false);
    }

    @Override
    public void onExpressTrackLoaded(ExpressTrackResult data) {
        // Cleared first so an empty or null result leaves no rows from an earlier load.
        dataList.clear();
        if (refreshLayout.isRefreshing()) {
            // Only an active pull to refresh is finished, and it counts as successful just when a
            // result object arrived.
            refreshLayout.finishRefresh(data != null);
        }
        if (data != null && data.getList() != null) {
            if (data.getList().size() < 1) {
                ToastUtil.show("暂无物流轨迹");
                state.setText("暂无信息");
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(data.getList());
                // The header status comes from entry 0, the same row drawn with state 3.
                state.setText(getStatusText(data.getList().get(0).getTrace_status()));
                adapter.notifyDataSetChanged();
            }
            address.setText("收货地址:" + data.getAddr_dtl());
            if (ObjectUtils.isNotEmpty(data.getExpress_code())) {
                wayBillNo.setText("运单编号:" + data.getExpress_code());
            } else {
                wayBillNo.setText("运单编号:暂无信息");
            }
            if (ObjectUtils.isNotEmpty(data.getCname())) {
                expressCompany.setText("物流公司:" + data.getCname());
            } else {

                expressCompany.setText("物流公司:暂无信息");
            }
        } else {
            // A null result or null list leaves the header texts as they were and shows an empty
            // list.
            ToastUtil.show("暂无物流轨迹");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter; initListeners and refreshData cast the presenter to
        // ExpressTrackPresenter.
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_track;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        yspOrder = getIntent().getStringExtra("yspOrder");
        String url = getIntent().getStringExtra("image");
        // A missing or empty order key shows a toast and closes the screen before any load starts.
        if (ObjectUtils.isEmpty(yspOrder)) {
            ToastUtil.show("参数传输出错");
            finish();
        } else {
            ((ExpressTrackPresenter) presenter).loadExpressTrack(true, yspOrder);
            // no_goods is shown until the image from the "image" extra loads.
            Glide.with(this).load(url).placeholder(R.drawable.no_goods).into(image);
        }
    }

    protected ExpressTrackPresenter newPresenter() {
        return new ExpressTrackPresenter(this);
    }

    /**
     * Reloads with the false flag, passing the order key as a String built by concatenation.
     */
    @Override
    public void refreshData() {
        ((ExpressTrackPresenter) presenter).loadExpressTrack(false, "" + yspOrder);
    }
}
