/*
 * Shows a paged commodity list, optionally filtered by a category from a cached list, and lets the
 * user set quantities through spec or single-item dialogs. Every confirmed choice goes into
 * selectedSet, and updateTotals recomputes the price and item count from it. The search button
 * passes the selection to SearchCommodityForOrderActivity under request 11, and updateCommodity
 * merges the returned commodity into the list and the set. showCommodities swaps fetched items for
 * selected instances by id. Confirm either opens ConfirmOrderActivity or returns the selection,
 * depending on sourceType.
 */
package com.valmemex.shopperassistant.ui.order.activity;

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
import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult.CategoryBean;
import com.valmemex.shopperassistant.ui.order.b.CommodityCategoryPresenter;
import com.valmemex.shopperassistant.ui.order.view.CategoryCommodityView;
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

/**
 * 订单管理 - 选择商品
 */

public class SelectCommodityForOrderActivity extends AppBaseListActivity<CommodityCategoryPresenter, Commodity> implements CategoryCommodityView {

    @BindView(R.id.amountPrice)
    TextView amountPrice;

    @BindView(R.id.amountNumber)
    TextView amountNumber;

    /**
     * The total labels, the search screen's seed list and the confirm result are all built from
     * this set. Whole Commodity objects are added and removed, so membership follows Commodity's
     * equals and hashCode.
     */
    private Set<Commodity> selectedSet = new HashSet<>();
    /**
     * Read from the "from" extra, with 2 as the default. A value of 3 switches labels and totals
     * to purchase prices and sets the stock flag for the presenter; confirm acts on 1, 2 and 3.
     */
    private int sourceType; //2-订单管理   3-添加库存

