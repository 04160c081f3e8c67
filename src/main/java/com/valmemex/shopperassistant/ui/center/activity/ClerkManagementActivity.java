/*
 * Lists the shop's clerks with avatar, name, phone and role, and lets the user add clerks or show
 * a clerk's QR code, edit or delete them. Loading and deleting go through a ClerkPresenter, which
 * reports back via onClerksLoaded and onFetched; pull-to-refresh and refreshData both reload.
 * Adding and editing open ClerkFormActivity with request code 11, and any RESULT_OK result
 * triggers an automatic refresh so the list shows the change.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseListActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;
import com.valmemex.shopperassistant.ui.center.presenter.ClerkPresenter;
import com.valmemex.shopperassistant.ui.center.callback.ClerkCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.valmemex.shopperassistant.widgets.dialog.QrCodeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店员管理
 */
public class ClerkManagementActivity extends AppBaseListActivity
        implements ClerkCallback {

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle sis) {
        titleView.setText("店员管理");
        titleView.setVisibility(View.VISIBLE);

        // The right title-bar view becomes an add button; its click opens the clerk form in
        // initViews.
        rightView.setEnabled(true);
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_goods_icon_big, 0, 0, 0);

        adapter =
            new BaseQuickAdapter<ClerkBeanResult.ClerkBean, BaseViewHolder>(R.layout.layout_clerk_management_item, dataList) {
                protected void bindItem(BaseViewHolder h, final ClerkBeanResult.ClerkBean item) {
                    // QR code, edit and delete are child clicks handled by the listener set in
                    // initViews, which receives the row position.
                    h.addOnClickListener(R.id.qrcode)
                        .addOnClickListener(R.id.edit)
                        .addOnClickListener(R.id.delete);
                    // The role name is wrapped in parentheses, so a role named X shows as "(X)".
                    h.setText(R.id.roleName, "(" + item.getRole_name() + ")");
                    h.setText(R.id.name, item.getName())
                        .setText(R.id.phone, item.getMobile());
                    ImageView avatarView = h.getView(R.id.avatar);
                    // A non-empty logo loads through Glide, cropped to a circle, with the
                    // transformed result cached on disk. An empty logo sets the default head
                    // image, which also replaces any avatar left on a recycled row.
                    if (ObjectUtils.isNotEmpty(item.getSeller_logo())) {
                        com.bumptech.glide.Glide.with(ClerkManagementActivity.this)
                            .load(item.getSeller_logo())
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[] {
                                new jp.wasabeef.glide.transformations.CropCircleTransformation(ClerkManagementActivity.this)
                            })
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(avatarView);
                    } else {
                        avatarView.setImageResource(R.drawable.me_head_img);
                    }
                }

                /**
                 * Implement this method and use the helper to adapt the view to the given item.
                 *
                 * @param helper A fully initialized helper.
                 * @param item The item that needs to be displayed.
                 */
                @Override
                protected void convert(BaseViewHolder helper, ClerkBeanResult.ClerkBean item) {
                    bindItem(helper, item);
                }
            };
        setupRefresh(false);
        // The empty view's text and refresh link are hidden; onClerksLoaded shows an image
        // instead.
        emptyTextView.setVisibility(View.GONE);
        emptyRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void onFetched(boolean finish, int position) {
        // finish is the presenter's success flag; only then is the row at the tapped position
        // removed.
        if (finish) {
            adapter.remove(position);
        }
    }

    @Override
    public void onClerksLoaded(List<ClerkBeanResult.ClerkBean> clerks) {
        super.onDataLoaded(clerks);

        // A null list leaves the empty image untouched; only a non-null empty list shows it,
        // loaded through Glide from a drawable resource id.
        if (clerks != null && clerks.size() < 1) {
            emptyImageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this)
                .load(Integer.valueOf(R.drawable.empty_clerk))
                .into(emptyImageView);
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
        return R.layout.activity_clerk_management;
    }

    @Override
    protected void initViews() {
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);

        // Tapping the empty area opens the add form, the same as the title-bar button.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClerkManagementActivity.this, ClerkFormActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((ClerkPresenter) presenter).loadClerks(false);
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClerkManagementActivity.this, ClerkFormActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, final int position) {
                final ClerkBeanResult.ClerkBean data = (ClerkBeanResult.ClerkBean) adapter.getItem(position);
                if (v.getId() == R.id.qrcode) {
                    // The QR dialog is built from the whole clerk bean of the tapped row.
                    QrCodeDialog qrCodeDialog =
                        new QrCodeDialog.Builder(ClerkManagementActivity.this, data).create();
                    qrCodeDialog.show();

                } else if (v.getId() == R.id.edit) {
                    Intent intent = new Intent(ClerkManagementActivity.this, ClerkFormActivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, 11);

                } else if (v.getId() == R.id.delete) {
                    // Deletion needs a confirmation first; the request carries the clerk's
                    // seller_id and the current shop id.
                    CustomDialog dialog = new CustomDialog.Builder(ClerkManagementActivity.this).setTitle("注意")
                        .setContent("您确定要删除该店员吗？")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();

                                Map<String, String> params = new HashMap<>();
                                params.put("seller_id", data.getSeller_id() + "");
                                params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                                ((ClerkPresenter) presenter).deleteClerk(params, position);
                            }
                        })
                        .create();
                    dialog.show();
                }
            }

        });
    }

    /**
     * 加载店员列表
     */
    @Override
    protected void initListeners() {
        ((ClerkPresenter) presenter).loadClerks(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked here, so any child activity that finishes with RESULT_OK
        // refreshes the list.
        if (RESULT_OK == resultCode) {
            refreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshData() {
        ((ClerkPresenter) presenter).loadClerks(false);
    }

    protected ClerkPresenter newPresenter() {
        return new ClerkPresenter(this);
    }
}
