/*
 * Shows the detail of one stock transfer. It reads a code from the launching intent, asks a
 * DispatchStorageInfoPresenter to load that transfer, and gets the result back through
 * showDispatchStorageInfo, which fills the header text views and refills the shared items list. An
 * inner expandable-list adapter reads that same list: one group row per item with image, title and
 * subtotal, and one child row per SKU with spec and quantity. initData creates the adapter, and it
 * must exist before the first result arrives because the callback calls notifyDataSetChanged on
 * it.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.DispatchStorageInfoView;
import com.valmemex.shopperassistant.ui.shop.presenter.DispatchStorageInfoPresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 调拨入库单详情
 */
public class StorageDispatchInfoActivity extends AppBaseActivity implements DispatchStorageInfoView {


    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.createPerson)
    TextView createPerson;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.to)
    TextView to;

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.allCount)
    TextView allCount;


    /**
     * Backing list shared with DispatchInfoAdapter. showDispatchStorageInfo replaces its contents
     * in place, so the adapter keeps the same reference and only needs to be notified.
     */
    private ArrayList<DispatchStorageInfoBean.ItemListBean> items = new ArrayList<>();
    private DispatchInfoAdapter adapter;
    private String code;

    private DispatchStorageInfoBean dispatchInfo;

    /**
     * The presenter comes from newPresenter(). initListeners casts it to
     * DispatchStorageInfoPresenter, so the two must stay matched.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_dispatch_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("入库详情");
        adapter = new DispatchInfoAdapter();
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

        // The code extra is read here and handed straight to the presenter. If the intent carries
        // no such extra, getStringExtra returns null and that null is what gets passed.
        code = getIntent().getStringExtra("code");
        ((DispatchStorageInfoPresenter) presenter).loadDispatchStorageInfo(code);
    }

    @Override
    public void showDispatchStorageInfo(DispatchStorageInfoBean dispatchInfo) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        if (dispatchInfo != null) {
            this.dispatchInfo = dispatchInfo;
            // Only these three status values set the label. Any other value leaves the previous
            // status text in place.
            if ("WAIT".equals(dispatchInfo.getStatus())) {
                status.setText("调拨状态：待处理");
            } else if ("ONTHEWAY".equals(dispatchInfo.getStatus())) {
                status.setText("调拨状态：调拨在途");
            } else if ("FINISH".equals(dispatchInfo.getStatus())) {
                status.setText("调拨状态：已完成");
            }
            // created_time is in seconds and Date takes milliseconds, so it is scaled by 1000; for
            // example 1,600,000,000 becomes 1,600,000,000,000. The 1000L literal makes the
            // multiplication run in long arithmetic.
            if (ObjectUtils.isNotEmpty(dispatchInfo.getCreated_time())) {
                createtime.setText(DateUtil.formatDate(new Date(dispatchInfo.getCreated_time() * 1000L), DateStyle.YYYY_MM_DD_HH_MM_SS));
            }

            orderNo.setText("调拨订单号:" + dispatchInfo.getDeliveryorder_code());

            createPerson.setText("创建人:" + dispatchInfo.getSellername());

            from.setText(dispatchInfo.getSender_name());
            to.setText(dispatchInfo.getReceiver_name());

            // Clearing and then adding keeps the list object the adapter holds, and drops rows
            // from any earlier load before the new ones are shown.
            items.clear();
            items.addAll(dispatchInfo.getItem_list());
            adapter.notifyDataSetChanged();

            // The overall quantity comes from the transfer's own total_num field, not from a sum
            // over the rows.
            allCount.setText("x" + dispatchInfo.getTotal_num());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP triggers the keyboard check. The event is always passed on to super, so
        // normal touch handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected DispatchStorageInfoPresenter newPresenter() {
        return new DispatchStorageInfoPresenter(this);
    }


    /**
     * Two-level view over items: the group position indexes items, and the child position indexes
     * that item's sku_list. Ids are plain positions, which matches hasStableIds returning false,
     * since positions shift whenever the list is reloaded.
     */
    private class DispatchInfoAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count is the SKU list size, so an item with an empty sku_list shows no
            // child rows.
            return items.get(groupPosition).getSku_list().size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getSku(groupPosition, childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when the list offers no recycled view. The holder is
                // stored in the tag so later reuses skip the findViewById lookups.
                convertView = LayoutInflater.from(StorageDispatchInfoActivity.this).inflate(R.layout.layout_diaptch_info_group_item, parent, false);
                holder = new GroupViewHolder();
                holder.image = convertView.findViewById(R.id.image);
                holder.name = convertView.findViewById(R.id.name);
                holder.count = convertView.findViewById(R.id.count);


                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            DispatchStorageInfoBean.ItemListBean item = getGroupItem(groupPosition);

            // Glide loads the item's default image into the recycled ImageView. It caches the
            // transformed result on disk and skips the fade-in animation.
            Glide.with(StorageDispatchInfoActivity.this)
                    .load(item.getImage_default_id())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(holder.image);

            holder.name.setText(item.getTitle());
            holder.count.setText("小计数量:x" + item.getTotal_num());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            // Both branches bind the row the same way. They differ only in whether the row and its
            // ChildViewHolder are created first.
            if (convertView == null) {
                convertView = createChildView(parent);
                holder = (ChildViewHolder) convertView.getTag();
                bindChildView(groupPosition, childPosition, holder, convertView);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
                bindChildView(groupPosition, childPosition, holder, convertView);
            }


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows only display data, so none of them can be selected.
            return false;
        }

        private View createChildView(ViewGroup parent) {
            View convertView = null;
            ChildViewHolder holder;
            convertView = LayoutInflater.from(StorageDispatchInfoActivity.this).inflate(R.layout.layout_order_info_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.specValue = convertView.findViewById(R.id.specValue);
            holder.specCount = convertView.findViewById(R.id.specCount);

            convertView.setTag(holder);
            return convertView;
        }

        private void bindChildView(int groupPosition, int childPosition, ChildViewHolder holder, View convertView) {
            DispatchStorageInfoBean.ItemListBean.SkuListBean sku = getSku(groupPosition, childPosition);
            holder.specValue.setText(sku.getSpec_info());
            holder.specCount.setText("数量：x" + sku.getNum());
        }


        public DispatchStorageInfoBean.ItemListBean getGroupItem(int groupPosition) {
            return items.get(groupPosition);
        }


        /**
         * Walks sku_list, counting positions until the count equals childPosition. For example,
         * childPosition 2 on a three-entry list returns the third entry once i has passed 0, 1 and
         * 2. A position at or past the list size returns null.
         */
        public DispatchStorageInfoBean.ItemListBean.SkuListBean getSku(int groupPosition, int childPosition) {

            int i = 0;
            for (DispatchStorageInfoBean.ItemListBean.SkuListBean item : items.get(groupPosition).getSku_list()) {
                if (i == childPosition) {
                    return item;
                }
                i++;
            }
            return null;
        }
    }

    private class GroupViewHolder {
        private ImageView image;
        private TextView name;
        private TextView count;
    }

    private class ChildViewHolder {
        private TextView specValue;
        private TextView specCount;
    }
}
