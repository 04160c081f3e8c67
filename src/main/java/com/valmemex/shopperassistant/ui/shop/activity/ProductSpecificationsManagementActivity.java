/*
 * Lets the user edit two lists of product specifications, sizes and colours, each shown in a
 * five-column grid. Each list holds type-1 entries with a delete button, followed by one type-2
 * "+" entry. Tapping "+" opens a text dialog, and the new entry is inserted just before it. A
 * confirmed delete removes the tapped entry. Every add or delete sets changed, which decides what
 * the title-bar button and the back key do.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.ProductSpecification;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.RowSpacingItemDecoration;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.valmemex.shopperassistant.widgets.dialog.EditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationsManagementActivity extends AppBaseActivity {

    @BindView(R.id.sizeRecyclerView)
    RecyclerView sizeRecyclerView;
    @BindView(R.id.colorRecyclerView)
    RecyclerView colorRecyclerView;

    /**
     * Backing list handed to sizeAdapter, which renders it directly, so every change here is
     * followed by a notify call to redraw the grid.
     */
    private List<ProductSpecification> sizeSpecifications = new ArrayList<>();
    private List<ProductSpecification> colorSpecifications = new ArrayList<>();
    private SpecificationAdapter sizeAdapter, colorAdapter;
    /**
     * Starts false and is set true by any add or delete; nothing resets it, so after the first
     * edit the screen always treats its data as modified.
     */
    private boolean changed = false; // 规格数据是否有修改

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_specifications_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("商品规格");
        rightView.setText("保存");
        rightView.setEnabled(true);
        rightView.setVisibility(View.VISIBLE);

        // Five columns per row for sizes; the colour grid below gets the same layout manager and
        // decoration, with its own adapter over colorSpecifications.
        sizeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        sizeAdapter = new SpecificationAdapter(sizeSpecifications);
        sizeRecyclerView.addItemDecoration(new RowSpacingItemDecoration(20, 5));
        sizeRecyclerView.setAdapter(sizeAdapter);

        colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        colorRecyclerView.addItemDecoration(new RowSpacingItemDecoration(20, 5));
        colorAdapter = new SpecificationAdapter(colorSpecifications);
        colorRecyclerView.setAdapter(colorAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The listeners registered here use sizeAdapter and colorAdapter, so initData must already
     * have created them.
     */
    @Override
    protected void initViews() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without edits the button just closes the screen; with edits it only shows a
                // toast and the screen stays open.
                if (!changed) {
                    finish();
                } else {
                    ToastUtil.show("提交修改");
                }
            }
        });

        sizeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only type-1 entries register the delete view as a child click (see
                // bindSpecification), so this fires for real sizes, never for the trailing "+".
                if (view.getId() == R.id.delete) {
                    new CustomDialog.Builder(ProductSpecificationsManagementActivity.this).setTitle("注意").setContent("您确定要删除吗？").setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            // position is the index captured when delete was tapped; it indexes
                            // sizeSpecifications directly because the adapter shows that list in
                            // order.
                            sizeSpecifications.remove(position);
                            changed = true;
                            sizeAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
                }
            }
        });

        sizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 is the trailing "+" entry; taps on ordinary entries do nothing here.
                int type = adapter.getItemViewType(position);
                if (type == 2) {
                    new EditTextDialog.Builder(ProductSpecificationsManagementActivity.this).setTitle("添加商品尺寸").setHint("输入新的尺寸").setPositiveButton("确定", new EditTextDialog.Builder.OnConfirmListener() {

                        @Override
                        public void onConfirmClick(EditTextDialog dialog, String text) {
                            dialog.dismiss();
                            changed = true;
                            // Inserting at size() - 1 keeps "+" last: with [S, M, +] and text L, L
                            // goes to index 2, giving [S, M, L, +].
                            sizeSpecifications.add(sizeSpecifications.size() - 1, new ProductSpecification(text, 1));
                            sizeAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
                }
            }
        });

        // Same add flow as for sizes, applied to the colour list and its adapter.
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                if (type == 2) {
                    new EditTextDialog.Builder(ProductSpecificationsManagementActivity.this).setTitle("添加商品颜色").setHint("输入新的颜色").setPositiveButton("确定", new EditTextDialog.Builder.OnConfirmListener() {

                        @Override
                        public void onConfirmClick(EditTextDialog dialog, String text) {
                            dialog.dismiss();
                            changed = true;
                            colorSpecifications.add(colorSpecifications.size() - 1, new ProductSpecification(text, 1));
                            colorAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
                }
            }
        });

        // Same confirm-then-delete flow as for sizes, applied to the colour list.
        colorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.delete) {
                    new CustomDialog.Builder(ProductSpecificationsManagementActivity.this).setTitle("注意").setContent("您确定要删除吗？").setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            colorSpecifications.remove(position);
                            changed = true;
                            colorAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
                }
            }
        });
    }

    /**
     * Appends the "+" entry to each list, after which every insertion goes before it; the add
     * listeners rely on it being the last element, since size() - 1 on an empty list would be -1
     * and add would throw.
     */
    @Override
    protected void initListeners() {
        // 列表末尾的“+”项用于添加新规格
        colorSpecifications.add(new ProductSpecification("+", 2));
        sizeSpecifications.add(new ProductSpecification("+", 2));
        colorAdapter.notifyDataSetChanged();
        sizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // With edits pending, back first asks for confirmation; only the "放弃保存" button calls
        // through to the default back handling, otherwise the screen stays.
        if (changed) {
            new CustomDialog.Builder(this).setTitle("提示").setContent("您确定放弃保存修改吗？").setRightButton("放弃保存", new CustomDialog.Builder.OnRightClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                    dialog.dismiss();
                    ProductSpecificationsManagementActivity.super.onBackPressed();
                }
            }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Grid adapter shared by both lists; both item types use the same layout and differ only in
     * how bindSpecification fills it.
     */
    private class SpecificationAdapter extends BaseMultiItemQuickAdapter {

        public SpecificationAdapter(List<ProductSpecification> data) {
            super(data);
            // 导入布局
            addItemType(1, R.layout.layout_product_specifications_management_item);
            addItemType(2, R.layout.layout_product_specifications_management_item);
        }

        protected void bindSpecification(BaseViewHolder holder, ProductSpecification item) {
            // Type 1 shows the entry's name and a visible, clickable delete view; any other type
            // shows "+" with delete hidden and no child click registered.
            if (item.getItemType() == 1) {
                holder.setText(R.id.property, item.getName());
                holder.setVisible(R.id.delete, true);
                holder.addOnClickListener(R.id.delete);
            } else {
                holder.setText(R.id.property, "+");
                holder.setVisible(R.id.delete, false);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            // Items arrive as Object because the adapter is raw-typed; the cast assumes every
            // element is a ProductSpecification, which both backing lists hold.
            bindSpecification(holder, (ProductSpecification) o);
        }
    }
}
