/*
 * Shows the logged-in seller's shops as a two-column grid of cards and routes the chosen card to
 * the next screen. initData reads the experience flag and builds the adapter over shopList.
 * initViews attaches the logout, pull-to-refresh and card-click handlers to that adapter, so
 * initData must run first. initListeners fetches the shop list, then rebuilds shopList: an
 * optional experience placeholder first, the server shops, then a trailing create placeholder.
 * Choosing an experience or active shop stores it in AppApplication and preferences, registers a
 * push alias and opens the main screen; other cards open the create or failed-review screens.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.UTrack;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.ActivityRegistry;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.ShopListBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopListBean.ShopBean;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.CreateShopActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.CreateShopFailActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PreferenceUtil;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.EvenSpacingItemDecoration;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SelectShopActivity extends AppBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Backs the adapter and is mutated in place by handleShopList. For isExperience true and three
     * server shops it holds five entries: index 0 is the experience placeholder, 1 to 3 are real
     * shops and 4 is the create placeholder. Both placeholders are empty ShopBeans, so positions,
     * not contents, identify them.
     */
    private List<ShopListBean.ShopBean> shopList = new ArrayList<>();
    private BaseQuickAdapter<ShopBean, BaseViewHolder> shopAdapter;
    /**
     * Read from the "experience" preference, defaulting to true when it was never stored. It
     * decides whether index 0 is the experience card, and it shifts the style parity of real
     * shops.
     */
    private boolean isExperience;

    /**
     * Starts true, so the first load shows a progress dialog. A pull-to-refresh sets it false and
     * nothing sets it back, so later reloads from onNewIntent also run without the dialog.
     */
    private boolean showProgress = true;
    /**
     * Set from the "is_from_change" extra. When true, picking the experience shop or an active
     * shop first finishes every activity in ActivityRegistry, so the main screen starts without
     * the old stack.
     */
    private boolean isFromChange = false;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the shop list request is made directly in initListeners.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_shop;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("选择店铺");
        leftView.setVisibility(View.INVISIBLE);
        isFromChange = getIntent().getBooleanExtra("is_from_change", false);
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_bottom, 0, 0, 0);
        // Must be read before the adapter binds any item, because bindItem and the click handler
        // both branch on it.
        isExperience = PreferenceUtil.getBoolean(this, "experience", true);
        shopAdapter = new BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.layout_shop_item, shopList) {

            @Override
            protected void convert(BaseViewHolder helper, ShopListBean.ShopBean item) {
                bindItem(helper, item);
            }

            // Chooses the card kind from the adapter position because placeholder entries carry no
            // data. Index 0 with isExperience is the experience card, the last index is the create
            // card, and anything else is a real shop.
            protected void bindItem(BaseViewHolder helper, ShopListBean.ShopBean item) {
                int position = helper.getAdapterPosition();
                if (position == 0 && isExperience) {
                    helper.setText(R.id.shopName, "体验店铺");
                    helper.setVisible(R.id.status, false)
                            .setVisible(R.id.logo, false);
                    ImageView btn = helper.getView(R.id.btn);
                    btn.setImageResource(R.drawable.to_experience_btn);
                    helper.getView(R.id.background).setBackgroundResource(R.drawable.experience_shop_img);
                } else if (position == mData.size() - 1) {
                    helper.setVisible(R.id.logo, false)
                            .setVisible(R.id.status, false);
                    helper.setText(R.id.shopName, "创建店铺");
                    ImageView btn = helper.getView(R.id.btn);
                    btn.setImageResource(R.drawable.to_create_btn);
                    helper.getView(R.id.background).setBackgroundResource(R.drawable.create_shop_img);
                } else {
                    ImageView status = helper.getView(R.id.status);
                    // Only CHECK_FAIL and CHECKING get a label. Any other status, including null,
                    // hides the status image, so a recycled holder never keeps an old label.
                    if ("CHECK_FAIL".equals(item.getShopStatus())) {
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.no_pass_label);
                    } else if ("CHECKING".equals(item.getShopStatus())) {
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.in_review_label);
                    } else {
                        status.setVisibility(View.GONE);
                    }

                    helper.setText(R.id.shopName, item.getShopName());
                    // Counts from the first real shop so the two styles alternate regardless of
                    // the experience card. With isExperience true, positions 1, 2 and 3 become 0,
                    // 1 and 2, giving style 1, style 2 and style 1.
                    if ((isExperience ? position - 1 : position) % 2 == 0) {//从0开始
                        ImageView btn = helper.getView(R.id.btn);
                        btn.setImageResource(R.drawable.in_shop1_btn);
                        helper.getView(R.id.background).setBackgroundResource(R.drawable.in_shop1_img);
                    } else {
                        ImageView btn = helper.getView(R.id.btn);
                        btn.setImageResource(R.drawable.in_shop2_btn);
                        helper.getView(R.id.background).setBackgroundResource(R.drawable.in_shop2_img);
                    }
                    ImageView logo = helper.getView(R.id.logo);
                    // An empty logo hides the view rather than leaving a previously loaded image
                    // in a recycled holder. Otherwise Glide loads it cropped to a circle.
                    if (ObjectUtils.isNotEmpty(item.getShopLogo())) {
                        logo.setVisibility(View.VISIBLE);
                        Glide.with(SelectShopActivity.this)
                                .load(item.getShopLogo())
                                .bitmapTransform(new CropCircleTransformation(SelectShopActivity.this))
                                .into(logo);
                    } else {
                        logo.setVisibility(View.GONE);
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(shopAdapter);
        // Spacing is computed for two columns to match the span count of the grid above.
        recyclerView.addItemDecoration(new EvenSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dimen_335px)));
    }

    @Override
    protected void initViews() {
        // The right title button logs out after a confirmation dialog.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                new CustomDialog.Builder(SelectShopActivity.this)
                        .setTitle("注意")
                        .setContent("您确定要退出账号吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // Clears the in-memory login and shop, the patch flag and the
                                // stored login data before any screen closes, so the login screen
                                // starts with no session.
                                AppApplication.setLoginBean(null);
                                AppApplication.setShopBean(null);
                                AppApplication.setPatchLoaded(false);
                                AppPreferences.setLoginData("");
                                ToastUtil.show("退出");
                                // Finishes every registered activity, then starts LoginActivity
                                // and finishes this one, so back does not return to the shop list.
                                ActivityRegistry.getInstance()
                                        .finishAll();
                                Intent intent = new Intent(SelectShopActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Load-more is off because one request returns the whole list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns the same request as the initial load but relies on the
                // refresh header instead of a progress dialog.
                showProgress = false;
                initListeners();
            }
        });


        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For placeholder cards this is an empty bean; only the real-shop branch reads it.
                ShopBean shopBean = (ShopBean) adapter.getItem(position);
                // The experience card builds a local shop bean with fixed values instead of using
                // the server list, and it is the only branch that sets the patch flag to true.
                if (position == 0 && isExperience) {
                    //体验店铺
                    ShopListBean.ShopBean shop = new ShopListBean.ShopBean();
                    shop.setShopId(3);
                    shop.setShopName("体验店铺");
                    shop.setSellerType(0);
                    AppApplication.setPatchLoaded(true);
                    AppApplication.setShopBean(shop);
                    AppPreferences.setShopData(JsonUtils.toJson(shop));
                    if (isFromChange) {
                        ActivityRegistry.getInstance()
                                .finishAll();
                    }
                    // The alias is the shop id and seller id joined by an underscore under type
                    // "user_type". It needs a non-null login bean, and the callback ignores the
                    // result.
                    AppApplication.pushAgent.addAlias(shop.getShopId() + "_" + AppApplication.getLoginBean()
                            .getSellerId(), "user_type", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                    Intent intent = new Intent(SelectShopActivity.this, MainFragmentActivity.class);
                    startActivity(intent);
                    finish();
                } else if (position == shopList.size() - 1) {
                    Intent intent = new Intent(SelectShopActivity.this, CreateShopActivity.class);
                    AppApplication.setPatchLoaded(false);
                    startActivity(intent);
                } else {
                    // Real shops branch on status: CHECKING only shows a toast, CHECK_FAIL opens
                    // the failure screen with the application id as a string and the reason, and
                    // ACTIVE selects the shop. Any other status does nothing.
                    if ("CHECKING".equals(shopBean.getShopStatus())) {
                        ToastUtil.show("店铺正在审核中，请耐心等待");
                    } else if ("CHECK_FAIL".equals(shopBean.getShopStatus())) {
                        AppApplication.setPatchLoaded(false);
                        Intent intent = new Intent(SelectShopActivity.this, CreateShopFailActivity.class);
                        intent.putExtra("enterapplyId", shopBean.getEnterapplyId() + "");
                        intent.putExtra("failReason", shopBean.getFailReason());
                        startActivity(intent);
                    } else if ("ACTIVE".equals(shopBean.getShopStatus())) {
                        // Sets the shop in memory and in preferences before opening the main
                        // screen, which runs after this.
                        AppApplication.setShopBean(shopBean);
                        AppApplication.setPatchLoaded(false);
                        AppPreferences.setShopData(JsonUtils.toJson(shopBean));
                        if (isFromChange) {
                            ActivityRegistry.getInstance()
                                    .finishAll();
                        }
                        AppApplication.pushAgent.addAlias(shopBean.getShopId() + "_" + AppApplication.getLoginBean()
                                .getSellerId(), "user_type", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {

                            }
                        });
                        Intent intent = new Intent(SelectShopActivity.this, MainFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Fetches the shop list with a fixed method path and "v2" as the second argument. The
        // subscriber shows a progress dialog only when showProgress is true.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault()
                                .getShopList("index.php/shop/topapi?method=shop.getShopList", "v2"),
                        new ProgressSubscriber(SelectShopActivity.this, showProgress) {
                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                // Ends the refresh animation as failed and leaves shopList
                                // unchanged, so the last displayed cards stay.
                                refreshLayout.finishRefresh(false);
                            }

                            @Override
                            protected void _onNext(Object o) {
                                handleShopList((ShopListBean) o);
                            }

                            protected void handleShopList(ShopListBean list) {
                                // Rebuilds the list from scratch on each success. A null response
                                // or an empty list leaves only the placeholders: the create card
                                // alone, or the experience and create cards when isExperience is
                                // true.
                                refreshLayout.finishRefresh(true);
                                shopList.clear();
                                if (isExperience) {
                                    shopList.add(new ShopBean());
                                }
                                if (list != null) {
                                    if (list.getList() != null && list.getList()
                                            .size() > 0) {
                                        shopList.addAll(list.getList());
                                    }
                                }
                                shopList.add(new ShopBean());
                                // A full refresh is used because the whole list was replaced.
                                shopAdapter.notifyDataSetChanged();
                            }
                        }, getLifeCycleSubject());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list whenever this existing instance receives a new non-null intent.
        if (intent != null) {
            initListeners();
        }
    }
}
