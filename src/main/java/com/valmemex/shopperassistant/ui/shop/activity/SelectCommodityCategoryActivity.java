/*
 * Two-level picker for commodity categories. It loads the platform category tree for the current
 * shop over HTTP, lists top-level categories on the left, and shows the children of the selected
 * one in a two-column grid on the right. Selection is kept both in each bean's selected flag and
 * in level1Position and level2Position. These positions start from the intent extras
 * "selectLevel1" and "selectLevel2". On confirm they are returned with the chosen child bean as a
 * RESULT_OK result.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.ui.shop.presenter.ShopPresenter;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.EvenSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//选择商品分类
public class SelectCommodityCategoryActivity extends AppBaseActivity {
    /**
     * level1List backs the left adapter; level2List only backs the right adapter until a left
     * click hands it the clicked parent's own child list through setNewData.
     */
    private List<CategoryBeanResult.CategoryBean> level1List = new ArrayList<>();
    private List<CategoryBeanResult.CategoryBean> level2List = new ArrayList<>();
    private BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder> level1Adapter;
    private BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder> level2Adapter;
    @BindView(R.id.left)
    RecyclerView left;
    @BindView(R.id.right)
    RecyclerView right;
    @BindView(R.id.confirm)
    Button confirm;
    private int level1Position; //一级分类选中位置
    private int level2Position; //二级分类选中位置

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("选择商品分类");
        // Defaults mean the first top-level category is selected and no second-level category is
        // selected (-1).
        level1Position = getIntent().getIntExtra("selectLevel1", 0);
        level2Position = getIntent().getIntExtra("selectLevel2", -1);
        level1Adapter = new BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder>(R.layout.layout_cate_first_list_item, level1List) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {
                bindFirstLevelItem(helper, item);
            }

            private void bindFirstLevelItem(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {
                View itemView = helper.getView(R.id.categoryTextView);
                ((TextView) itemView).setText(item.getCat_name());
                // The bean's flag sets the view's selected state, which the item layout can style.
                itemView.setSelected(item.isSelected());
            }
        };
        left.setLayoutManager(new LinearLayoutManager(this));
        left.setAdapter(level1Adapter);

        level2Adapter = new BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder>(R.layout.layout_cate_second_list_item, level2List) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {
                bindSecondLevelItem(helper, item);
            }

            private void bindSecondLevelItem(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {
                TextView textView = helper.getView(R.id.categoryName);
                textView.setText(item.getCat_name());
                textView.setSelected(item.isSelected());
            }
        };
        // A vertical grid with two columns; the spacing decoration below is built for the same
        // column count.
        right.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        right.setHasFixedSize(true);
        right.setAdapter(level2Adapter);

        int borderPadding = getResources().getDimensionPixelSize(R.dimen.dimen_175px);
        EvenSpacingItemDecoration itemDecoration = new EvenSpacingItemDecoration(2, borderPadding);
        right.addItemDecoration(itemDecoration);
    }

    @Override
    protected BasePresenter createPresenter() {
        // createCategoryPresenter returns null here, so this screen loads its data straight
        // through HttpUtil in initListeners.
        return createCategoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_commodity_category;
    }

    @Override
    protected void initViews() {
        level1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the parent that is already selected does nothing, so its children keep
                // their selection.
                if (position != level1Position) {
                    CategoryBeanResult.CategoryBean item = (CategoryBeanResult.CategoryBean) adapter.getItem(position);
                    item.setSelected(true);
                    // The old parent is found by level1Position, and its flag is cleared so only
                    // one parent stays selected.
                    CategoryBeanResult.CategoryBean oldSelected = (CategoryBeanResult.CategoryBean) adapter.getItem(level1Position);
                    oldSelected.setSelected(false);
                    level1Position = position;
                    level1Adapter.notifyDataSetChanged();

                    // Every child of the newly chosen parent is cleared, so no earlier
                    // second-level choice carries over.
                    List<CategoryBeanResult.CategoryBean> beans = item.getList();
                    if (beans != null) {
                        for (CategoryBeanResult.CategoryBean bean : beans) {
                            bean.setSelected(false);
                        }
                    }
                    level2Adapter.setNewData(beans);
                    level2Adapter.notifyDataSetChanged();
                }
            }
        });

        level2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The previous child's flag is cleared only when a position is recorded and the
                // adapter still has an item there.
                if (level2Position > -1 && adapter.getItem(level2Position) != null) {
                    CategoryBeanResult.CategoryBean oldItem = (CategoryBeanResult.CategoryBean) adapter.getItem(level2Position);
                    oldItem.setSelected(false);
                }
                CategoryBeanResult.CategoryBean item = (CategoryBeanResult.CategoryBean) adapter.getItem(position);
                item.setSelected(true);
                level2Position = position;
                level2Adapter.notifyDataSetChanged();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen child is found by scanning the current parent's children for the
                // selected flag rather than by trusting level2Position. For example, if child 2 is
                // flagged, position becomes 2 and that bean is returned as "cate".
                CategoryBeanResult.CategoryBean level1Category = level1List.get(level1Position);
                List<CategoryBeanResult.CategoryBean> categoryBeans = level1Category.getList();
                int position = -1;
                for (int i = 0; categoryBeans != null && i < categoryBeans.size(); i++) {
                    CategoryBeanResult.CategoryBean categoryBean = categoryBeans.get(i);
                    if (categoryBean.isSelected()) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                    ToastUtil.show("请选择二级分类");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("selectLevel1", level1Position);
                intent.putExtra("selectLevel2", position);
                // The bean is cast to Serializable so it can be put into the result intent.
                intent.putExtra("cate", (Serializable) level1Category.getList().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Requests the platform categories with the shop id sent as a string; each successful
        // response is passed to showCategories.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault()
                                .getCategory(
                                        "index.php/shop/topapi?method=category.platform.get",
                                        AppApplication.getShopBean().getShopId() + ""),
                        new ProgressSubscriber<CategoryBeanResult>(this, true) {
                            @Override
                            protected void _onNext(CategoryBeanResult categoryBeanResult) {
                                showCategories(categoryBeanResult);
                            }
                        }, getLifeCycleSubject());
    }

    /**
     * A null result or a null list keeps the current level1List; an empty list then leads to the
     * "no categories" toast.
     */
    protected void showCategories(CategoryBeanResult result) {
        if (result != null && result.getList() != null) {
            level1List.clear();
            level1List.addAll(result.getList());
        }

        if (level1List != null && level1List.size() >= 1) {
            // Restores the selection passed in. For example, selectLevel1=1 and selectLevel2=3
            // mark parent 1 and its fourth child before both lists are redrawn.
            level1List.get(level1Position).setSelected(true);
            level2List.clear();
            if (level1List.get(level1Position).getList() != null) {
                level2List.addAll(level1List.get(level1Position).getList());
            }
            if (level2Position > -1) {
                level2List.get(level2Position).setSelected(true);
            }
            level1Adapter.notifyDataSetChanged();
            level2Adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("暂无商品分类");
        }
    }

    /**
     * Returning null leaves this screen without a presenter.
     */
    protected ShopPresenter createCategoryPresenter() {
        return null;
    }
}
