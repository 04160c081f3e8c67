/*
 * Top-up screen that loads denominations from the goods.faceValue endpoint in initListeners and
 * shows them in a three-column grid with their amount and bonus. Only one denomination can be
 * selected at a time, and selecting one copies its amount into the totalFee field. Selection state
 * lives on each TopDenomination in the shared denominations list, which the adapter renders from,
 * and notifyDataSetChanged redraws the grid after every change. initViews uses the adapter created
 * in initData, so initData must run first. The activity registers on EventBus in initData and
 * finishes when a WechatPayEvent arrives.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.TopDenominationResult;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.utils.PointLengthFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 物流钱包充值
 */

public class ExpressWalletTopupActivity extends AppBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.totalFee)
    EditText totalFee;
    private BaseQuickAdapter<TopDenominationResult.TopDenomination, BaseViewHolder> adapter;
    /**
     * The list handed to the adapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps rendering the same list instance.
     */
    private List<TopDenominationResult.TopDenomination> denominations = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        titleView.setText("充值");

        // Caps the amount at 10 characters; the project's PointLengthFilter is applied after the
        // length filter.
        totalFee.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10), new PointLengthFilter()});

        adapter = new BaseQuickAdapter<TopDenominationResult.TopDenomination, BaseViewHolder>(R.layout.topup_denomination_item, denominations) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TopDenominationResult.TopDenomination topDenomination) {
                bindItem(baseViewHolder, topDenomination);
            }

            protected void bindItem(BaseViewHolder helper, TopDenominationResult.TopDenomination item) {
                helper.setText(R.id.money, item.getMoney() + "元")
                        .setText(R.id.sale, "送" + item.getSale() + "元");
                // Registers the container as a child-click target so taps reach the
                // OnItemChildClickListener set in initViews.
                helper.addOnClickListener(R.id.container);

                LinearLayout container = (LinearLayout) helper.getView(R.id.container);
                // The highlight is taken from the item rather than the view, so recycled cells
                // show the right state after a refresh.
                container.setSelected(item.isSelected());
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_wallet_topup;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if(view.getId() == R.id.container){
                    int index = 0;

                    // toggle the tapped denomination and deselect all others
                    for(TopDenominationResult.TopDenomination item : denominations){
                        if(index == i){
                            // The new state comes from the view's current flag, set on the item
                            // before the view flips. For example, tapping an unselected cell sets
                            // the item to true and then the view to true; tapping it again clears
                            // both.
                            item.setSelected(!view.isSelected());
                            view.setSelected(!view.isSelected());

                            if(item.isSelected()){
                                // Only a selection writes the amount, so deselecting leaves the
                                // last amount in totalFee.
                                totalFee.setText(item.getMoney() + "");
                            }
                        }else{
                            item.setSelected(false);
                        }

                        index++;
                    }

                    // A full refresh is needed because other cells may have been deselected in the
                    // same pass.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // The subscriber is raw, so _onNext receives an Object and casts it to
        // TopDenominationResult.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getTopDenomination("index.php/shop/topapi?method=goods.faceValue"), new ProgressSubscriber(this, true) {
            @Override
            protected void _onNext(Object o) {
                TopDenominationResult result = (TopDenominationResult) o;
                showDenominations(result);
            }

            protected void showDenominations(TopDenominationResult result){
                // A null or empty list leaves the previously shown denominations in place.
                if(result.getList() != null && result.getList().size() > 0){
                    denominations.clear();
                    denominations.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        }, getLifeCycleSubject());
    }

    @OnClick(R.id.submit)
    public void submit(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPayEvent(CenterEvent.WechatPayEvent event){
        // Any WechatPayEvent closes this screen, whatever its contents.
        finish();
    }
}
