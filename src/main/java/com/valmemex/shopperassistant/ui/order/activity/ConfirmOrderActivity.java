/*
 * Shows a confirmation screen for commodities chosen for an order, listed as expandable groups:
 * one group per commodity, one child row per checked specification, and a final subtotal row per
 * group. The list arrives through the launching Intent, is sorted by datetime, and is the single
 * shared list that the adapter, the quantity and delete handlers, and the screen totals all read
 * and change in place. After each edit, `notifyDataSetChanged` and `updateTotals` run so that the
 * rows and totals match the list. The user can reopen the selector to replace the list. Confirming
 * posts the list on EventBus and closes the screen.
 */
package com.valmemex.shopperassistant.ui.order.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.ui.order.model.CommodityList;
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

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderActivity extends AppBaseActivity {

    @BindView(R.id.selectCommodity)
    LinearLayout selectCommodity;
    @BindView(R.id.amountNumber)
    TextView amountNumber;
    @BindView(R.id.amountPrice)
    TextView amountPrice;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * The one list behind every group; edits and the selector's result change this object in place
     * and never swap it out.
     */
    private ArrayList<Commodity> commodities;
    private ExpandableAdapter adapter;

    /**
     * Sums quantity and amount over all commodities. Commodities with `nospec == 0` count their
     * specifications, and the rest use their own `num` and price. Price strings are parsed with
     * `Double.valueOf`. Example: specs with count 2 at "3.5" and count 1 at "10" give number 3 and
     * price 17.0.
     */
    private void updateTotals() {
        int number = 0;
        double price = 0.0;
        for (Commodity commodity : commodities) {
            if (commodity.getNospec() == 0) {
                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                    number += specification.getCount();
                    price += Double.valueOf(specification.getPrice()) * specification.getCount();
                }
            } else {
                number += commodity.getNum();
                price += Double.valueOf(commodity.getPrice()) * commodity.getNum();
            }
        }
        // Hides the quantity badge when nothing is counted, but its text is still updated.
        if (number > 0) {
            amountNumber.setVisibility(View.VISIBLE);
        } else {
            amountNumber.setVisibility(View.GONE);
        }
        amountNumber.setText("x" + number);
        amountPrice.setText("¥" + RxDataUtils.formatDecimal(price + "", 2));
    }

    @Override
    protected void initData(Bundle bundle) {
        titleView.setText("商品确认");
        // The "data" extra holds the list passed in by the caller; it becomes the shared list.
        commodities = (ArrayList<Commodity>) getIntent().getSerializableExtra("data");
        // Sorts ascending by `getDatetime`, so older entries come first.
        Collections.sort(commodities, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDatetime((Commodity) o1, (Commodity) o2);
            }

            public int compareByDatetime(Commodity lhs, Commodity rhs) {
                if (lhs.getDatetime() > rhs.getDatetime()) {
                    return 1;
                } else if (lhs.getDatetime() < rhs.getDatetime()) {
                    return -1;
                }
                return 0;
            }
        });
        // For specified commodities, `num` is reset to the sum of positive specification counts,
        // so later delta updates in the quantity handlers start from a consistent total.
        if (commodities != null) {
            for (Commodity commodity : commodities) {
                if (commodity.getNospec() == 0) {
                    List<Commodity.Specification> specifications = commodity.getSpecificationList();
                    int number = 0;
                    int size = specifications.size();
                    for (int i = 0; i < size; i++) {
                        if (specifications.get(i).getCount() > 0) {
                            number += specifications.get(i).getCount();
                        }
                    }
                    commodity.setNum(number);
                }
            }
        }

        adapter = new ExpandableAdapter();
        expandableListView.setAdapter(adapter);
        int count = expandableListView.getCount();
        // Expands every group so that specification and subtotal rows are visible without a tap.
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        updateTotals();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release of a touch is passed to the keyboard helper. Every event still goes
        // through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initViews() {
        selectCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current list to the selector. Request code 12 is the one
                // `onActivityResult` handles.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, SelectCommodityForOrderActivity.class).putExtra("data", commodities).putExtra("from", 1), 12);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // An empty list is refused with a toast. Otherwise the list goes out as a
                // `CommodityList` event rather than as an activity result.
                if (commodities.size() <= 0) {
                    ToastUtil.show("请选择商品");
                } else {
                    EventBus.getDefault().post(new CommodityList(commodities));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    ArrayList<Commodity> arrayList = (ArrayList<Commodity>) data.getSerializableExtra("result");
                    if (arrayList != null) {
                        // Clears and refills the existing list instead of assigning a new one, so
                        // the adapter, which reads the `commodities` field, stays in step. A null
                        // result leaves the list as it was.
                        commodities.clear();
                        commodities.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                        updateTotals();
                        // Groups created by the refresh start collapsed, so all of them are
                        // expanded again.
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Groups map one-to-one to `commodities`. Children are the checked specifications of a group
     * followed by one subtotal row, so child indices count only checked entries.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getSpecification(groupPosition, childPosition);
        }

        /**
         * Skips unchecked specifications when counting positions. Example: [A checked, B
         * unchecked, C checked] gives child 0 as A and child 1 as C. It returns null when the
         * position passes the last checked entry, which is the subtotal slot.
         */
        public Commodity.Specification getSpecification(int groupPosition, int childPosition) {
            int i = 0;
            for (Commodity.Specification specification : commodities.get(groupPosition).getSpecificationList()) {
                if (!specification.isChecked()) continue;
                if (i == childPosition) {
                    return specification;
                }
                i++;
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            // Two row types share the recycler: the last child is always the subtotal, and the
            // rest are specification rows. A recycled view whose holder type doesn't match the
            // needed row is discarded and a new one is inflated.
            if (convertView == null) {
                if (getChildrenCount(groupPosition) - 1 == childPosition) {
                    convertView = createBottomView(parent);
                    bindBottomView(groupPosition, (BottomHolder) convertView.getTag());
                } else {
                    convertView = createChildView(parent);
                    bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                }
            } else {
                if (convertView.getTag() instanceof ChildHolder) {
                    if (childPosition != getChildrenCount(groupPosition) - 1) {
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    } else {
                        convertView = createBottomView(parent);
                        bindBottomView(groupPosition, (BottomHolder) convertView.getTag());
                    }
                } else if (convertView.getTag() instanceof BottomHolder) {
                    if (childPosition == getChildrenCount(groupPosition) - 1) {
                        bindBottomView(groupPosition, (BottomHolder) convertView.getTag());
                    } else {
                        convertView = createChildView(parent);
                        bindChildView(groupPosition, childPosition, (ChildHolder) convertView.getTag(), convertView);
                    }
                }
            }
            return convertView;
        }

        private void bindChildView(final int groupPosition, final int childPosition, final ChildHolder holder, View convertView) {
            final Commodity.Specification specification = getSpecification(groupPosition, childPosition);
            // Unchecked specifications are hidden rather than bound.
            if (specification.isChecked()) {
                //根据不同的情况展示不同的内容
                if (ObjectUtils.isNotEmpty(specification.getColor()) && ObjectUtils.isNotEmpty(specification.getSize())) {
                    // Color and size are joined with "、" when both are present. Either one alone
                    // is shown by itself, and neither gives empty text.
                    holder.colorSizeText.setText(specification.getColor() + "、" + specification.getSize());
                } else if (ObjectUtils.isNotEmpty(specification.getColor())) {
                    holder.colorSizeText.setText(specification.getColor());
                } else if (ObjectUtils.isNotEmpty(specification.getSize())) {
                    holder.colorSizeText.setText(specification.getSize());
                } else {
                    holder.colorSizeText.setText("");
                }
                holder.stockText.setText("库存：" + specification.getStock());
                holder.addSubtract.setupEdittext(specification.getCount() + "", false);
                // The listeners are rebound on each bind, so they capture the current position and
                // specification of this row.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        new CustomDialog.Builder(v.getContext())
                                .setTitle("注意")
                                .setContent("您确定删除该规格吗")
                                .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // Takes this specification's count out of the commodity
                                        // total. Example: `num` 5 with a count of 2 leaves 3. If
                                        // the total falls below 1, the whole commodity is removed
                                        // from the list.
                                        int number = commodities.get(groupPosition).getNum() - specification.getCount();
                                        specification.setCount(0);
                                        specification.setChecked(false);
                                        if (number < 1) {
                                            commodities.remove(groupPosition);
                                        } else {
                                            commodities.get(groupPosition).setNum(number);
                                        }
                                        adapter.notifyDataSetChanged();
                                        updateTotals();
                                    }
                                })
                                .create()
                                .show();
                    }
                });

                holder.addSubtract.setOnIconClickListener(new AddSubtractLayout.OnIconClickListener() {

                    @Override
                    public void onAdd(int value) {
                        int val;
                        // Caps the requested value at stock. Example: stock 4 and value 5 give a
                        // toast and a count of 4.
                        if (specification.getStock() < value) {
                            ToastUtil.show("库存不足");
                            val = specification.getStock();
                        } else {
                            val = value;
                        }
                        // Adjusts the commodity total by the change in this specification's count.
                        // Example: `num` 3, old count 3, new count 4 gives 3 − 3 + 4 = 4.
                        commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - specification.getCount() + val);
                        specification.setCount(val);
                        // A capped value below 1, which happens when stock is 0, unchecks the
                        // specification and removes the commodity once its total is empty.
                        if (val < 1) {
                            specification.setChecked(false);
                            if (commodities.get(groupPosition).getNum() < 1) {
                                commodities.remove(groupPosition);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateTotals();
                    }

                    @Override
                    public void onSubtract(int value) {
                        // A positive value lowers the commodity total by exactly one per call.
                        // Zero instead removes this specification's whole count, unchecks it, and
                        // may drop the commodity.
                        if (value > 0) {
                            specification.setCount(value);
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
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.GONE);
            }
        }

        /**
         * Inflates a specification row and stores its views in a `ChildHolder` tag, which
         * `getChildView` uses to recognize the row type when recycling.
         */
        private View createChildView(ViewGroup parent) {
            View view = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.layout_confirm_order_child_item, parent, false);
            ChildHolder holder = new ChildHolder();
            holder.colorSizeText = (TextView) view.findViewById(R.id.colorSize);
            holder.stockText = (TextView) view.findViewById(R.id.stock);
            holder.addSubtract = (AddSubtractLayout) view.findViewById(R.id.addSub);
            holder.deleteButton = (ImageView) view.findViewById(R.id.delete);
            view.setTag(holder);
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts checked specifications and adds one for the subtotal row. A commodity with no
            // checked specifications, such as a no-spec item, shows only the subtotal.
            int count = 0;
            for (Commodity.Specification specification : commodities.get(groupPosition).getSpecificationList()) {
                if (specification.isChecked()) {
                    count++;
                }
            }
            return count + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getCommodity(groupPosition);
        }

        public Commodity getCommodity(int groupPosition) {
            return commodities.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return commodities.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which shift when groups are removed. This matches `hasStableIds`
            // returning false.
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Inflates the group row once and caches its views in a `GroupHolder`. Recycled rows
            // reuse the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.layout_confirm_order_item, parent, false);
                holder = new GroupHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.priceText = (TextView) convertView.findViewById(R.id.price);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            final Commodity commodity = getCommodity(groupPosition);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(v.getContext())
                            .setTitle("注意")
                            .setContent("您确定删除该款商品吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                    // Removes by object rather than by position, so the commodity
                                    // bound to this row is the one deleted even if positions have
                                    // moved.
                                    commodities.remove(commodity);
                                    adapter.notifyDataSetChanged();
                                    updateTotals();
                                }
                            })
                            .create()
                            .show();
                }
            });
            // Loads the commodity image with Glide, cropping to fill the view and caching the
            // transformed result on disk.
            Glide.with(ConfirmOrderActivity.this).load(commodity.getImageDefault()).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(holder.imageView);
            holder.nameText.setText(commodity.getName());
            holder.priceText.setText(RxDataUtils.formatDecimal(commodity.getPrice() + "", 2));

            if (commodity.getNospec() == 0) {
                getChildrenCount(groupPosition);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        private View createBottomView(ViewGroup parent) {
            View view = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.layout_confirm_order_bottom_item, parent, false);
            BottomHolder holder = new BottomHolder();
            holder.moneyText = (TextView) view.findViewById(R.id.money);
            holder.numberText = (TextView) view.findViewById(R.id.number);
            view.setTag(holder);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows ignore list clicks. Their quantity control and delete button handle input
            // themselves.
            return false;
        }

        /**
         * Uses the same totalling rule as updateTotals, but for this one commodity only.
         */
        private void bindBottomView(int groupPosition, BottomHolder holder) {
            // Example: a no-spec commodity with `num` 3 and price "2.5" shows a quantity of 3 and
            // a value of 7.5, which goes to the formatter.
            Commodity commodity = getCommodity(groupPosition);
            int number = 0;
            double price = 0;
            if (commodity.getNospec() == 0) {
                for (Commodity.Specification specification : commodity.getSpecificationList()) {
                    number += specification.getCount();
                    price += Double.valueOf(specification.getPrice()) * specification.getCount();
                }
            } else {
                number += commodity.getNum();
                price += Double.valueOf(commodity.getPrice()) * commodity.getNum();
            }
            holder.numberText.setText("小计数量:x" + number);
            holder.moneyText.setText("小计金额:¥" + RxDataUtils.formatDecimal(price + "", 2));
        }
    }

    /**
     * Caches the views of a group row so that rebinding skips `findViewById`.
     */
    private class GroupHolder {
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;
        private ImageView deleteButton;
    }

    /**
     * Holds the views of a specification row. Its type is also how recycled views are told apart
     * from subtotal rows.
     */
    private class ChildHolder {
        private TextView colorSizeText;
        private TextView stockText;
        private AddSubtractLayout addSubtract;
        private ImageView deleteButton;
    }

    /**
     * Holds the views of a subtotal row. Its type marks the view as the last child of a group.
     */
    private class BottomHolder {
        private TextView moneyText;
        private TextView numberText;
    }
}