    /**
     * Filled by showCategories and kept for later picker openings; the presenter is asked for
     * categories only while this list is empty.
     */
    List<CategoryBean> categories = new ArrayList<>();
    /**
     * Null means all commodities. Refresh and load-more send its cat_id, or an empty string when
     * it is null.
     */
    private CategoryBean selectedCategory;
    /**
     * The last picked positions are passed back into CategoryDialog on each opening; the child
     * position starts at -1 before any pick.
     */
    private int categoryPosition = 0;
    private int categoryChildPosition = -1;


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("选择商品");
        // The title bar's right view becomes the category button.
        rightView.setEnabled(true);
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.classify_icon, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<Commodity> selected = (ArrayList<Commodity>) intent.getSerializableExtra("data");
            sourceType = intent.getIntExtra("from", 2);
            if (selected != null) {
                this.selectedSet.addAll(selected);
                // Totals show at once for a selection brought in by the caller.
                updateTotals();
            }
        }

        adapter = new BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.select_commodity_to_order_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Commodity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, Commodity commodity) {
                //图片
                ImageView imageView = helper.getView(R.id.image);
                Glide.with(SelectCommodityForOrderActivity.this)
                        .load(commodity.getImageDefault())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);

                //标题
                helper.setText(R.id.name, commodity.getName());

                //价格
                if (sourceType == 3) {
                    // Stock mode (sourceType 3) labels rangeprice as the purchase price, and every
                    // other source labels it as the sale price; the number is the same field
                    // either way.
                    helper.setText(R.id.price, "进价：¥" + commodity.getRangeprice());
                } else {
                    helper.setText(R.id.price, "售价：¥" + commodity.getRangeprice());
                }
                //库存
                if (commodity.getAllStock() > 9999) {
                    // Stock above 9999 is capped in the label, so 10000 shows "9999+".
                    helper.setText(R.id.stock, "库存：" + "9999+");
                } else {
                    helper.setText(R.id.stock, "库存：" + commodity.getAllStock());
                }
                //销量
                helper.setText(R.id.sales, "销量：" + commodity.getAllSales());

                //已选数量
                if (commodity.isChecked()) {
                    // Only checked items show the quantity badge; unchecked ones hide it entirely.
                    helper.setVisible(R.id.commodityCount, true);
                    helper.setText(R.id.commodityCount, "" + commodity.getNum());
                } else {
                    helper.setGone(R.id.commodityCount, false);
                }
            }
        };

        setupRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_commodity_for_order;
    }

    @Override
    protected void initViews() {

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories load only once. After that the cached list opens the picker directly;
                // otherwise showCategories opens it.
                if (categories != null && categories.size() > 0) {
                    showCategoryPicker();
                } else {
                    presenter.loadCategories();
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final Commodity commodity = (Commodity) adapter.getItem(position);
                // Sale mode is true for every source except stock adding (3); a nospec value other
                // than 0 or 1 ignores the tap.
                if (commodity.getNospec() == 0) {
                    //多属性
                    new CommodityBottomDialog.Builder(SelectCommodityForOrderActivity.this)
                            .setCommodity(commodity)
                            .setSaleMode(sourceType != 3)
                            .setListener(new CommodityBottomDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(Commodity data) {
                                    // Confirmed temp counts become real counts, and their sum
                                    // becomes num. For example, 2 and 0 give num 2 and the item is
                                    // selected, while all zeros unselect it.
                                    int count = 0;
                                    for (Commodity.Specification specification : data.getSpecificationList()) {
                                        specification.setCount(specification.getTempCount());
                                        count += specification.getCount();
                                    }
                                    data.setNum(count);
                                    if (data.getNum() > 0) {
                                        data.setChecked(true);
                                        addSelected(data);
                                    } else {
                                        data.setChecked(false);
                                        removeSelected(data);
                                    }
                                    // The position captured at tap time picks the row to redraw;
                                    // totals were already refreshed in addSelected or
                                    // removeSelected.
                                    SelectCommodityForOrderActivity.this.adapter.notifyItemChanged(position);
                                }
                            })
                            .create()
                            .show();
                } else if (commodity.getNospec() == 1) {
                    //单一属性
                    new AddSingleCommodityDialog.Builder(SelectCommodityForOrderActivity.this)
                            .setSaleMode(sourceType != 3)
                            .setListener(new AddSingleCommodityDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(final Commodity data) {

                                    // The single-item dialog leaves the chosen quantity in num. A
                                    // positive num is also written into the first specification,
                                    // while num 0 or less drops the commodity from the selection.
                                    if (data.getNum() > 0) {
                                        data.setChecked(true);
                                        //同步唯一规格的数量与库存
                                        Commodity.Specification specification = data.getSpecificationList().get(0);
                                        specification.setChecked(true);
                                        specification.setStock(data.getAllStock());
                                        specification.setCount(data.getNum());
                                        addSelected(data);
                                    } else {
                                        data.setChecked(false);
                                        removeSelected(data);
                                    }
                                    SelectCommodityForOrderActivity.this.adapter.notifyItemChanged(position);
                                }
                            })
                            .create(commodity)
                            .show();
                }
            }
        });
    }

    @Override
    protected CommodityCategoryPresenter createPresenter() {
        return new CommodityCategoryPresenter(this);
    }

    /**
     * datetime is stamped only when add reports that the set did not already hold the commodity,
     * so editing an existing selection keeps its first time. Totals are refreshed either way.
     */
    private void addSelected(Commodity commodity) {
        if (selectedSet.add(commodity)) {
            commodity.setDatetime(System.currentTimeMillis());
        }
        updateTotals();
    }

    /**
     * Removing a commodity the set does not hold leaves the set unchanged; totals are still
     * recomputed.
     */
    private void removeSelected(Commodity commodity) {
        selectedSet.remove(commodity);
        updateTotals();
    }

    /**
     * Merges a commodity returned from the search screen. If a row with the same id is loaded,
     * that row's old instance leaves the set, the new one replaces it in the list, and it rejoins
     * the set only when num > 0. If no row matches, the set is still updated by num, so picks
     * outside the loaded pages stay selected. For example, returned id 42 with num 3 and no row is
     * added with a fresh datetime.
     */
    private void updateCommodity(Commodity newCommodity) {
        boolean exist = false;
        for (int i = 0, j = dataList.size(); i < j; ++i) {
            Commodity commodity = dataList.get(i);
            if (commodity.getId() == newCommodity.getId()) {
                exist = true;

                selectedSet.remove(commodity);
                if (newCommodity.getNum() > 0) {
                    newCommodity.setChecked(true);
                    selectedSet.add(newCommodity);
                } else {
                    newCommodity.setChecked(false);
                }
                dataList.set(i, newCommodity);
                // The first id match ends the scan.
                break;
            }
        }
        if (!exist) {
            if (newCommodity.getNum() > 0) {
                newCommodity.setChecked(true);
                selectedSet.add(newCommodity);
                newCommodity.setDatetime(System.currentTimeMillis());
            } else {
                newCommodity.setChecked(false);
                selectedSet.remove(newCommodity);
            }
        }
        updateTotals();
        // The whole list is redrawn because the changed row's position is not kept here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes both footer labels from selectedSet. Multi-spec items add price times count for
     * each specification, using purchase_price in stock mode. Single-spec items multiply num by
     * the commodity price, or by the first specification's purchase_price in stock mode. For
     * example, specs at "12.5" x2 and "3" x1 add 28.0.
     */
    private void updateTotals() {

        float price = 0;
        for (Commodity commodity : selectedSet) {
            if (commodity.getNospec() == 0) {
                if(commodity.getSpecificationList() != null){
                    for (Commodity.Specification specification : commodity.getSpecificationList()) {
                        if (sourceType == 3) {
                            price += (Double.parseDouble(specification.getPurchase_price()) * specification.getCount());
                        } else {
                            price += (Double.parseDouble(specification.getPrice()) * specification.getCount());
                        }
                    }
                }
            } else {
                if (sourceType == 3) {
                    price += Double.valueOf(commodity.getSpecificationList().get(0).getPurchase_price()) * commodity.getNum();
                } else {
                    price += Double.valueOf(commodity.getPrice()) * commodity.getNum();
                }

            }
        }
        // The float sum is turned into a string and passed to RxDataUtils.formatDecimal with 2.
        amountPrice.setText("¥" + RxDataUtils.formatDecimal("" + price, 2));

        // The count label sums num over the selection, so 5 and 2 give "x7"; it is hidden when
        // nothing is selected.
        if (selectedSet.size() > 0) {
            amountNumber.setVisibility(View.VISIBLE);
            int count = 0;
            for (Commodity commodity : selectedSet) {
                count += commodity.getNum();
            }
            amountNumber.setText("x" + count);
        } else {
            amountNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons share one handler. The intent variable declared in the search case is reused by
     * confirm, since all cases share one block scope.
     */
    @OnClick({R.id.search, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent(this, SearchCommodityForOrderActivity.class);
                // The search screen gets a copy of the selection so it can show chosen quantities.
                // No house_id or bn is sent, so it runs as a keyword search with labels set by
                // is_add_storage.
                intent.putExtra("data", new ArrayList<Commodity>(selectedSet));
                intent.putExtra("isLimit", sourceType != 3);
                intent.putExtra("is_add_storage", sourceType == 3);

                // Request code 11 is the one onActivityResult handles.
                startActivityForResult(intent, 11);
                break;
            case R.id.confirm:
                if (selectedSet.size() < 1) {
                    ToastUtil.show("请选择商品");
                    return;
                }

                // sourceType 2 goes on to ConfirmOrderActivity with the selection and closes this
                // screen. Values 1 and 3 hand the selection back under "result", and any other
                // value leaves the screen open.
                if(sourceType == 2){
                    //订单
                    intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("data", new ArrayList<>(selectedSet));
                    startActivity(intent);
                    finish();
                } else if (sourceType == 1 || sourceType == 3) {
                    intent = new Intent();
                    intent.putExtra("result", new ArrayList<>(selectedSet));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Loads the first page for all categories; this is the only load call passing true as the
        // fourth argument.
        presenter.loadCommoditiesByCategory("", "" + pageSize, "" + pageIndex, true, sourceType == 3);
    }

    /**
     * 列表刷新
     */
    @Override
    public void refreshData() {
        // Restarts from page 1 in the current category, or in all categories when none is picked.
        pageIndex = 1;

        presenter.loadCommoditiesByCategory(ObjectUtils.isEmpty(selectedCategory) ? "" : "" + selectedCategory.getCat_id(),
                "" + pageSize, "" + pageIndex, false, sourceType == 3);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData() {
        // pageIndex is advanced before the request, so it already names the page being fetched.
        pageIndex++;
        presenter.loadCommoditiesByCategory(ObjectUtils.isEmpty(selectedCategory) ? "" : "" + selectedCategory.getCat_id(),
                "" + pageSize, "" + pageIndex, false, sourceType == 3);
    }

    /**
     * Fetched items whose id matches a selected commodity are replaced by the selected instance,
     * so rows show checked state and quantity before the base list takes the page; a null list
     * passes through.
     */
    @Override
    public void showCommodities(List<Commodity> data) {

        if (data != null) {
            if (selectedSet != null && selectedSet.size() > 0) {
                List<Commodity> selectedList = new ArrayList<>(selectedSet);
                for (int i = 0, k = data.size(); i < k; ++i) {
                    for (int j = 0, l = selectedList.size(); j < l; ++j) {
                        if (selectedList.get(j).getId() == data.get(i).getId()) {
                            data.set(i, selectedList.get(j));
                        }
                    }
                }
            }
        }
        super.onDataLoaded(data);
    }

    /**
     * The cache is replaced only when the result carries a list, otherwise the old cache stays.
     * The picker opens if any categories are cached afterwards; if none are, a toast says so.
     */
    @Override
    public void showCategories(CategoryBeanResult result) {
        if (result != null && result.getList() != null) {
            categories.clear();
            categories.addAll(result.getList());
        }
        if (categories != null && categories.size() >= 1) {
            showCategoryPicker();
        } else {
            ToastUtil.show("暂无商品分类");
        }
    }

    /**
     * Opens CategoryDialog on the cached list at the last picked positions and reloads commodities
     * according to the pick.
     */
    private void showCategoryPicker() {
        new CategoryDialog.Builder(this)
                .setOnCategorySelectedListener(new CategoryDialog.Builder.OnCategorySelectedListener() {
                    @Override
                    public void onCategorySelected(CategoryBean data, int position, int childPosition) {
                        if (data == null) {
                            //全部商品

                            pageIndex = 1;
                            // Picking all commodities always reloads from page 1, even if all was
                            // already showing.
                            presenter.loadCommoditiesByCategory("", "" + pageSize, "" + pageIndex, false, sourceType == 3);

                            selectedCategory = null;
                            categoryPosition = position;
                            categoryChildPosition = childPosition;
                        } else {
                            // A named category reloads page 1 only when its cat_id differs from
                            // the current one; picking the same one again only records the
                            // positions.
                            if (selectedCategory == null || selectedCategory.getCat_id() != data.getCat_id()) {
                                //加载该分类的商品
                                pageIndex = 1;
                                presenter.loadCommoditiesByCategory("" + data.getCat_id(), "" + pageSize, "" + pageIndex, false, sourceType == 3);
                            }
                            selectedCategory = data;
                            categoryPosition = position;
                            categoryChildPosition = childPosition;
                        }
                    }
                })
                .create(categories, categoryPosition, categoryChildPosition)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for request 11 is handled, and its "result" extra is the single commodity
        // confirmed in the search screen. Every result still reaches super afterwards.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 11:
                        updateCommodity((Commodity) data.getSerializableExtra("result"));
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
