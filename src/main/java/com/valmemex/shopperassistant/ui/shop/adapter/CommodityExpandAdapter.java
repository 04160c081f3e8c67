/*
 * Backs an expandable list where each group is one commodity and its children are that commodity's
 * checked specifications, followed by one summary row with the subtotal quantity and amount. The
 * adapter edits the list it was given in place. Deleting a commodity or a specification, or
 * changing a quantity with the plus and minus control, updates the specification count, the
 * commodity's num and the checked flag. A commodity is removed once its num falls below 1, and
 * then notifyDataSetChanged runs and a ShowAmountEvent is posted on the default EventBus.
 * Specification rows and the summary row use different layouts, told apart by the holder type
 * stored in each view's tag.
 */
package com.valmemex.shopperassistant.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.ui.shop.event.ShowAmountEvent;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.widgets.AddSubtractLayout;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommodityExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller and changed in place by the delete and quantity handlers; every group
     * position is an index into this list.
     */
    private List<Commodity> commodities;
    /**
     * Used to inflate the row layouts and as the Glide request context.
     */
    private Context context;

    public CommodityExpandAdapter(List<Commodity> commodities, Context context) {
        this.commodities = commodities;
        this.context = context;
    }

    /**
     * Maps a child position to the n-th checked specification and skips unchecked ones. Example:
     * with A (checked), B (unchecked) and C (checked), position 0 gives A and position 1 gives C.
     * Returns null when the position is at or past the number of checked specifications, which is
     * where the summary row sits.
     */
    public Commodity.Specification getCheckedSpecification(int groupPosition, int childPosition){
        Commodity.Specification checkSpecification = null;
        int count = 0;
        for(Commodity.Specification specification :commodities.get(groupPosition).getSpecificationList()){
            if(specification.isChecked()){
                if(count == childPosition){
                    checkSpecification = specification;
                    break;
                }else{
                    count++;
                }
            }
        }
        return checkSpecification;
    }

    public Commodity getCommodity(int groupPosition){
        return commodities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Yields null for the summary row, whose position lies just past the checked
        // specifications.
        return getCheckedSpecification(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Position-based ids shift when items are removed, which is why hasStableIds reports
        // false.
        return childPosition;
    }

    /**
     * The last child position always needs the summary layout and every other position needs the
     * specification layout. A recycled view is reused only when its holder type matches the row
     * kind needed; otherwise a view of the other layout is inflated, because neither layout can
     * show the other kind of row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if(view == null) {
            if(getChildrenCount(groupPosition) -1 == childPosition){
                view = createFooterView(viewGroup);
                bindFooterView(groupPosition, (SummaryHolder) view.getTag());
            }else {
                view = createChildView(viewGroup);

                bindChildView(groupPosition, childPosition, (ChildHolder) view.getTag(), view);
            }
        }else{
            if(view.getTag() instanceof ChildHolder){
                if(childPosition != getChildrenCount(groupPosition)-1){
                    bindChildView(groupPosition, childPosition, (ChildHolder) view.getTag(), view);
                }else{
                    view = createFooterView(viewGroup);
                    bindFooterView(groupPosition, (SummaryHolder) view.getTag());
                }

            }else if (view.getTag() instanceof SummaryHolder){
                if(childPosition != getChildrenCount(groupPosition)-1){
                    view = createChildView(viewGroup);
                    bindChildView(groupPosition, childPosition, (ChildHolder) view.getTag(), view);
                }else{
                    bindFooterView(groupPosition, (SummaryHolder) view.getTag());
                }
            }
        }
        return view;
    }

    //填充汇总数据
    private void bindFooterView(int groupPosition, SummaryHolder holder) {
        Commodity commodity = getCommodity(groupPosition);
        double amount = 0;
        int count = 0;
        // When getNospec() is 0, this sums price times count over every specification in the list,
        // checked or not. Otherwise it takes the first specification's purchase price times the
        // commodity's num, so the list must hold at least one entry. Double.valueOf throws on a
        // price that is not a number. Example: "12.5" x2 and "10" x1 give a count of 3 and an
        // amount of 35.0, which is passed to formatDecimal as "35.0" with 2.
        if(commodity.getNospec() == 0) {
            for (Commodity.Specification specification : commodity.getSpecificationList()) {
                amount += Double.valueOf(specification.getPurchase_price()) * specification.getCount();
                count += specification.getCount();
            }
        }else {
            amount += Double.valueOf(commodity.getSpecificationList().get(0).getPurchase_price()) * commodity.getNum();
            count += commodity.getNum();
        }
        holder.countView.setText("小计数量:x" + count);
        holder.priceView.setText("小计金额:¥" + RxDataUtils.formatDecimal(amount + "", 2));
    }

    private void bindChildView(final int groupPosition, final int childPosition, ChildHolder holder, final View view) {

        // getChildView calls this only for positions before the summary row, so a checked
        // specification is found here.
        final Commodity.Specification specification = getCheckedSpecification(groupPosition, childPosition);

        if(specification.isChecked()) {
            // The label uses whichever of color and size is non-empty, joined by "、" when both
            // are. The empty-string case clears text left on a recycled view.
            if (ObjectUtils.isNotEmpty(specification.getColor()) && ObjectUtils.isNotEmpty(specification.getSize())) {
                holder.colorSizeView.setText(specification.getColor() + "、" + specification.getSize());
            } else if (ObjectUtils.isNotEmpty(specification.getColor())) {
                holder.colorSizeView.setText(specification.getColor());
            } else if (ObjectUtils.isNotEmpty(specification.getSize())) {
                holder.colorSizeView.setText(specification.getSize());
            } else {
                holder.colorSizeView.setText("");
            }

            holder.stockView.setText("库存：" + specification.getStock());
            holder.addSubtractView.setupEdittext("" + specification.getCount(), false);

            // A confirmed delete takes this specification's count off the commodity's num. It then
            // zeroes and unchecks the specification so it drops out of the child list, and removes
            // the whole commodity when num falls below 1. Example: a num of 5 with a count of 2
            // leaves a num of 3.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new CustomDialog.Builder(v.getContext())
                            .setTitle("注意")
                            .setContent("您确定删除该规格吗")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();

                                    int count = commodities.get(groupPosition).getNum();

                                    // This has to run before setCount(0); otherwise nothing would
                                    // be subtracted.
                                    count -= specification.getCount();
                                    specification.setCount(0);
                                    specification.setChecked(false);

                                    if(count < 1){
                                        // Removes by the index captured when the row was bound, so
                                        // the list must not change between binding and the click
                                        // unless notifyDataSetChanged rebinds the rows.
                                        commodities.remove(groupPosition);
                                    }else{
                                        commodities.get(groupPosition).setNum(count);
                                    }

                                    notifyDataSetChanged();

                                    EventBus.getDefault().post(new ShowAmountEvent());
                                }
                            }).create().show();
                }
            });

            holder.addSubtractView.setOnIconClickListener(new AddSubtractLayout.OnIconClickListener() {
                @Override
                public void onAdd(int amount) {

                    // Adds the difference between the new and the old count to num, so it must run
                    // before setCount overwrites the old count. Example: a num of 5, a count of 2
                    // and a new amount of 3 give a num of 6.
                    commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - specification.getCount() + amount);

                    specification.setCount(amount);

                    if(amount < 1){ //数量小于1时取消选中，如果商品也没数量了则删除
                        specification.setChecked(false);
                        int count = commodities.get(groupPosition).getNum();
                        if(count < 1 ){
                            commodities.remove(groupPosition);
                        }
                    }
                    notifyDataSetChanged();

                    EventBus.getDefault().post(new ShowAmountEvent());
                }

                @Override
                public void onSubtract(int amount) {
                    // A positive amount is treated as a one-step decrease, so num drops by exactly
                    // 1 rather than by the difference. Example: a count of 3 becomes 2 and a num
                    // of 6 becomes 5.
                    if (amount > 0) {
                        specification.setCount(amount);
                        commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - 1);
                    }else{
                        // At zero the old count is taken off num before the count is cleared, in
                        // the same order as the delete handler.
                        commodities.get(groupPosition).setNum(commodities.get(groupPosition).getNum() - specification.getCount() );
                        specification.setCount(0);
                        specification.setChecked(false);
                        int count = commodities.get(groupPosition).getNum();
                        if(count < 1 ){  //商品没有数量时直接删除
                            commodities.remove(groupPosition);
                        }
                    }
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ShowAmountEvent());
                }
            });

            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Gives one row per checked specification plus the summary row, so a commodity with no checked
     * specifications still has one child.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        for(Commodity.Specification specification : commodities.get(groupPosition).getSpecificationList()){
            if(specification.isChecked()){
                count++;
            }
        }
        return count + 1; //再加一个汇总
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCommodity(groupPosition) ;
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
     * Uses the holder pattern. The delete handler, the image and the texts are set again on every
     * call because the view may be recycled from another group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupHolder holder;

        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_order_item, viewGroup,false);
            holder = new GroupHolder();

            holder.imageView = (ImageView)view.findViewById(R.id.image);
            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.priceView = (TextView)view.findViewById(R.id.price);
            holder.deleteView = (ImageView)view.findViewById(R.id.delete);

            view.setTag(holder);
        }else{
            holder = (GroupHolder)view.getTag();
        }

        final Commodity commodity = getCommodity(groupPosition);

        // Removes by object rather than by index, so the commodity captured at bind time is
        // matched even if positions have changed since.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(v.getContext())
                        .setTitle("注意")
                        .setContent("您确定删除该款商品吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                commodities.remove(commodity);
                                notifyDataSetChanged();

                                EventBus.getDefault().post(new ShowAmountEvent());
                            }
                        }).create().show();
            }
        });

        // RESULT caches the transformed image on disk, so the center-cropped version is reused.
        Glide.with(context)
                .load(commodity.getImageDefault())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(holder.imageView);

        holder.nameView.setText(commodity.getName());
        holder.priceView.setText("售价:¥" + RxDataUtils.formatDecimal(commodity.getPrice() +"", 2));
        return view;
    }

    /**
     * Its SummaryHolder tag is what getChildView checks to tell a summary view from a
     * specification view.
     */
    private View createFooterView(ViewGroup viewGroup){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_order_bottom_item, viewGroup,false);

        SummaryHolder holder = new SummaryHolder();

        holder.priceView = (TextView)view.findViewById(R.id.money);
        holder.countView = (TextView)view.findViewById(R.id.number);

        view.setTag(holder);

        return view;
    }

    private View createChildView(ViewGroup viewGroup) {
        View view =  LayoutInflater.from(context).inflate(R.layout.layout_confirm_order_child_item, viewGroup,false);

        ChildHolder holder = new ChildHolder();

        holder.colorSizeView = (TextView) view.findViewById(R.id.colorSize);
        holder.stockView = (TextView) view.findViewById(R.id.stock);
        holder.addSubtractView = (AddSubtractLayout) view.findViewById(R.id.addSub);
        holder.deleteView = (ImageView)view.findViewById(R.id.delete);

        view.setTag(holder);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and these change when commodities or specifications are
        // removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows take no selection; users act through the delete icons and the plus and minus
        // control.
        return false;
    }

    /**
     * 父布局对象
     */
    private class GroupHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private ImageView deleteView;
    }

    /**
     * 子控件对象
     */
    private class ChildHolder{
        private TextView colorSizeView;
        private TextView stockView;
        private AddSubtractLayout addSubtractView;
        private ImageView deleteView;
    }

    /**
     * 汇总对象
     */
    private class SummaryHolder{
        private TextView priceView;
        private TextView countView;
    }

}
