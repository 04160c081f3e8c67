/*
 * Manages customer groups. CustomerGroupPresenter2 delivers the list through showGroups, rows can
 * be renamed or deleted, and a button opens AddGroupActivity. The presenter reports through
 * selectGroup after a delete and showLoading after a rename. Each of these, like a successful
 * return from the add screen, sets dataChanged and triggers a refresh, so going back hands
 * RESULT_OK to the caller. The first row is treated as the default group and shows no edit or
 * delete controls.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult.GroupBean;
import com.valmemex.shopperassistant.ui.customer.presenter.CustomerGroupPresenter2;
import com.valmemex.shopperassistant.ui.customer.view.GroupSelectView;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.valmemex.shopperassistant.widgets.dialog.EditTextDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顾客分组页面
 */
public class GroupManagementActivity extends AppBaseListActivity<BasePresenter, GroupBean> implements GroupSelectView {
    @BindView(R.id.add)
    Button add;
    /**
     * This is set after any rename, delete or add, and onBackPressed then finishes with RESULT_OK.
     */
    private boolean dataChanged = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("分组管理");
        adapter = new BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.layout_group_management_item, dataList) {
            protected void bindGroup(BaseViewHolder helper, GroupBean item) {
                // The layout depends on position. Row 0 gets both margins and no controls, the
                // last row hides the divider, and middle rows show it. For example, with 3 groups,
                // row 2 has no line and row 1 does.
                int position = helper.getAdapterPosition();
                //默认分组不能编辑和删除
                if (position == 0) {
                    helper.setVisible(R.id.topMargin, true).setVisible(R.id.bottomMargin, true)
                            .setGone(R.id.line, false).setGone(R.id.delete, false).setGone(R.id.edit, false)
                            .setGone(R.id.verticalLine, false);
                } else {
                    helper.setVisible(R.id.delete, true).setVisible(R.id.edit, true).setVisible(R.id.verticalLine, true);
                    //判断是否是最后一个
                    if (position == mData.size() - 1) {
                        helper.setGone(R.id.topMargin, false).setGone(R.id.bottomMargin, false).setGone(R.id.line, false);
                    } else {
                        helper.setGone(R.id.topMargin, false).setGone(R.id.bottomMargin, false).setVisible(R.id.line, true);
                    }
                }
                helper.setText(R.id.groupName, item.getGroup_name()).setText(R.id.count, "(" + item.getNum() + ")");
                // Delete and edit are registered on every row, but on row 0 those views are
                // hidden.
                helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.edit);
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void convert(BaseViewHolder helper, GroupBean item) {
                bindGroup(helper, item);
            }
        };
        setupRefresh(false);
    }

    @Override
    protected BasePresenter createPresenter() {

        // This is returned as BasePresenter, so the calls below cast it to
        // CustomerGroupPresenter2.
        return new CustomerGroupPresenter2(this);
    }

    @Override
    public void selectGroup(Integer pos) {
        // A non-empty pos is the deleted row. It is removed locally at once, and a refresh follows
        // to reload the list.
        if (ObjectUtils.isNotEmpty(pos)) {
            ToastUtil.show("删除成功");
            // intValue selects remove(int) by index; passing the Integer itself would call
            // remove(Object) instead.
            dataList.remove(pos.intValue());
            adapter.notifyDataSetChanged();
            dataChanged = true;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showGroups(List<GroupBean> data) {
        super.onDataLoaded(data);
    }

    @Override
    public void showLoading(boolean status) {
        // This serves as the rename result: true shows a success toast and reloads, and false does
        // nothing.
        if (status) {
            dataChanged = true;
            ToastUtil.show("修改成功");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_management;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final GroupBean item = (GroupBean) adapter.getItem(position);
                if (view.getId() == R.id.edit) {
                    // The dialog opens with the current name filled in and limits input to 10
                    // characters.
                    new EditTextDialog.Builder(GroupManagementActivity.this).setTitle("修改分组名称").setMessage(item.getGroup_name())
                            .setHint("请输入分组名称").setMaxLength(10).setPositiveButton("确定", new EditTextDialog.Builder.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(EditTextDialog dialog, String editText) {
                            dialog.dismiss();
                            // This is the request body for updateGroup: the new name, this row's
                            // group id and the current shop id, all as strings.
                            Map<String, String> params = new HashMap<>();
                            params.put("group_name", editText);
                            params.put("group_id", item.getGroup_id() + "");
                            params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                            ((CustomerGroupPresenter2) presenter).updateGroup(params);
                        }
                    }).create().show();
                } else if (view.getId() == R.id.delete) {
                    // On confirm, the row position and group id go to deleteGroup.
                    new CustomDialog.Builder(GroupManagementActivity.this).setTitle("注意").setContent("删除分组会把组内会员移到默认分组")
                            .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                    ((CustomerGroupPresenter2) presenter).deleteGroup(position, "" + item.getGroup_id());
                                }
                            }).create().show();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupManagementActivity.this, AddGroupActivity.class);
                // Request code 23 is the one onActivityResult checks to refresh after an add.
                startActivityForResult(intent, 23);
            }
        });
    }

    @Override
    protected void initListeners() {
        ((CustomerGroupPresenter2) presenter).loadGroups(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen (code 23) marks a change and reloads.
        if (resultCode == RESULT_OK && requestCode == 23) {
            dataChanged = true;
            refreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After a change, RESULT_OK is set before finishing so the caller knows to reload.
        if (dataChanged) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshData() {
        ((CustomerGroupPresenter2) presenter).loadGroups(false);
    }
}
