/*
 * Builds a right-anchored, two-pane category picker: a list of first-level categories on the left
 * and a two-column grid of the chosen category's second-level children on the right.
 * Builder.create resets and sets the selected flags on the caller's beans, wires both adapters,
 * and keeps the selection in two places at once: the beans' own selected flags and the Builder's
 * selectedFirst and selectedSecond indices. Clicking a first-level item swaps the grid to that
 * item's children. Confirm scans those children for a selected flag and reports the result through
 * OnCategorySelectedListener, while cancel reports null.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.EvenSpacingItemDecoration;

import java.util.Iterator;
import java.util.List;

public class CategoryDialog extends Dialog {


    private View contentView; // 显示View

    public CategoryDialog(@NonNull Context context) {

        // The rightDialog theme is passed straight to Dialog, so the window exists by the time
        // initContentView reads its decor view.
        super(context, R.style.rightDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sizes the window to full height and 85% of the screen width. For example, a 1080 px
        // screen gives (int) (0.85f * 1080) = 918 px, and the right gravity pins the panel to the
        // right edge.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = (int) (0.85f * CommonUtils.getScreenWidth());
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.RIGHT);

    }


    /**
     * 链式操作builder
     */
    public static class Builder {

        private Context context;
        /**
         * Index into the list passed to create; it is updated whenever a different first-level
         * item is clicked.
         */
        private int selectedFirst;
        /**
         * Index into the current first-level item's children, or -1 when no child is chosen.
         */
        private int selectedSecond;
        private CategoryDialog dialog;
        private OnCategorySelectedListener listener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnCategorySelectedListener(OnCategorySelectedListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * The list must be non-empty and selectedFirst must be a valid index. When selectedSecond
         * is above -1, the item at selectedFirst must have a child list long enough to contain it.
         */
        public CategoryDialog create(final List<CategoryBeanResult.CategoryBean> list, int selectedFirst, int selectedSecond) {
            this.selectedFirst = selectedFirst;
            this.selectedSecond = selectedSecond;

            View view = LayoutInflater.from(context).inflate(R.layout.layout_commodity_category_dialog, null, false);
            dialog = new CategoryDialog(context);

            Button confirm = (Button) view.findViewById(R.id.confirm);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            RecyclerView left = (RecyclerView) view.findViewById(R.id.left);
            RecyclerView right = (RecyclerView) view.findViewById(R.id.right);



            // The beans are changed in place, so flags left over from an earlier dialog built on
            // the same list are cleared here. Only the children of selectedFirst are reset.
            for (CategoryBeanResult.CategoryBean bean : list) {
                // 初始化一级分类，默认不选中
                bean.setSelected(false);
            }

            List<CategoryBeanResult.CategoryBean> tempList = list.get(this.selectedFirst).getList();

            // 初始化二级分类，默认不选中
            if (tempList != null) {
                for (CategoryBeanResult.CategoryBean bean : tempList) {
                    bean.setSelected(false);
                }
            }
            // Each row copies its bean's selected flag onto the TextView, so every
            // notifyDataSetChanged redraws the current selection.
            final BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder> firstAdapter = new BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder>(R.layout.layout_cate_first_list_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {

                    TextView categoryTextView = helper.getView(R.id.categoryTextView);
                    categoryTextView.setText(item.getCat_name());
                    categoryTextView.setSelected(item.isSelected());

                }
            };

            left.setLayoutManager(new LinearLayoutManager(context));
            left.setAdapter(firstAdapter);

            // 将选中的一级分类设置为选中
            (firstAdapter.getItem(this.selectedFirst)).setSelected(true);

            // 将选中的二级分类设置为选中
            if (this.selectedSecond > -1) {
                tempList.get(this.selectedSecond).setSelected(true);
            }

            // The grid starts on the children of selectedFirst; this list may be null when that
            // item has no children.
            final BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder> secondAdapter = new BaseQuickAdapter<CategoryBeanResult.CategoryBean, BaseViewHolder>(R.layout.layout_cate_second_list_item, tempList) {
                @Override
                protected void convert(BaseViewHolder helper, CategoryBeanResult.CategoryBean item) {

                    TextView categoryName = helper.getView(R.id.categoryName);
                    categoryName.setText(item.getCat_name());
                    categoryName.setSelected(item.isSelected());
                }
            };
            // Two-column vertical grid; the decoration spaces its two columns using the
            // dimen_175px resource.
            right.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            right.setHasFixedSize(true);
            right.setAdapter(secondAdapter);
            right.addItemDecoration(new EvenSpacingItemDecoration(2, context.getResources().getDimensionPixelSize(R.dimen.dimen_175px)));
            // These refreshes are posted to the views' message queues, so they run after
            // attachment and show flags that were set after setAdapter.
            left.post(new Runnable() {
                @Override
                public void run() {
                    firstAdapter.notifyDataSetChanged();
                }
            });
            right.post(new Runnable() {
                @Override
                public void run() {
                    secondAdapter.notifyDataSetChanged();
                }
            });
            firstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicking the item that is already selected does nothing, so the grid and the
                    // child selection stay as they are.
                    if (position != Builder.this.selectedFirst) {

                        CategoryBeanResult.CategoryBean categoryBean = (CategoryBeanResult.CategoryBean) adapter.getItem(position);
                        // 将当前选中的设置为选中
                        categoryBean.setSelected(true);
                        //将上个选中的设置为未选中
                        CategoryBeanResult.CategoryBean bean = (CategoryBeanResult.CategoryBean) adapter.getItem(Builder.this.selectedFirst);
                        bean.setSelected(false);

                        // The previous item is unselected using the old index before that index is
                        // overwritten here.
                        Builder.this.selectedFirst = position;
                        firstAdapter.notifyDataSetChanged();

                        List<CategoryBeanResult.CategoryBean> tempList = categoryBean.getList();

                        // Clearing the children means that returning to a category never shows an
                        // earlier second-level choice. Note that selectedSecond itself is left
                        // unchanged here.
                        if (null != tempList) {
                            // 将所有二级分类设置为未选中
                            for (CategoryBeanResult.CategoryBean bean1 : tempList) {
                                bean1.setSelected(false);
                            }
                        }
                        // Replaces the grid's backing list with the new category's children, which
                        // may be null.
                        secondAdapter.setNewData(tempList);
                        secondAdapter.notifyDataSetChanged();
                    }
                }
            });

            secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the flag at the stored child index before marking the clicked child,
                    // so the stored index and the flags change together.
                    if (Builder.this.selectedSecond > -1) {
                        // 将选中二级分类设置为未选中
                        if (adapter.getItem(Builder.this.selectedSecond) != null) {
                            ((CategoryBeanResult.CategoryBean) adapter.getItem(Builder.this.selectedSecond)).setSelected(false);
                        }
                    }

                    // 需要显示选中状态的二级分类，设置为选中状态
                    ((CategoryBeanResult.CategoryBean) adapter.getItem(position)).setSelected(true);

                    Builder.this.selectedSecond = position;
                    secondAdapter.notifyDataSetChanged();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports a null bean, first index 0 and second index -1, then closes
                    // the dialog.
                    listener.onCategorySelected(null, 0, -1);
                    dialog.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm ignores selectedSecond and derives the child from the flags of the
                    // current first-level bean.
                    CategoryBeanResult.CategoryBean categoryBean = list.get(Builder.this.selectedFirst);


                    // index counts the position of the first child whose flag is set, and it is
                    // reset to -1 if the iterator runs out. For example, flags [false, true,
                    // false] stop at index 1. A null child list keeps -1.
                    int index = -1;
                    List<CategoryBeanResult.CategoryBean> categoryBeanList = categoryBean.getList();
                    if (categoryBeanList != null) {
                        index = 0;
                        Iterator<CategoryBeanResult.CategoryBean> iterator = categoryBeanList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (iterator.next().isSelected()) {
                                break;
                            }
                            index++;
                        }
                    }


                    // 如果index为-1，则说明没有选中二级分类
                    if (index == -1) {
                        // With no child selected, a toast asks for a second-level category and the
                        // dialog stays open.
                        ToastUtil.show("请选择二级分类");
                    } else {
                        // Passes the selected child, the first-level index and the child index,
                        // then dismisses.
                        listener.onCategorySelected(categoryBean.getList().get(index), Builder.this.selectedFirst, index);
                        dialog.dismiss();
                    }
                }
            });
            // Tapping outside dismisses the dialog without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }


        public interface OnCategorySelectedListener {
            /**
             * position1 is the first-level index; postion2 is the child index, or -1 on cancel.
             */
            void onCategorySelected(CategoryBeanResult.CategoryBean categoryBean, int position1, int postion2);
        }

    }


}
