/*
 * Lets the user pick commodities and quantities for a dispatch from a paged list that can be
 * filtered by category, shows the running total price and count, and returns the picks to the
 * caller. Selections start from the "data" extra and are kept in selectedCommodities. The item
 * dialogs, the search screen's result and each loaded page all go through that set, so list rows
 * and the set share the same instances. The presenter loads categories and pages and calls back
 * into showCategories and showCommodities, while refreshData and loadMoreData set pageIndex before
 * each request. Confirm sends the set back as "result".
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult.CategoryBean;
import com.valmemex.shopperassistant.ui.order.activity.SearchCommodityForOrderActivity;
import com.valmemex.shopperassistant.ui.shop.callback.CategoryView;
import com.valmemex.shopperassistant.ui.shop.presenter.CommodityDispatchPresenter;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.RxDataUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.AddSingleCommodityDialog;
import com.valmemex.shopperassistant.widgets.dialog.CategoryDialog;
import com.valmemex.shopperassistant.widgets.dialog.CommodityBottomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCommodityForDispatchActivity extends AppBaseListActivity<BasePresenter, Commodity> implements CategoryView {
    @BindView(R.id.amountPrice)
    TextView amountPrice;
    @BindView(R.id.amountNumber)
    TextView amountNumber;

    /**
     * Commodities chosen so far. Which entries count as duplicates follows Commodity's equals and
     * hashCode, and HashSet iteration order is unspecified, so the returned list does not keep
     * selection order.
     */
    private Set<Commodity> selectedCommodities = new HashSet<>();
    /**
     * Category tree cached from the presenter. It stays empty until showCategories fills it, and
     * whether it is empty decides if the toolbar button loads categories or opens the dialog
     * directly.
     */
    List<CategoryBean> categories = new ArrayList<>();
    /**
     * Null means no filter. Otherwise its cat_id is sent with every commodity page request.
     */
    private CategoryBean selectedCategory;
    /**
     * These two fields start at 0 and -1 and are overwritten with the positions the dialog
     * reports, so the dialog reopens on the last choice.
     */
    private int categoryPosition = 0;
    private int subPosition = -1;
    /**
     * Read from the "houseId" extra, sent with every commodity load and passed to the search
     * screen as "house_id".
     */
    private String house_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_commodity_for_dispatch;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own CommodityDispatchPresenter.
        // The casts to that type elsewhere in the class rely on this.
        return newPresenter();
    }

    protected CommodityDispatchPresenter newPresenter() {
        return new CommodityDispatchPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("选择商品");

        house_id = getIntent().getStringExtra("houseId");

        rightView.setEnabled(true);
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.classify_icon, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            // Preselected commodities arrive as a serializable ArrayList. They seed the set and
            // the totals are drawn at once, before any page has loaded.
            ArrayList<Commodity> arrayList = (ArrayList<Commodity>) getIntent().getSerializableExtra("data");
            if (arrayList != null) {
                selectedCommodities.addAll(arrayList);
                refreshAmount();
            }
        }

        adapter = new BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.select_commodity_to_order_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Commodity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, Commodity item) {
                ImageView imageView = helper.getView(R.id.image);
                Glide.with(SelectCommodityForDispatchActivity.this)                               //传入Activity
                        .load(item.getImageDefault())                          //加载图片
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)           //缓存修改过的图片
                        .into(imageView);                                    //展示图片的

                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.price, "进价：\u00A5" + item.getRangeprice());
                // Large stock is capped for display, so a stock of 12000 prints as 9999+.
                if (item.getAllStock() > 9999) {
                    helper.setText(R.id.stock, "库存：9999+");
                } else {
                    helper.setText(R.id.stock, "库存：" + item.getAllStock());
                }
                helper.setText(R.id.sales, "销量：" + item.getAllSales());
                // The quantity badge shows only for checked items, and unchecked rows hide it.
                if (item.isChecked()) {
                    helper.setVisible(R.id.commodityCount, true);
                    helper.setText(R.id.commodityCount, item.getNum() + "");
                } else {
                    helper.setGone(R.id.commodityCount, false);
                }
            }
        };

        setupRefresh(false);
    }

    @Override
    protected void initViews() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Categories are fetched on the first tap. Once showCategories has filled the
                // list, later taps open the dialog without a request.
                if (categories != null && categories.size() > 0) {
                    showCategoryDialog();
                } else {
                    ((CommodityDispatchPresenter) presenter).loadCategories();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Commodity commodity = (Commodity) adapter.getItem(position);
                // A nospec of 0 opens the multi-spec dialog and 1 opens the single-spec dialog;
                // any other value makes the tap do nothing.
                if (commodity.getNospec() == 0) {
                    new CommodityBottomDialog.Builder(SelectCommodityForDispatchActivity.this)
                            .setCommodity(commodity)
                            .setSaleMode(true)
                            .setPurchaseMode(true)
                            .setListener(new CommodityBottomDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(Commodity c) {
                                    // Each spec's temporary dialog count is committed as its real
                                    // count and the counts are summed into num. For example, temp
                                    // counts 2 and 3 give num 5 and select the item; if all are
                                    // zero the item is deselected.
                                    int count = 0;
                                    for (Commodity.Specification specification : c.getSpecificationList()) {
                                        specification.setCount(specification.getTempCount());
                                        count += specification.getCount();
                                    }
                                    c.setNum(count);
                                    if (c.getNum() > 0) {
                                        c.setChecked(true);
                                        selectCommodity(c);
                                    } else {
                                        c.setChecked(false);
                                        deselectCommodity(c);
                                    }
                                    // Only the tapped row is redrawn, because the commodity
                                    // instance was changed in place.
                                    SelectCommodityForDispatchActivity.this.adapter.notifyItemChanged(position);
                                }
                            })
                            .create()
                            .show();
                } else if (commodity.getNospec() == 1) {
                    new AddSingleCommodityDialog.Builder(SelectCommodityForDispatchActivity.this)
                            .setPurchaseMode(true)
                            .setSaleMode(true)
                            .setListener(new AddSingleCommodityDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(Commodity commodity) {
                                    if (commodity.getNum() > 0) {
                                        commodity.setChecked(true);
                                        //只有一个规格，直接复制商品库存至规格库存即可
                                        Commodity.Specification specification = commodity.getSpecificationList().get(0);
                                        specification.setChecked(true);
                                        // Copying the commodity's stock and quantity into its one
                                        // spec keeps the spec data in step with the
                                        // commodity-level values.
                                        specification.setStock(commodity.getAllStock());
                                        specification.setCount(commodity.getNum());
                                        selectCommodity(commodity);
                                    } else {
                                        commodity.setChecked(false);
                                        deselectCommodity(commodity);
                                    }

                                    SelectCommodityForDispatchActivity.this.adapter.notifyItemChanged(position);
                                }
                            })
                            .create(commodity)
                            .show();
                }
            }
        });
    }

    /**
     * Runs the first page load with the current filter (an empty string when no category is
     * chosen) and a final flag of true; later loads pass false.
     */
    @Override
    protected void initListeners() {
        ((CommodityDispatchPresenter) presenter).loadCommodities(
                house_id,
                ObjectUtils.isEmpty2(selectedCategory) ? "" : selectedCategory.getCat_id() + "",
                pageSize + "",
                pageIndex + "",
                true);
    }

    @OnClick({R.id.search, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm: {
                // With nothing selected, a toast is shown and the screen stays open. Otherwise a
                // copy of the set goes back as "result" with RESULT_OK.
                if (selectedCommodities.size() < 1) {
                    ToastUtil.show("请选择商品");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", new ArrayList<>(selectedCommodities));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }

            case R.id.search: {
                // The search screen receives the current selections, isLimit true and the house
                // id. Request code 11 routes its result to updateCommodity.
                Intent intent = new Intent(this, SearchCommodityForOrderActivity.class);
                intent.putExtra("data", new ArrayList<Commodity>(selectedCommodities));
                intent.putExtra("isLimit", true);
                intent.putExtra("house_id", house_id);
                startActivityForResult(intent, 11);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    Commodity commodity = (Commodity) data.getSerializableExtra("result");
                    updateCommodity(commodity);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void selectCommodity(Commodity commodity) {
        // add returns false when an equal entry is already present, so the timestamp records only
        // the first addition. The totals refresh either way.
        if (selectedCommodities.add(commodity)) {
            //记录加入时间
            commodity.setDatetime(System.currentTimeMillis());
        }
        refreshAmount();
    }

    private void deselectCommodity(Commodity commodity) {
        selectedCommodities.remove(commodity);
        refreshAmount();
    }

    /**
     * Finds the loaded row with the same getId and replaces it with the returned instance, so the
     * list and the set share one object. If no row matches, only the set is updated. Either way
     * the totals and the whole list are redrawn.
     */
    private void updateCommodity(Commodity commodity) {
        boolean contained = false;

        for (int i = 0; i < dataList.size(); i++) {
            Commodity c = dataList.get(i);
            if (c.getId() == commodity.getId()) {
                contained = true;

                // The old entry must be removed first because HashSet.add keeps an existing equal
                // element and would drop the new instance with its new counts.
                selectedCommodities.remove(c);   //先移除
                if (commodity.getNum() > 0) {                //如果选择了规格，则加入
                    commodity.setChecked(true);
                    selectedCommodities.add(commodity);
                } else {
                    commodity.setChecked(false);
                }

                dataList.set(i, commodity);       //替换
                break;
            }
        }

        /**
         * 如果没有找到，则是搜索选择的商品，按数量添加或移除
         */
        if (!contained) {
            // Same reason as above: removing first lets the returned instance, with its new
            // quantities, replace an equal one already in the set.
            selectedCommodities.remove(commodity);   //先移除同一商品的旧实例
            if (commodity.getNum() > 0) {
                commodity.setChecked(true);
                selectedCommodities.add(commodity);
                //记录加入时间
                commodity.setDatetime(System.currentTimeMillis());
            } else {
                commodity.setChecked(false);
                selectedCommodities.remove(commodity);
            }
        }

        refreshAmount();

        // The whole list is redrawn because the changed row's position is not tracked here.
        adapter.notifyDataSetChanged();
    }

    /**
     * For multi-spec items, adds each spec's count times its parsed purchase_price. For
     * single-spec items, uses num times the first spec's price. For example, specs 2 × 3.5 and 1 ×
     * 4 total 11.00. A purchase_price that cannot be parsed throws NumberFormatException.
     */
    private void refreshAmount() {
        float price = 0;

        for (Commodity commodity : selectedCommodities) {
            if (commodity.getNospec() == 0) {
                if (commodity.getSpecificationList() != null) {
                    for (Commodity.Specification specification : commodity.getSpecificationList()) {
                        double specPrice = Double.parseDouble(specification.getPurchase_price());
                        price += specification.getCount() * specPrice;
                    }
                }
            } else {
                double singlePrice = Double.valueOf(commodity.getSpecificationList().get(0).getPurchase_price());
                price += commodity.getNum() * singlePrice;
            }
        }
        // The float total is turned into a string and formatted by RxDataUtils to two decimals
        // after a yuan sign.
        amountPrice.setText("\u00A5" + RxDataUtils.formatDecimal(price + "", 2));

        // The count label is hidden when the set is empty. Otherwise it shows "x" followed by the
        // sum of nums, e.g. nums 5 and 2 show x7.
        if (selectedCommodities.size() > 0) {
            amountNumber.setVisibility(View.VISIBLE);
            int number = 0;
            for (Commodity commodity : selectedCommodities) {
                number += commodity.getNum();
            }
            amountNumber.setText("x" + number);
        } else {
            amountNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategories(CategoryBeanResult categoryBeanResult) {
        // The cache is replaced only when the result carries a list. If the list is still empty
        // afterwards, a toast is shown instead of the dialog.
        if (categoryBeanResult != null && categoryBeanResult.getList() != null) {
            categories.clear();
            categories.addAll(categoryBeanResult.getList());
        }

        if (categories != null && categories.size() >= 1) {
            showCategoryDialog();
        } else {
            ToastUtil.show("暂无商品分类");
        }
    }

    private void showCategoryDialog() {
        new CategoryDialog.Builder(SelectCommodityForDispatchActivity.this)
                .setOnCategorySelectedListener(new CategoryDialog.Builder.OnCategorySelectedListener() {
                    @Override
                    public void onCategorySelected(CategoryBean category, int categoryPos, int subPos) {
                        // A null category means no filter. The code resets to page 1 and reloads
                        // without a filter every time, even if no filter was set before.
                        if (category == null) {
                            pageIndex = 1;
                            ((CommodityDispatchPresenter) presenter).loadCommodities(house_id, "", pageSize + "", pageIndex + "", false);
                            selectedCategory = null;
                            categoryPosition = categoryPos;
                            subPosition = subPos;
                        } else {
                            // It reloads only when the category actually changes, but it stores
                            // the chosen category and its positions every time.
                            if (selectedCategory == null || selectedCategory.getCat_id() != category.getCat_id()) {
                                pageIndex = 1;
                                ((CommodityDispatchPresenter) presenter).loadCommodities(house_id, category.getCat_id() + "", pageSize + "", pageIndex + "", false);
                            }
                            selectedCategory = category;
                            categoryPosition = categoryPos;
                            subPosition = subPos;
                        }
                    }
                }).create(categories, categoryPosition, subPosition).show();
    }

    @Override
    public void refreshData() {
        // Pull-to-refresh restarts at page 1 with the current filter.
        pageIndex = 1;
        ((CommodityDispatchPresenter) presenter).loadCommodities(house_id, ObjectUtils.isEmpty2(selectedCategory) ? "" : selectedCategory.getCat_id() + "", pageSize + "", pageIndex + "", false);
    }

    @Override
    public void loadMoreData() {
        // pageIndex is raised before the request, so the request asks for the next page.
        pageIndex++;
        ((CommodityDispatchPresenter) presenter).loadCommodities(house_id, ObjectUtils.isEmpty2(selectedCategory) ? "" : selectedCategory.getCat_id() + "", pageSize + "", pageIndex + "", false);
    }

    @Override
    public void showCommodities(List<Commodity> commodities) {
        // Loaded rows whose id matches a selection are swapped for the selected instance. This
        // keeps the badge and counts on screen, and later dialog edits change the same object that
        // is held in the set.
        if (commodities != null && selectedCommodities != null && selectedCommodities.size() > 0) {
            List<Commodity> selected = new ArrayList<>(selectedCommodities);

            for (int i = 0, count = commodities.size(); i < count; i++) {

                for (int j = 0, counts = selected.size(); j < counts; j++) {
                    if (selected.get(j).getId() == commodities.get(i).getId()) {
                        commodities.set(i, selected.get(j));
                    }
                }
            }
        }

        // Hands the merged page to the base list handling.
        onDataLoaded(commodities);
    }

}
