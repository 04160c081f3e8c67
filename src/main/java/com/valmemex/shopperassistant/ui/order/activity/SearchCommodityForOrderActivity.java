/*
 * Searches commodities by keyword or goods code and returns one chosen commodity to the calling
 * screen. Intent extras set the price label mode, an optional house id and an optional goods code,
 * and seed selectedSet with commodities already picked. Each search resets to page 1 and calls the
 * presenter. showCommodities then swaps fetched items for their selected instances, so chosen
 * quantities show. Tapping a row opens a spec or single-item dialog, and confirming it puts the
 * commodity under "result" with RESULT_OK and finishes.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.valmemex.shopperassistant.ui.order.b.SearchCommodityPresenter;
import com.valmemex.shopperassistant.ui.order.view.CommodityView;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.AddSingleCommodityDialog;
import com.valmemex.shopperassistant.widgets.dialog.CommodityBottomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 订单管理 - 搜索商品
 */

public class SearchCommodityForOrderActivity extends AppBaseListActivity<SearchCommodityPresenter, Commodity> implements CommodityView {

    @BindView(R.id.searchET)
    EditText searchET;

    /**
     * initData also clicks this button when a goods code arrives, so that path runs through
     * onClick as well.
     */
    @BindView(R.id.search)
    TextView search;

    /**
     * 已选中的商品
     */
    private Set<Commodity> selectedSet = new HashSet<>();
    /**
     * Read only once, in initData, to seed selectedSet; later matching is done by id in
     * showCommodities.
     */
    private ArrayList<Commodity> selectedCommodities;

    /**
     * True when the caller is adding stock. Together with houseId it picks the purchase-price
     * label, and it is forwarded to every search.
     */
    private boolean isAddStorageMode;

    /**
     * Passed to both dialogs as their sale mode.
     */
    private boolean limitEnabled;
    /**
     * A non-empty house id turns on purchase mode in the dialogs and the purchase-price label, and
     * it is sent with each search.
     */
    private String houseId;
    /**
     * Goods code from the "bn" extra. When present, the screen searches at once and prompts for a
     * code instead of a name.
     */
    private String goodsCode;
    /**
     * Last trimmed search text, set only in onClick. refreshData reuses it, so a refresh before
     * any search only shows the prompt.
     */
    private String keyword;


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("搜索商品");

        // Missing boolean extras default to false and missing string extras to null.
        limitEnabled = getIntent().getBooleanExtra("isLimit", false);
        isAddStorageMode = getIntent().getBooleanExtra("is_add_storage", false);
        houseId = getIntent().getStringExtra("house_id");
        goodsCode = getIntent().getStringExtra("bn");

        // Commodities already chosen on the calling screen; a missing extra leaves selectedSet
        // empty.
        selectedCommodities = (ArrayList<Commodity>) getIntent().getSerializableExtra("data");
        if (selectedCommodities != null) {
            selectedSet.addAll(selectedCommodities);
        }

