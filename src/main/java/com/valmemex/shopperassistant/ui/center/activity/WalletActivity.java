/*
 * Shows the balances of two wallets, opens the detail, withdraw and top-up screens, and reloads
 * the balances on pull-to-refresh or when a WechatPayEvent arrives. initViews makes the
 * RefreshLayout refresh-only, and each refresh calls loadWalletBalance(false); initListeners makes
 * the first load with loading true. The activity registers with the default EventBus in initData
 * and unregisters in onDestroy. A payment event calls autoRefresh, which reaches the same refresh
 * listener and request.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.WalletBalanceBean;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 钱包列表
 */
public class WalletActivity extends AppBaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.goodsAmount)
    TextView goodsAmount;
    @BindView(R.id.expressAmount)
    TextView expressAmount;
    @BindView(R.id.topupExpress)
    TextView topupExpress;

    /**
     * loading is passed on to ProgressSubscriber: the first load passes true, pull-to-refresh
     * passes false.
     */
    private void loadWalletBalance(boolean loading){
        String path = "index.php/shop/topapi?method=goods.walletInfo";
        // Seller and shop ids are turned into strings by concatenation with "", so AppApplication
        // must already hold a login bean and a shop bean. getLifeCycleSubject() ties the request
        // to this activity's lifecycle.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getWalletBalance(path, "" + AppApplication.getLoginBean().getSellerId(), "" + AppApplication.getShopBean().getShopId(), "", AppApplication.getLoginBean().getMobile()), new ProgressSubscriber<WalletBalanceBean>(this, loading) {
            @Override
            protected void _onNext(WalletBalanceBean walletBalanceBean) {
                showBalance(walletBalanceBean);
            }

            // Ends a running pull-to-refresh first, marked successful only when a bean arrived;
            // the goods label then gets getHk() and the express label gets getYsp(), both turned
            // into text by string concatenation.
            protected void showBalance(WalletBalanceBean bean) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh(bean != null);

                goodsAmount.setText("" + bean.getHk());
                expressAmount.setText("" + bean.getYsp());
            }
        }, getLifeCycleSubject());


    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("钱包");
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {
        // Only pull-down refresh is on; the response is a single bean, so load-more stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadWalletBalance(false);
            }
        });
    }

    @Override
    protected void initListeners() {
        loadWalletBalance(true);
    }

    /**
     * One handler serves five ids; goodLayout and expressLayout open WalletDetailActivity with a
     * TYPE extra that picks its title there, and an id without a case falls to default and does
     * nothing.
     */
    @OnClick({R.id.goodLayout, R.id.withdrawGoods, R.id.expressLayout, R.id.topupExpress, R.id.topupFromGood})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.goodLayout:
                intent = new Intent(this, WalletDetailActivity.class);
                intent.putExtra("TYPE", "货款钱包");
                startActivity(intent);
                break;
            case R.id.expressLayout:
                intent = new Intent(this, WalletDetailActivity.class);
                intent.putExtra("TYPE", "物流钱包");
                startActivity(intent);
                break;
            case R.id.topupExpress:
                startActivity(new Intent(this, ExpressWalletTopupActivity.class));
                break;
            case R.id.withdrawGoods:
                startActivity(new Intent(this, WithdrawActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering payment events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With default EventBus threading, this runs, and calls autoRefresh, on the thread that posted
     * the event.
     */
    @Subscribe
    public void onPayEvent(CenterEvent.WechatPayEvent event) {
        refreshLayout.autoRefresh();
    }
}
