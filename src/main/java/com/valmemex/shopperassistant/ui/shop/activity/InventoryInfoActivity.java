/*
 * Shows the stock details of one item, whose id comes from the "itemId" intent extra. initData
 * inflates a header view with the item's counters, hides it, and attaches a SkuAdapter to the
 * RecyclerView. initListeners sends the inventory request with that id and the current shop id.
 * When the response arrives, the header is filled and shown, the image is loaded, skuList is
 * replaced and the adapter is refreshed. Adapter position 0 is always that header, and positions
 * from 1 on map to skuList entries, each listing its warehouses.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.InventoryInfoBean;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 商品库存详情
 *
 */
public class InventoryInfoActivity extends AppBaseActivity {

    /**
     * Inflated once in initData and handed to the adapter as the view for position 0, so the
     * response handler can fill it directly through the fields below.
     */
    private View headerView;
    private SkuAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String itemId;
    private ImageView headerImage;
    private TextView headerTitle;
    private TextView entryNumView;
    private TextView soldNumView;
    private TextView outNumView;
    private TextView inNumView;
    private TextView leftNumView;
    /**
     * Backing list for the adapter, which shows skuList.size() + 1 rows. It is only replaced
     * inside the response handler, and the list object itself stays the same.
     */
    private List<InventoryInfoBean.SkuListBean> skuList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent; the value is passed to the request
        // unchanged.
        itemId = getIntent().getStringExtra("itemId");
        titleView.setText("库存详情");

        // Inflated with a null parent, so the root gets no layout params from the XML; bindItem
        // sets MATCH_PARENT by WRAP_CONTENT on it for position 0.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_inventory_info_header_item, null);
        headerImage = (ImageView) headerView.findViewById(R.id.image);
        headerTitle = (TextView) headerView.findViewById(R.id.title);
        entryNumView = (TextView) headerView.findViewById(R.id.entryNum);
        soldNumView = (TextView) headerView.findViewById(R.id.soldNum);
        leftNumView = (TextView) headerView.findViewById(R.id.leftNum);
        inNumView = (TextView) headerView.findViewById(R.id.inNum);
        outNumView = (TextView) headerView.findViewById(R.id.outNum);

        // Stays hidden until a response arrives, although the adapter still counts it as row 0.
        headerView.setVisibility(View.GONE);

        adapter = new SkuAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this activity issues its request itself in initListeners.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_info;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The request uses itemId and the shop id, turned into a string by appending "". The
        // response handler below writes to headerView, the header fields and adapter, so it relies
        // on initData having built them.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getInventoryInfo("index.php/shop/topapi?method=cloud.inventoryInfo", itemId, AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber(this,true) {
            @Override
            protected void _onNext(Object t) {
                // The cast assumes the response object is an InventoryInfoBean.
                showInventoryInfo((InventoryInfoBean) t);
            }

