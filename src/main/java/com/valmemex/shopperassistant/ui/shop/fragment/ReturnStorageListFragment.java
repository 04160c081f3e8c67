/*
 * Shows one tab of return stock-entry orders, filtered by the state and warehouse given to
 * newInstance, as a paged list whose rows can be cancelled or confirmed. onCreate reads the
 * arguments and initData builds the row adapter over the base class's dataList. lazyLoad starts a
 * refresh that reaches onRefresh for page 1, and onLoadMore asks for later pages; rows arrive
 * through showOrders. Row buttons open a confirmation dialog, send the order id and row position
 * to ReturnStorageListPresenter, and the presenter answers through onOrderCancelled or
 * onOrderConfirmed, which edit dataList at that position.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragment;
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.ui.shop.activity.StorageInfoActivity;
import com.valmemex.shopperassistant.ui.shop.presenter.ReturnStorageListPresenter;
import com.valmemex.shopperassistant.ui.shop.view.ReturnStorageListView;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.Date;
import java.util.List;

public class ReturnStorageListFragment extends AppBaseListFragment<ReturnStorageListPresenter, InvoicingResultBean.OrderListBean> implements ReturnStorageListView {
    /**
     * Filter for the request; "all" also keeps changed rows in place instead of removing them.
     */
    private String state;
    /**
     * Warehouse filter passed unchanged to every list request.
     */
    private String warehouse;
    private String keyword = "";

    /**
     * Values travel in the arguments Bundle, so onCreate can read them after recreation.
     */
    public static ReturnStorageListFragment newInstance(String state, String warehouse) {
        ReturnStorageListFragment fragment = new ReturnStorageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("warehouse", warehouse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Built over the shared dataList, which the result callbacks below edit directly.
        adapter = new BaseQuickAdapter<InvoicingResultBean.OrderListBean, BaseViewHolder>(R.layout.layout_return_storage_list_item, dataList) {
            protected void bindItem(BaseViewHolder holder, InvoicingResultBean.OrderListBean bean) {

                holder.setText(R.id.orderNo,"入库单号:"+bean.getEntryorder_code())
                        .setText(R.id.warehouseName,bean.getWarehouse_code())
                        .setText(R.id.datetime,"创建时间:"+ DateUtil.formatDate(new Date(bean.getCreated_time() * 1000L),DateStyle.YYYY_MM_DD));
                // Each branch sets every optional view itself because recycled rows keep the state
                // of the order they showed before; setGone with false hides the view.
                if ("COMPLATE".equals(bean.getStatus())) {
                    holder.setText(R.id.state,"已入库");
                    holder.setGone(R.id.cancel,false);
                    holder.setGone(R.id.blueBtn,false);
                    holder.setVisible(R.id.storageTime,true);
                    holder.setText(R.id.storageTime,"入库时间:"+ DateUtil.formatDate(new Date(bean.getStorage_time() * 1000L),DateStyle.YYYY_MM_DD));
                } else if ("CANCELED".equals(bean.getStatus())) {
                    holder.setGone(R.id.cancel,false);
                    holder.setText(R.id.state,"已取消");
                    holder.setGone(R.id.blueBtn,false);
                    holder.setVisible(R.id.storageTime,true);
                    holder.setText(R.id.storageTime,"取消时间:"+DateUtil.formatDate(new Date(bean.getCancel_time() * 1000L),DateStyle.YYYY_MM_DD));
                }else if("UNCOMPLATE".equals(bean.getStatus())){
                    holder.setVisible(R.id.cancel,true);
                    holder.addOnClickListener(R.id.cancel);
                    holder.setText(R.id.state,"待入库");
                    holder.setGone(R.id.storageTime,false);
                    // The confirm button is added only for warehouse_type "ZJC".
                    if("ZJC".equals(bean.getWarehouse_type())){
                        holder.setVisible(R.id.blueBtn,true);
                        holder.addOnClickListener(R.id.blueBtn);
                    }else{
                        holder.setGone(R.id.blueBtn,false);
                    }
                }
                ImageView img = holder.getView(R.id.image);
                // Glide shows no_goods until the default image loads, and RESULT keeps the final
                // image on disk.
                Glide.with(ReturnStorageListFragment.this.getContext())
                        .load(bean.getImage_default_id())
                        .placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(img);

                holder.setText(R.id.title,bean.getTitle())
                        .setText(R.id.count,"小计数量:x"+bean.getOrder_num())
                        .setText(R.id.price,"小计金额：¥"+RxDataUtils.formatDecimal(bean.getOrder_payment(),2));
            }

            @Override
            protected void convert(BaseViewHolder helper, InvoicingResultBean.OrderListBean item) {
                // The adapter's per-row hook; all binding is in bindItem.
                bindItem(helper, item);
            }

        };

        // Base-class list set-up, called once the adapter exists.
        init();
    }

    @Override
    public void onOrderCancelled(boolean success, int index) {
        if (success) {
            // the "all" tab keeps the order and shows its new state, the other tabs drop it
            if(state.equals("all")){
                dataList.get(index).setStatus("CANCELED");
                // Saved in seconds like the server times; integer division turns 5999 ms into 5.
                dataList.get(index).setCancel_time(System.currentTimeMillis()/1000);
                adapter.notifyItemChanged(index);
            }else{
                // Other tabs filter by state, so the row leaves the list and all rows are rebound
                // because later positions shift.
                dataList.remove(index);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page; paging values are sent as strings.
        page = 1;
        presenter.loadReturnStorageList(state,warehouse,pageSize + "", page + "", false);
    }

    @Override
    public void showOrders(List<InvoicingResultBean.OrderListBean> data) {
        super.onDataLoaded(data);
    }

    @Override
    public void onOrderConfirmed(boolean success, int index) {
        if (success) {
            if(state.equals("all")){
                dataList.get(index).setStatus("COMPLATE");
                dataList.get(index).setStorage_time(System.currentTimeMillis() / 1000);
                adapter.notifyItemChanged(index);
            }else{
                dataList.remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        presenter.loadReturnStorageList(state,warehouse,pageSize + "", page + "", false);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the purchase storage list.
        return R.layout.fragment_purchase_storage_list;
    }

    @Override
    protected ReturnStorageListPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Tapping a row opens StorageInfoActivity with the order id as a string extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            InvoicingResultBean.OrderListBean item = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
            Intent intent=new Intent(getActivity(), StorageInfoActivity.class);
            intent.putExtra("entryorder_id",""+item.getEntryorder_id());
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is read at tap time and its position is handed to the presenter so the
            // callback can find the same row.
            InvoicingResultBean.OrderListBean item = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
            if (view.getId() == R.id.cancel) {
                new CustomDialog.Builder(getContext())
                        .setTitle("注意")
                        .setContent("您确定要取消该入库订单吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // The outcome arrives later in onOrderCancelled with the
                                        // same position.
                                        presenter.cancelReturnOrder(""+item.getEntryorder_id(),position);
                                    }
                                }
                        ).create().show();

            } else if (view.getId() == R.id.blueBtn) {
                new CustomDialog.Builder(getContext())
                        .setTitle("注意")
                        .setContent("请您确定订单已入库")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // The outcome arrives later in onOrderConfirmed with the
                                        // same position.
                                        presenter.confirmReturnOrder(""+item.getEntryorder_id(),position);
                                    }
                                }
                        ).create().show();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Starts the first load through the refresh layout, so the refresh indicator shows while
        // it loads.
        refreshLayout.autoRefresh();
    }

    protected ReturnStorageListPresenter newPresenter() {
        // Passes this fragment as the view the presenter reports to.
        return new ReturnStorageListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, state and warehouse stay null.
        if (getArguments() != null) {
            state = getArguments().getString("state");
            warehouse = getArguments().getString("warehouse");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