        adapter = new BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.select_commodity_to_order_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Commodity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, Commodity commodity) {
                //图片
                ImageView imageView = helper.getView(R.id.image);
                Glide.with(SearchCommodityForOrderActivity.this)
                        .load(commodity.getImageDefault())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);

                //标题
                helper.setText(R.id.name, commodity.getName());

                //价格
                if (!isAddStorageMode && ObjectUtils.isEmpty(houseId)) {
                    // The sale-price label is used only when neither stock mode nor a house id is
                    // set; either one switches to the purchase-price label. Both labels show the
                    // same rangeprice value.
                    helper.setText(R.id.price, "售价：¥" + commodity.getRangeprice());
                } else {
                    helper.setText(R.id.price, "进价：¥" + commodity.getRangeprice());
                }
                //库存
                if (commodity.getAllStock() > 9999) {
                    // Stock above 9999 is capped in the label: 12000 shows "9999+", while 9999
                    // shows exactly.
                    helper.setText(R.id.stock, "库存：" + "9999+");
                } else {
                    helper.setText(R.id.stock, "库存：" + commodity.getAllStock());
                }
                //销量
                helper.setText(R.id.sales, "销量：" + commodity.getAllSales());

                //已选数量
                if (commodity.isChecked()) {
                    // Only checked items, which are the selected instances swapped in by
                    // showCommodities, show the quantity badge; for others it is taken out of the
                    // layout.
                    helper.setVisible(R.id.commodityCount, true);
                    helper.setText(R.id.commodityCount, "" + commodity.getNum());
                } else {
                    helper.setGone(R.id.commodityCount, false);
                }
            }
        };

        setupRefresh(false);
        // Pull-to-refresh is switched off, so the list changes only through a search.
        refreshLayout.setEnableRefresh(false);

        if(ObjectUtils.isNotEmpty(goodsCode)){
            //带入货号时直接搜索
            searchET.setHint("请选入商品货号");
            searchET.setText(goodsCode);
            // Running the search through onClick gives the code search the same empty check and
            // page reset as a manual tap.
            search.performClick();
        }
    }

    /**
     * Before the page reaches the base list, each fetched item whose id matches a selected
     * commodity is replaced by that selected instance, keeping its checked state and quantity. For
     * example, fetched ids 5, 7, 9 with 7 selected show the selected 7 object. A null list is
     * passed on unchanged.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger lift, CommonUtils handles keyboard hiding for the touch; the event always
        // continues to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected SearchCommodityPresenter createPresenter() {
        return new SearchCommodityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_commodity_for_order;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Commodity commodity = (Commodity) adapter.getItem(position);
                // nospec 0 opens the bottom spec dialog and nospec 1 the single-item dialog; any
                // other value ignores the tap.
                if (commodity.getNospec() == 0) {
                    new CommodityBottomDialog.Builder(SearchCommodityForOrderActivity.this)
                            .setCommodity(commodity)
                            .setPurchaseMode(ObjectUtils.isNotEmpty(houseId))
                            .setSaleMode(limitEnabled)
                            .setListener(new CommodityBottomDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(Commodity data) {
                                    // The dialog edits temp counts. They are committed to count
                                    // only here and summed into num, so temp counts 2 and 3 give
                                    // num 5. The commodity is returned even when the sum is 0, and
                                    // the select screen then unchecks it.
                                    int count = 0;
                                    for (Commodity.Specification specification : data.getSpecificationList()) {
                                        specification.setCount(specification.getTempCount());
                                        count += specification.getCount();
                                    }
                                    data.setNum(count);

                                    Intent intent = new Intent();
                                    intent.putExtra("result", data);
                                    // SelectCommodityForOrderActivity reads this "result" extra
                                    // for its request code 11.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else if (commodity.getNospec() == 1) {
                    // Here the commodity is handed in through create rather than setCommodity, and
                    // the confirmed object is returned as the dialog left it, without summing
                    // specs.
                    new AddSingleCommodityDialog.Builder(SearchCommodityForOrderActivity.this)
                            .setPurchaseMode(ObjectUtils.isNotEmpty(houseId))
                            .setSaleMode(limitEnabled)
                            .setListener(new AddSingleCommodityDialog.Builder.OnConfirmListener() {
                                @Override
                                public void onConfirm(Commodity data) {

                                    Intent intent = new Intent();
                                    intent.putExtra("result", data);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            })
                            .create(commodity)
                            .show();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.search)
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty. The prompt asks for a goods code
        // when one came in, otherwise for a name.
        keyword = searchET.getText().toString().trim();
        if (ObjectUtils.isEmpty(keyword)) {
            if(ObjectUtils.isEmpty(goodsCode)){
                ToastUtil.show("请输入商品名称");
            } else {
                ToastUtil.show("请输入商品货号");
            }
            searchET.requestFocus();
            return;
        }
        // Every new search starts at page 1. The third argument tells whether a goods code was
        // supplied, and houseId and the stock flag are passed along.
        pageIndex = 1;
        presenter.searchCommodities(keyword, true, ObjectUtils.isNotEmpty(goodsCode),houseId, "" + pageIndex, "" + pageSize, isAddStorageMode);

    }

    /**
     * Repeats the last search from page 1 using the stored keyword rather than the text field, so
     * edits not yet searched are ignored.
     */
    @Override
    public void refreshData() {
        if (ObjectUtils.isEmpty(keyword)) {
            if(ObjectUtils.isEmpty(goodsCode)){
                ToastUtil.show("请输入商品名称");
            } else {
                ToastUtil.show("请输入商品货号");
            }
        } else {
            pageIndex = 1;
            presenter.searchCommodities(keyword, true, ObjectUtils.isNotEmpty(goodsCode),houseId, "" + pageIndex, "" + pageSize, isAddStorageMode);
        }
    }

}