            protected void showInventoryInfo(InventoryInfoBean bean) {
                headerView.setVisibility(View.VISIBLE);

                headerTitle.setText(bean.getTitle());
                // Every total gets an "x" prefix, so a total of 12 is shown as "x12".
                entryNumView.setText("x" + bean.getTotal_entry_num());
                soldNumView.setText("x" + bean.getTotal_sold_num());
                leftNumView.setText("x" + bean.getTotal_left_num());
                inNumView.setText("x" + bean.getTotal_transfer_in());
                outNumView.setText("x" + bean.getTotal_transfer_out());

                // DiskCacheStrategy.RESULT makes Glide cache the decoded, transformed image on
                // disk rather than the source data.
                Glide.with(InventoryInfoActivity.this).load(bean.getImage_default_id()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(headerImage);

                // Clearing first means a repeated response replaces the rows instead of appending
                // to them; a null sku_list would make addAll throw a NullPointerException.
                skuList.clear();
                skuList.addAll(bean.getSku_list());
                adapter.notifyDataSetChanged();
            }
        }, getLifeCycleSubject());
        // This runs right after the subscription is set up and does not wait for the response, so
        // it shows whatever skuList holds at that moment plus the header row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Both holder kinds share the HeaderViewHolder type, since SkuViewHolder extends it; the view
     * type decides which one is created.
     */
    private class SkuAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
        /**
         * getItemViewType returns headerViewType (1) only for position 0 and itemViewType (2) for
         * every other position.
         */
        private int headerViewType = 1;
        private int itemViewType = 2;

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty skuList still yields one row.
            return skuList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? headerViewType : itemViewType;
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder holder, int position) {
            bindItem(holder, position);
        }

        private InventoryInfoBean.SkuListBean getSkuItem(int position) {
            // Positions are shifted by the header row: position 1 reads skuList[0], and position 3
            // reads skuList[2].
            return skuList.get(position - 1);
        }

        public HeaderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            HeaderViewHolder holder;
            if (viewType == headerViewType) {
                holder = new HeaderViewHolder(headerView);
            } else {
                // Inflated against the parent without attaching, so the row keeps the layout
                // params from its XML.
                View view = LayoutInflater.from(InventoryInfoActivity.this).inflate(R.layout.layout_inventory_info_list_item, parent, false);
                holder = new SkuViewHolder(view);
            }

            return holder;
        }

        public void bindItem(HeaderViewHolder holder, int position) {
            // Position 0 is the header, whose content is set by the response handler rather than
            // here.
            if (position > 0) {
                // This cast holds because every position above 0 has itemViewType, for which
                // inflateViewHolder builds a SkuViewHolder.
                SkuViewHolder skuViewHolder = (SkuViewHolder) holder;

                InventoryInfoBean.SkuListBean item = getSkuItem(position);
                skuViewHolder.skuNameView.setText(item.getSpec_info());
                // Both branches set visibility explicitly because a recycled holder keeps the
                // previous row's state. With empty spec info, the name and the divider are hidden.
                if (ObjectUtils.isEmpty(item.getSpec_info())) {
                    skuViewHolder.verticalLine.setVisibility(View.GONE);
                    skuViewHolder.skuNameView.setVisibility(View.GONE);
                }else {
                    skuViewHolder.verticalLine.setVisibility(View.VISIBLE);
                    skuViewHolder.skuNameView.setVisibility(View.VISIBLE);
                }

                ((SkuViewHolder) holder).warehouseContainer.removeAllViews();
                // The container was emptied just above, so rebinding a recycled holder does not
                // stack warehouse rows from an earlier bind. A list of size 0 adds none, and a
                // null list would throw here.
                int size = item.getWarehouse_list().size();
                for (int i = 0; i < size; i++) {
                    // A new row view is inflated for every warehouse on every bind, with no
                    // parent; addView then gives it the container's default params.
                    View warehouseItem = LayoutInflater.from(InventoryInfoActivity.this).inflate(R.layout.layout_inventory_warehouse_list_item, null);
                    TextView intoView = (TextView) warehouseItem.findViewById(R.id.into);
                    TextView saleView = (TextView) warehouseItem.findViewById(R.id.sale);
                    TextView dispatchView = (TextView) warehouseItem.findViewById(R.id.dispatch);
                    TextView remainView = (TextView) warehouseItem.findViewById(R.id.remain);
                    TextView warehouseNameView = (TextView) warehouseItem.findViewById(R.id.warehouseName);
                    TextView leftNumView = (TextView) warehouseItem.findViewById(R.id.leftNum);

                    InventoryInfoBean.SkuListBean.WarehouseListBean warehouseBean = item.getWarehouse_list().get(i);
                    // Appending "" turns each count into a string, since a bare int passed to
                    // setText is read as a string resource id. The views are filled in this order:
                    // into ← entry_num, sale ← sold_num, dispatch ← transfer_in, remain ←
                    // transfer_out.
                    intoView.setText(warehouseBean.getEntry_num() + "");
                    saleView.setText(warehouseBean.getSold_num() + "");
                    dispatchView.setText(warehouseBean.getTransfer_in() + "");
                    remainView.setText(warehouseBean.getTransfer_out() + "");
                    leftNumView.setText(warehouseBean.getLeft_num() + "");
                    warehouseNameView.setText(warehouseBean.getWarehouse_code());

                    View bottomLine = warehouseItem.findViewById(R.id.bottomLine);
                    // Only the last warehouse row hides its bottom line: with three warehouses, i
                    // = 0 and 1 show it and i = 2 hides it.
                    if (i == size - 1) {
                        bottomLine.setVisibility(View.GONE);
                    } else {
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                    skuViewHolder.warehouseContainer.addView(warehouseItem);

                }
            } else {
                // Gives the parentless header view full width, because it was inflated without
                // layout params.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }
    }

    /**
     * Plain holder used as is for the header and as the base type of SkuViewHolder.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so bindItem can reuse them on each
     * bind.
     */
    private class SkuViewHolder extends HeaderViewHolder {
        private TextView skuNameView;
        private LinearLayout warehouseContainer;
        private View verticalLine;

        public SkuViewHolder(View itemView) {
            super(itemView);
            skuNameView = (TextView) itemView.findViewById(R.id.skuName);
            warehouseContainer = (LinearLayout) itemView.findViewById(R.id.container);
            verticalLine = itemView.findViewById(R.id.vertivalLine);
        }
    }

}
