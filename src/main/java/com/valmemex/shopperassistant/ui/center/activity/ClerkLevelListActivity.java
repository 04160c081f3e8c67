/*
 * Shows the shop's clerk roles in a refreshable list with edit and delete buttons on each row,
 * backed by a ClerkRolePresenter. initListeners asks the presenter for the first load and
 * pull-to-refresh reloads, while the presenter answers through showClerkLevel and onLevelDeleted.
 * The title-bar button and the empty view both open ClerkLevelFormActivity to add a role, and the
 * edit button opens it for editing, all with request code 14. A successful result triggers a
 * refresh and is recorded in resultChanged, which makes this screen also finish with RESULT_OK
 * when the user goes back.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.ui.shop.callback.ClerkLevelView;
import com.valmemex.shopperassistant.ui.shop.presenter.ClerkRolePresenter;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: ClerkLevelListActivity
 * @Description: 角色管理
 */
public class ClerkLevelListActivity extends AppBaseListActivity
        implements ClerkLevelView {

    /**
     * 是否是初次加载
     */
    private boolean initialLoad = true;
    /**
     * Set when a form returns RESULT_OK and never cleared, so a single add or edit is enough for
     * back to report a change.
     */
    private boolean resultChanged = false;

    @Override
    protected void initData(Bundle sis) {
        titleView.setText("角色管理");

        // Turns the right title-bar view into an add button with an icon; its click is wired in
        // initViews.
        rightView.setEnabled(true);
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_goods_icon_big, 0, 0, 0);

        // Edit and delete are registered as child clicks so the listener in initViews receives
        // them together with the row position.
        adapter = new BaseQuickAdapter<ClerkLevelBeanResult.ClerkLevelBean, BaseViewHolder>(R.layout.activity_clerk_level_list_item, dataList) {

            protected void bindItem(BaseViewHolder h, ClerkLevelBeanResult.ClerkLevelBean item) {
                h.setText(R.id.roleName, item.getRole_name());
                h.addOnClickListener(R.id.edit)
                        .addOnClickListener(R.id.delete);
            }

            /**
             * Implement this method and use the helper to adapt the view to the given item.
             *
             * @param helper A fully initialized helper.
             * @param item   The item that needs to be displayed.
             */
            @Override
            protected void convert(BaseViewHolder helper, ClerkLevelBeanResult.ClerkLevelBean item) {
                bindItem(helper, item);
            }
        };
        setupRefresh(false);
        // Shown when no roles exist; the whole empty layout opens the add form.
        emptyTextView.setText("暂无角色信息");
        emptyRefreshView.setText("点击去添加");

    }

    @Override
    public void showClerkLevel(ClerkLevelBeanResult clerkLevelBeanResult) {
        super.onDataLoaded(clerkLevelBeanResult.getClerkLevelBeanList());
    }

    @Override
    public void onLevelDeleted(boolean success, int position) {
        // The row is removed locally only after the presenter reports success, using the position
        // captured when delete was tapped.
        if (success) {
            adapter.remove(position);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clerk_level_list;
    }

    @Override
    protected void initViews() {
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClerkLevelListActivity.this, ClerkLevelFormActivity.class);
                // Request code 14 is the one onActivityResult checks.
                startActivityForResult(intent, 14);
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClerkLevelListActivity.this, ClerkLevelFormActivity.class);
                startActivityForResult(intent, 14);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, final int position) {
                // The bean is read from the adapter at tap time and passed whole to the form,
                // which switches to edit mode when it finds the "data" extra.
                final ClerkLevelBeanResult.ClerkLevelBean data = (ClerkLevelBeanResult.ClerkLevelBean) adapter.getItem(position);
                if (v.getId() == R.id.edit) {
                    Intent intent = new Intent(ClerkLevelListActivity.this, ClerkLevelFormActivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, 14);

                } else if (v.getId() == R.id.delete) {
                    // Deletion needs a confirmation first; the request carries the role id and the
                    // current shop id.
                    CustomDialog dialog = new CustomDialog.Builder(ClerkLevelListActivity.this).setTitle("注意")
                        .setContent("确定删除该角色吗？")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();

                                Map<String, String> params = new HashMap<>();
                                params.put("role_id", data.getRole_id() + "");
                                params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                                ((ClerkRolePresenter) presenter).deleteClerk(params, position);
                            }
                        })
                        .create();
                    dialog.show();
                }
            }

        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((ClerkRolePresenter) presenter).loadClerkRoles(false);
            }
        });
    }

    @Override
    protected void initListeners() {
        ((ClerkRolePresenter) presenter).loadClerkRoles(initialLoad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only role-form results with RESULT_OK refresh; autoRefresh fires the refresh listener
        // above, which reloads through the presenter.
        if (14 == requestCode) {
            if (RESULT_OK == resultCode) {
                refreshLayout.autoRefresh();
                resultChanged = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the screen that opened this one when any role was added or edited
        // here; deletions alone do not set the flag.
        if (resultChanged) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshData() {
    }

    protected ClerkRolePresenter newPresenter() {
        return new ClerkRolePresenter(this);
    }
}
