/*
 * Builds a stock transfer between two warehouses. The presenter loads the warehouse list into two
 * spinners. A commodity picker opens for the chosen source warehouse, and its result is shown as
 * an expandable list: one group per commodity, one child row per checked specification, and a
 * subtotal footer. Row edits change the shared commodities list in place and then refresh the
 * adapter and the bottom totals. Submit checks both spinner choices, turns each checked
 * specification with a positive count into an item line, and passes the bean to the presenter.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStoragePostBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;
import com.valmemex.shopperassistant.ui.common.ListSpinnerAdapter;
import com.valmemex.shopperassistant.ui.shop.presenter.DispatchStoragePresenter;
import com.valmemex.shopperassistant.ui.shop.callback.WareHouseView;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.AddSubtractLayout;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements WareHouseView so the presenter can call back into showWareHouses with loaded data and
 * into showProgress after a submit.
 */
public class AddDispatchStorageActivity extends AppBaseActivity implements WareHouseView {
    @BindView(R.id.fromLabel)
    TextView fromLabel;
    @BindView(R.id.toLabel)
    TextView toLabel;
    @BindView(R.id.fromSpinner)
    Spinner fromSpinner;
    @BindView(R.id.toSpinner)
    Spinner toSpinner;
    @BindView(R.id.selectHouse)
    LinearLayout selectHouse;
    @BindView(R.id.selectCommodity)
    LinearLayout selectCommodity;
    @BindView(R.id.amountNumber)
    TextView amountNumber;
    @BindView(R.id.amountPrice)
    TextView amountPrice;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    /**
     * Both spinner adapters wrap the same warehouses list, so after that list is refilled,
     * notifying both adapters updates both spinners.
     */
    private ListSpinnerAdapter<WareHouseResultBean.WareHouseBean> fromAdapter, toAdapter;
    /**
     * Backs the expandable list's groups. Adapter group positions index straight into this list,
     * so every removal is followed by notifyDataSetChanged and updateTotals.
     */
    private ArrayList<Commodity> commodities = new ArrayList<>();
    private SpecificationAdapter adapter;
    /**
     * Once loaded, index 0 holds a placeholder entry. Spinner position 0 therefore means nothing
     * chosen, and real warehouses start at index 1.
     */
    private List<WareHouseResultBean.WareHouseBean> warehouses = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter. Later code casts the presenter field to
        // DispatchStoragePresenter, so newPresenter must return that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dispatch_storage;
    }

    @Override
    protected void initData(Bundle args) {
        titleView.setText("新建调拨");
        adapter = new SpecificationAdapter();
        fromAdapter = new ListSpinnerAdapter<>(this, warehouses);
        fromSpinner.setAdapter(fromAdapter);
        toAdapter = new ListSpinnerAdapter<>(this, warehouses);
        toSpinner.setAdapter(toAdapter);
        // Tapping the warehouse area reloads only while the list is still empty. showWareHouses
        // detaches this listener after a successful load.
        selectHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warehouses.size() < 1) {
                    ((DispatchStoragePresenter) presenter).loadWarehouses();
                }
            }
        });
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        selectCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means no load has succeeded yet, so there is no source warehouse
                // to pick from.
                if (warehouses.size() < 1) {
                    ToastUtil.show("请先选择调出仓");
                    return;
                }
                int fromPosition = fromSpinner.getSelectedItemPosition();
                // Position 0 is the placeholder, so the picker opens only for a real warehouse.
                if (fromPosition == 0) {
                    ToastUtil.show("请先选择调出仓");
                    return;
                }
                WareHouseResultBean.WareHouseBean fromHouse = warehouses.get(fromPosition);
                Intent intent = new Intent(AddDispatchStorageActivity.this, SelectCommodityForDispatchActivity.class);
                // The warehouse id is sent as a string. The current selection goes along as "data"
                // so the picker can start from it.
                intent.putExtra("houseId", "" + fromHouse.getWarehouse_id());
                if (commodities.size() > 0) {
                    intent.putExtra("data", commodities);
                }
                // Request code 11 must match the check in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });
    }

    @Override
    protected void initListeners() {
        ((DispatchStoragePresenter) presenter).loadWarehouses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // The returned list replaces the current selection rather than merging with it.
            ArrayList<Commodity> result = (ArrayList<Commodity>) data.getSerializableExtra("result");
            if (result != null) {
                commodities.clear();
                // Sorts by getDatetime, oldest first. Collections.sort is stable, so equal
                // datetimes keep the order the picker returned.
                Collections.sort(result, new Comparator<Commodity>() {
                    @Override
                    public int compare(Commodity o1, Commodity o2) {
                        if (o1.getDatetime() > o2.getDatetime()) {
                            return 1;
                        } else if (o1.getDatetime() < o2.getDatetime()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                // The data change is notified before groups are expanded, so expandGroup sees the
                // new group count.
                commodities.addAll(result);
                adapter.notifyDataSetChanged();
                updateTotals();
                // Groups start collapsed, so each commodity with specs is expanded to show its rows.
                for (int i = 0; i < commodities.size(); i++) {
                    if (commodities.get(i).getNospec() == 0) {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes the bottom totals from every commodity. A commodity with specs (nospec == 0) adds
     * purchase price times count for each specification, checked or not. The delete and subtract
     * paths zero the count when they uncheck a spec. Example: specs priced "12.5" × 2 and "10" × 1
     * give x3 and ¥35.00. A commodity without specs uses its first specification's price times its
     * own num.
     */
    private void updateTotals() {
        double totalAmount = 0;
        int totalNumber = 0;
        for (Commodity commodity : commodities) {
            if (commodity.getNospec() == 0) {
                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                    // Prices are strings parsed by Double.valueOf, which throws
                    // NumberFormatException on text that is not numeric.
                    totalAmount += (Double.valueOf(specification.getPurchase_price()) * specification.getCount());
                    totalNumber += specification.getCount();
                }
            } else {
                totalAmount += (Double.valueOf(commodity.getSpecificationList().get(0).getPurchase_price()) * commodity.getNum());
                totalNumber += commodity.getNum();
            }
        }
        // The count badge is hidden at zero, but its text is still updated below.
        if (totalNumber > 0) {
            amountNumber.setVisibility(View.VISIBLE);
        } else {
            amountNumber.setVisibility(View.GONE);
        }
        amountNumber.setText("x" + totalNumber);
        // The total is shown with two decimal places through RxDataUtils.formatDecimal.
        String text = "¥" + RxDataUtils.formatDecimal("" + totalAmount, 2);
        amountPrice.setText(text);
    }

    @OnClick(R.id.confirm)
    public void submit() {
        if (warehouses.size() < 0) {
            ToastUtil.show("请选择调入调出仓库");
            return;
        }
        // getSelectedItemPosition returns -1 when nothing is selected and 0 for the placeholder,
        // so "< 1" rejects both.
        int p1 = fromSpinner.getSelectedItemPosition();
        if (p1 < 1) {
            ToastUtil.show("请选择调出仓库");
            return;
        }
        int p2 = toSpinner.getSelectedItemPosition();
        if (p2 < 1) {
            ToastUtil.show("请选择调入仓库");
            return;
        }
        WareHouseResultBean.WareHouseBean from = warehouses.get(p1);
        WareHouseResultBean.WareHouseBean to = warehouses.get(p2);
        // Source and target are compared by warehouse code, the same value later sent as sender
        // and receiver.
        if (from.getWarehouse_code().equals(to.getWarehouse_code())) {
            ToastUtil.show("调入调出仓不能相同");
            return;
        }
        DispatchStoragePostBean dl = new DispatchStoragePostBean();
        // The shop id comes from the application-wide shop bean.
        dl.setShop_id("" + AppApplication.getShopBean().getShopId());
        // Sender and receiver fields carry warehouse codes, not display names.
        dl.setSender_name(from.getWarehouse_code());
        dl.setReceiver_name(to.getWarehouse_code());
        List<DispatchStoragePostBean.ItemInfo> list = new ArrayList<>();
        // One item line is posted for every checked specification with a count in each
        // commodity's list.
        for (int i = 0, j = commodities.size(); i < j; i++) {
            Commodity commodity = commodities.get(i);
            for (Commodity.Specification specification : commodity.getSpecificationList()) {
                if (!specification.isChecked() || specification.getCount() < 1) continue;
                DispatchStoragePostBean.ItemInfo item = new DispatchStoragePostBean.ItemInfo();
                // Ids and counts are turned into strings with "" + before they are set on the
                // item.
                item.setItem_id("" + commodity.getId());
                item.setItem_code(specification.getItem_code_cwms());
                item.setNum("" + specification.getCount());
                item.setSku_id("" + specification.getSku_id());
                list.add(item);
            }
        }
        // If no specification qualified, the list is empty and is still submitted.
        dl.setList(list);
        ((DispatchStoragePresenter) presenter).submitDispatchStorage(dl);
    }

    /**
     * On a non-empty result, swaps the placeholder labels for the spinners, rebuilds warehouses
     * with the placeholder at index 0, refreshes both adapters and removes the retry listener. On
     * a null or empty result, it shows a toast and keeps the retry listener, so another tap can
     * reload.
     */
    @Override
    public void showWareHouses(List<WareHouseResultBean.WareHouseBean> beans) {
        if (beans != null && beans.size() > 0) {
            fromLabel.setVisibility(View.GONE);
            toLabel.setVisibility(View.GONE);
            fromSpinner.setVisibility(View.VISIBLE);
            toSpinner.setVisibility(View.VISIBLE);
            warehouses.clear();
            warehouses.add(new WareHouseResultBean.WareHouseBean("请选择仓库"));
            warehouses.addAll(beans);
            fromAdapter.notifyDataSetChanged();
            toAdapter.notifyDataSetChanged();
            selectHouse.setOnClickListener(null);
        } else {
            ToastUtil.show("获取仓库列表失败");
        }
    }

    /**
     * Ignores its flag. Any call shows a confirmation toast and closes the activity, so here it
     * serves as the callback for a finished submit.
     */
    @Override
    public void showProgress(boolean show) {
        ToastUtil.show("新建成功");
        finish();
    }

    /**
     * Groups are commodities. A group's children are its checked specifications in list order,
     * then one footer row, so the last child position always denotes the footer.
     */
    private class SpecificationAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, and positions shift when commodities or specs are removed.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Maps a visible child index to the nth checked specification, skipping unchecked ones.
         * Example: specs [A checked, B unchecked, C checked] give child 0 → A and child 1 → C.
         * Child 2, the footer position, returns null.
         */
        public Commodity.Specification getSpecification(int groupPosition, int childPosition) {
            Commodity c = getCommodity(groupPosition);
            int index = 0;
            for (Commodity.Specification s : c.getSpecificationList()) {
                if (s.isChecked()) {
                    if (index == childPosition) {
                        return s;
                    }
                    index++;
                }
            }
            return null;
        }

        public Commodity getCommodity(int groupPosition) {
            return commodities.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, final int childPosition) {
            return getSpecification(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Two row layouts share one recycling pool. The holder type stored in the tag shows which
         * kind a recycled view is. When the kind does not match the needed row (footer at the last
         * position, specification otherwise), a fresh view is inflated instead of being rebound.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                int count = getChildrenCount(groupPosition);
                if (count - 1 == childPosition) {
                    convertView = createFooterView(parent);
                    bindFooterView(groupPosition, (FooterHolder) convertView.getTag());
                } else {
                    convertView = createChildView(parent);
                    bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                }
            } else {
                // A recycled specification row is reused for any position except the footer.
                if (convertView.getTag() instanceof ChildHolder) {
                    int count = getChildrenCount(groupPosition);
                    if (childPosition != count - 1) {
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    } else {
                        convertView = createFooterView(parent);
                        bindFooterView(groupPosition, (FooterHolder) convertView.getTag());
                    }
                } else if (convertView.getTag() instanceof FooterHolder) {
                    int count = getChildrenCount(groupPosition);
                    if (childPosition == count - 1) {
                        bindFooterView(groupPosition, (FooterHolder) convertView.getTag());
                    } else {
                        convertView = createChildView(parent);
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts only checked specifications, matching the indexing in getSpecification.
            Commodity c = getCommodity(groupPosition);
            int count = 0;
            for (Commodity.Specification s : c.getSpecificationList()) {
                if (s.isChecked()) {
                    count++;
                }
            }
            // one extra row for the subtotal footer
            return count + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getCommodity(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return commodities.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Uses the holder stored in the tag. The delete listener is set again on every bind so it
         * captures the commodity now at this position. It removes by object, not by index.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(AddDispatchStorageActivity.this).inflate(R.layout.layout_confirm_order_item, parent, false);
                holder = new GroupHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.priceText = (TextView) convertView.findViewById(R.id.price);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            final Commodity commodity = getCommodity(groupPosition);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(v.getContext())
                            .setTitle("注意")
                            .setContent("您确定删除该款商品吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog) {
                                    customDialog.dismiss();
                                    commodities.remove(commodity);
                                    adapter.notifyDataSetChanged();
                                    updateTotals();
                                }
                            }).create().show();
                }
            });
            // Glide loads the default image with RESULT disk caching and no animation.
            Glide.with(AddDispatchStorageActivity.this).load(commodity.getImageDefault()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(holder.image);
            holder.nameText.setText(commodity.getName());
            // The group row shows the commodity's own price to two decimals, not the purchase
            // price used in the totals.
            holder.priceText.setText(RxDataUtils.formatDecimal("" + commodity.getPrice(), 2));
            if (commodity.getNospec() == 0) {
                getChildrenCount(groupPosition);
            }
            return convertView;
        }

        /**
         * Inflates a specification row and stores a ChildHolder in its tag, which getChildView
         * checks when recycling.
         */
        private View createChildView(ViewGroup parent) {
            ChildHolder holder;
            View convertView = LayoutInflater.from(AddDispatchStorageActivity.this).inflate(R.layout.layout_confirm_order_child_item, parent, false);
            holder = new ChildHolder();
            holder.colorSizeText = (TextView) convertView.findViewById(R.id.colorSize);
            holder.stockText = (TextView) convertView.findViewById(R.id.stock);
            holder.addSubtract = (AddSubtractLayout) convertView.findViewById(R.id.addSub);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Inflates the subtotal row and stores a FooterHolder in its tag.
         */
        private View createFooterView(ViewGroup parent) {
            FooterHolder holder;
            View convertView = LayoutInflater.from(AddDispatchStorageActivity.this).inflate(R.layout.layout_confirm_order_bottom_item, parent, false);
            holder = new FooterHolder();
            holder.priceText = (TextView) convertView.findViewById(R.id.money);
            holder.numberText = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Uses the same formula as updateTotals, limited to one commodity. Example: a commodity
         * without specs, with num 3 and first price "8", shows x3 and ¥24.00.
         */
        private void bindFooterView(int groupPosition, FooterHolder holder) {
            Commodity commodity = getCommodity(groupPosition);
            int count = 0;
            double price = 0;
            if (commodity.getNospec() == 0) {
                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                    price += (Double.valueOf(specification.getPurchase_price()) * specification.getCount());
                    count += specification.getCount();
                }
            } else {
                price += (Double.valueOf(commodity.getSpecificationList().get(0).getPurchase_price()) * commodity.getNum());
                count += commodity.getNum();
            }
            holder.numberText.setText("小计数量:x" + count);
            holder.priceText.setText("小计金额:¥" + RxDataUtils.formatDecimal("" + price, 2));
        }

        /**
         * getChildView only sends positions before the footer here, so getSpecification returns a
         * checked spec. The hide branch covers a spec that is not checked.
         */
        private void bindChildView(final int groupPosition, final int childPosition, ChildHolder holder, View convertView) {
            final Commodity.Specification specification = getSpecification(groupPosition, childPosition);
            if (specification.isChecked()) {
                // Builds the label from color and size, joined by a separator when both are set,
                // or shows whichever one exists.
                if (ObjectUtils.isNotEmpty(specification.getColor()) && ObjectUtils.isNotEmpty(specification.getSize())
                        ) {
                    holder.colorSizeText.setText(specification.getColor() + "、" + specification.getSize());
                } else if (ObjectUtils.isNotEmpty(specification.getColor())) {
                    holder.colorSizeText.setText(specification.getColor());
                } else if (ObjectUtils.isNotEmpty(specification.getSize())) {
                    holder.colorSizeText.setText(specification.getSize());
                } else {
                    holder.colorSizeText.setText("");
                }
                holder.stockText.setText("库存：" + specification.getStock());
                holder.addSubtract.setupEdittext("" + specification.getCount(), false);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(v.getContext())
                                .setTitle("注意")
                                .setContent("您确定删除该规格吗")
                                .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog customDialog) {
                                        customDialog.dismiss();
                                        // Takes this spec's count off the commodity's num.
                                        // Example: num 5 and count 2 give rest 3. The whole
                                        // commodity is removed once nothing remains.
                                        int rest = commodities.get(groupPosition).getNum() - specification.getCount();
                                        specification.setCount(0);
                                        specification.setChecked(false);
                                        if (rest < 1) {
                                            commodities.remove(groupPosition);
                                        } else {
                                            commodities.get(groupPosition).setNum(rest);
                                        }
                                        adapter.notifyDataSetChanged();
                                        updateTotals();
                                    }
                                }).create().show();
                    }
                });
                // onAdd caps the requested count at the stock and warns when it does. num changes
                // by the difference: num 5, old count 2, new count 4 gives 7.
                holder.addSubtract.setOnIconClickListener(new AddSubtractLayout.OnIconClickListener() {
                    @Override
                    public void onAdd(int count) {
                        if (specification.getStock() < count) {
                            count = specification.getStock();
                            ToastUtil.show("库存不足");
                        }
                        commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - specification.getCount() + count);
                        specification.setCount(count);
                        // A count below 1 can only result from a stock below 1. The spec is then
                        // unchecked, and the commodity is dropped if its num falls below 1.
                        if (count < 1) {
                            specification.setChecked(false);
                            if (commodities.get(groupPosition).getNum() < 1) {
                                commodities.remove(groupPosition);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateTotals();
                    }

                    @Override
                    public void onSubtract(int count) {
                        if (count > 0) {
                            specification.setCount(count);
                            commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - 1);
                        } else {
                            commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - specification.getCount());
                            specification.setCount(0);
                            specification.setChecked(false);
                            if (commodities.get(groupPosition).getNum() < 1) {
                                commodities.remove(groupPosition);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateTotals();
                    }
                });
                // Shown only for checked specs. Unchecked ones are collapsed with GONE.
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the group row's views in the row's tag, so getGroupView skips findViewById when a row
     * is recycled.
     */
    private class GroupHolder {
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
        private ImageView deleteIcon;
    }

    private class ChildHolder {
        private TextView colorSizeText;
        private TextView stockText;
        private AddSubtractLayout addSubtract;
        private ImageView deleteIcon;
    }

    private class FooterHolder {
        private TextView priceText;
        private TextView numberText;
    }

    /**
     * Factory used by createPresenter. It passes this activity as the WareHouseView that receives
     * callbacks.
     */
    protected DispatchStoragePresenter newPresenter() {
        return new DispatchStoragePresenter(this);
    }

    /**
     * On each finger lift, CommonUtils decides whether to hide the soft keyboard. The event still
     * goes to super, so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
