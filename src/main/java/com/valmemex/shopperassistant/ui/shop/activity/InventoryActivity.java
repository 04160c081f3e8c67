/*
 * Shows a paged, searchable list of goods with their stock counts and opens a detail screen for a
 * tapped item. Each load calls InventoryPresenter.loadInventory with the current keyword, page
 * size and page index. Results come back through showItems to the list base class. The keyword
 * field is shared state: search sets it, clearing the box sets it to null, and refresh and
 * load-more reuse whatever it holds.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.InventoryListBean;
import com.valmemex.shopperassistant.ui.shop.presenter.InventoryPresenter;
import com.valmemex.shopperassistant.ui.shop.callback.InventoryListView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 库存明细
 * </pre>
 */
public class InventoryActivity extends AppBaseListActivity implements InventoryListView {

    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.search)
    TextView search;

    /**
     * This stays null until a search, so the first load and cleared loads send a null keyword.
     */
    private String keyword;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("库存明细");
        // Fifty rows per request, set before any load so that every call uses it.
        pageSize = 50;
        adapter = new BaseQuickAdapter<InventoryListBean.GoodsItem, BaseViewHolder>(
                R.layout.layout_inventory_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, InventoryListBean.GoodsItem item) {
                //商品图片
                ImageView image = helper.getView(R.id.image);
                // Loads the item's default image into the row, with Glide caching the final
                // decoded image on disk.
                Glide.with(InventoryActivity.this)
                        .load(item.getImage_default_id())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(image);

                // Each count gets an "x" prefix, e.g. an entry number of 20 shows "x20".
                helper.setText(R.id.title, item.getTitle())
                        .setText(R.id.entryNum, "x" + item.getTotal_entry_num())
                        .setText(R.id.soldNum, "x" + item.getTotal_sold_num())
                        .setText(R.id.leftNum, "x" + item.getTotal_left_num())
                        .setText(R.id.inNum, "x" + item.getTotal_transfer_in())
                        .setText(R.id.outNum, "x" + item.getTotal_transfer_out());

            }
        };

        setupRefresh(false);
    }

    @Override
    public void showItems(List<InventoryListBean.GoodsItem> data) {
        super.onDataLoaded(data);
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                InventoryListBean.GoodsItem item = (InventoryListBean.GoodsItem) adapter1.getItem(position);
                Intent intent = new Intent(InventoryActivity.this, InventoryInfoActivity.class);
                // The item id is sent as a string under "itemId" for InventoryInfoActivity.
                intent.putExtra("itemId", "" + item.getItem_id());
                startActivity(intent);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchET.getText().toString().trim();
                if (ObjectUtils.isEmpty(keyword)) {
                    ToastUtil.showToast("请输入商品名称");
                } else {
                    // A new search restarts from page 1, so later load-more calls continue this
                    // keyword's results. An empty box only shows a prompt and sends nothing.
                    pageIndex = 1;
                    ((InventoryPresenter) presenter).loadInventory(keyword, "" + pageSize, "" + pageIndex, true);
                }
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This acts only when the box becomes empty, so typing sends no requests. Clearing
                // the box resets the keyword and page and reloads page 1 with a null keyword.
                if (s.length() < 1) {
                    keyword = null;
                    pageIndex = 1;
                    ((InventoryPresenter) presenter).loadInventory(keyword, "" + pageSize, "" + pageIndex, true);
                }
            }
        });
    }

    /**
     * The first load uses a null keyword and the page index as the base class set it. Its last
     * argument is true, as for searches.
     */
    @Override
    protected void initListeners() {
        ((InventoryPresenter) presenter).loadInventory(keyword, "" + pageSize, "" + pageIndex, true);
    }

    /**
     * Reloads with the stored keyword and the current page index. The last argument is false here
     * and in load-more.
     */
    @Override
    public void refreshData() {
        ((InventoryPresenter) presenter).loadInventory(keyword, "" + pageSize, "" + pageIndex, false);
    }

    @Override
    public void loadMoreData() {
        // The index is incremented before the call so the request asks for the next page, e.g.
        // after page 1 it asks for page 2.
        pageIndex++;
        ((InventoryPresenter) presenter).loadInventory(keyword, "" + pageSize, "" + pageIndex, false);
    }

    /**
     * The return type ensures the presenter is an InventoryPresenter, which the casts in the load
     * calls rely on; subclasses may override it.
     */
    protected InventoryPresenter newPresenter() {
        return new InventoryPresenter(this);
    }
}
