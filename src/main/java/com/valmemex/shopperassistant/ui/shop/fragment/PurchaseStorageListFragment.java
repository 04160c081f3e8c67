/*
 * Shows one tab of purchase stock-entry orders, filtered by the state and warehouse given to
 * newInstance, as a paged list with per-row cancel and confirm actions. onCreate reads the
 * arguments, and initData builds the row adapter over the base class's dataList. lazyLoad starts a
 * refresh that reaches onRefresh, which asks the presenter for page 1; onLoadMore asks for later
 * pages, and rows come back through showOrders. The cancel and confirm buttons open a dialog and
 * send the order id and row position to the presenter, which answers through onOrderCancelled or
 * onOrderConfirmed with that position, and the row is then changed in dataList.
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
import com.valmemex.shopperassistant.ui.shop.presenter.PurchaseStorageListPresenter;
import com.valmemex.shopperassistant.ui.shop.view.PurchaseStorageListView;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.Date;
import java.util.List;

public class PurchaseStorageListFragment extends AppBaseListFragment<PurchaseStorageListPresenter, InvoicingResultBean.OrderListBean> implements PurchaseStorageListView {
    /**
     * List filter sent with every request; the value "all" also decides whether a cancelled or
     * confirmed row stays in place or is removed.
     */
    private String state;
    /**
     * Warehouse filter passed unchanged to every list request.
     */
    private String warehouse;
    private String keyword = "";

    /**
     * Both values go into the arguments Bundle rather than fields, so onCreate can read them again
     * after the system recreates the fragment.
     */
    public static PurchaseStorageListFragment newInstance(String state, String warehouse) {
        PurchaseStorageListFragment fragment = new PurchaseStorageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("warehouse", warehouse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps the shared dataList, so in-place edits made by onOrderCancelled and
        // onOrderConfirmed appear once the adapter is notified.
        adapter = new BaseQuickAdapter<InvoicingResultBean.OrderListBean, BaseViewHolder>(R.layout.layout_purchase_storage_list_item, dataList) {
            protected void bindItem(BaseViewHolder holder, InvoicingResultBean.OrderListBean bean) {

                // created_time is in seconds; multiplying by the long 1000L gives milliseconds for
                // Date in long arithmetic, so 90 becomes 90000.
                holder.setText(R.id.orderNo,"入库单号:"+bean.getEntryorder_code())
                        .setText(R.id.warehouseName,bean.getWarehouse_code())
                        .setText(R.id.datetime,"创建时间:"+ DateUtil.formatDate(new Date(bean.getCreated_time() * 1000L),DateStyle.YYYY_MM_DD));
                // Row views are recycled, so each status branch sets the cancel, blueBtn and
                // storageTime visibility itself instead of relying on the layout defaults; setGone
                // with false hides a view and frees its space.
                if ("COMPLATE".equals(bean.getStatus())) {
                    holder.setText(R.id.state,"已入库");
                    holder.setGone(R.id.cancel,false);
                    holder.setGone(R.id.blueBtn,false);
                    holder.setVisible(R.id.storageTime,true);
                    // storage_time is also in seconds and is scaled the same way as created_time.
                    holder.setText(R.id.storageTime,"入库时间:"+ DateUtil.formatDate(new Date(bean.getStorage_time() * 1000L),DateStyle.YYYY_MM_DD));
                } else if ("CANCELED".equals(bean.getStatus())) {
                    holder.setGone(R.id.cancel,false);
                    holder.setGone(R.id.blueBtn,false);
                    holder.setText(R.id.state,"已取消");
                    holder.setVisible(R.id.storageTime,true);
                    holder.setText(R.id.storageTime,"取消时间:"+DateUtil.formatDate(new Date(bean.getCancel_time() * 1000L),DateStyle.YYYY_MM_DD));
                }else if("UNCOMPLATE".equals(bean.getStatus())){
                    holder.setVisible(R.id.cancel,true);
                    holder.addOnClickListener(R.id.cancel);
                    holder.setText(R.id.state,"待入库");
                    holder.setGone(R.id.storageTime,false);
                    // The confirm button appears only when warehouse_type is "ZJC"; other pending
                    // orders can only be cancelled.
                    if("ZJC".equals(bean.getWarehouse_type())){
                        holder.setVisible(R.id.blueBtn,true);
                        holder.addOnClickListener(R.id.blueBtn);
                    }else{
                        holder.setGone(R.id.blueBtn,false);
                    }
                }
                ImageView img = holder.getView(R.id.image);
                // Loads the default image into the row and shows no_goods until it arrives; RESULT
                // keeps the final sized image in the disk cache.
                Glide.with(PurchaseStorageListFragment.this.getContext())
                        .load(bean.getImage_default_id())
                        .placeholder(R.drawable.no_goods)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(img);

                // The payment is formatted by RxDataUtils with 2 as the decimal argument.
                holder.setText(R.id.title,bean.getTitle())
                        .setText(R.id.count,"小计数量:x"+bean.getOrder_num())
                        .setText(R.id.price,"小计金额：¥"+RxDataUtils.formatDecimal(bean.getOrder_payment(),2));
            }

            @Override
            protected void convert(BaseViewHolder helper, InvoicingResultBean.OrderListBean item) {
                // convert is the adapter's per-row hook, and all binding lives in bindItem.
                bindItem(helper, item);
            }

        };

        // Base-class list set-up, called once the adapter above has been assigned.
        init();
    }

    @Override
    public void onOrderCancelled(boolean success, int index) {
        if (success) {
            ToastUtil.show("取消成功");
            // the "all" tab keeps the order and shows its new state, the other tabs drop it
            if(state.equals("all")){
                dataList.get(index).setStatus("CANCELED");
                // Stored in seconds to match the other time fields; integer division turns 5999 ms
                // into 5.
                dataList.get(index).setCancel_time(System.currentTimeMillis()/1000);
                adapter.notifyItemChanged(index);
            }else{
                // Other tabs filter by state, so the row no longer belongs there;
                // notifyDataSetChanged rebinds all rows because every later position shifts down
                // by one.
                dataList.remove(index);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the request asks for the first page; pageSize and page are sent as
        // strings.
        page = 1;
        presenter.loadPurchaseStorageList(state,warehouse,pageSize + "", page + "", false);
    }

    @Override
    public void showOrders(List<InvoicingResultBean.OrderListBean> data) {
        super.onDataLoaded(data);
    }

    /**
     * Called after a confirm request. It follows the same index rule and tab handling as
     * onOrderCancelled, but the row becomes "COMPLATE" with a storage time in seconds.
     */
    @Override
    public void onOrderConfirmed(boolean success, int index) {
        if (success) {
            ToastUtil.show("确认成功");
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
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++;
        presenter.loadPurchaseStorageList(state,warehouse,pageSize + "", page + "", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_storage_list;
    }

    @Override
    protected PurchaseStorageListPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Tapping a row opens StorageInfoActivity with the order id passed as a string extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            InvoicingResultBean.OrderListBean item = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
            Intent intent=new Intent(getActivity(), StorageInfoActivity.class);
            intent.putExtra("entryorder_id",""+item.getEntryorder_id());
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The row is read at tap time, and its position goes to the presenter so the
                // result callback can find the row again.
                InvoicingResultBean.OrderListBean item = (InvoicingResultBean.OrderListBean) adapter.getItem(position);
            if (view.getId() == R.id.cancel) {
                new CustomDialog.Builder(getContext())
                        .setTitle("注意")
                        .setContent("您确定要取消该入库订单吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        // The dialog closes before the request is sent, and the
                                        // outcome arrives later in onOrderCancelled.
                                        dialog.dismiss();
                                        presenter.cancelPurchaseOrder(""+item.getEntryorder_id(),position);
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
                                        // The outcome of this request arrives later in
                                        // onOrderConfirmed with the same position.
                                        dialog.dismiss();
                                        presenter.confirmPurchaseOrder(""+item.getEntryorder_id(),position);
                                    }
                                }
                        ).create().show();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Starts the first load through the refresh layout instead of calling the presenter
        // directly, so the refresh indicator shows while it loads.
        refreshLayout.autoRefresh();
    }

    protected PurchaseStorageListPresenter newPresenter() {
        // Passes this fragment as the view the presenter reports back to.
        return new PurchaseStorageListPresenter(this);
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
