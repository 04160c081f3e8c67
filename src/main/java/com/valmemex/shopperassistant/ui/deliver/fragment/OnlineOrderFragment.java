/*
 * Five status tabs of order lists, all fixed to the "online" channel. initData builds the adapter
 * and all five pages in advance, and lazyLoad only attaches them to the pager and the tab strip,
 * so lazyLoad depends on initData having run first.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OnlineOrderFragment extends BaseFragment {
    @BindView(R.id.onlineTabs)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.onlineViewPager)
    ViewPager viewPager;

    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Titles and pages share index order: "all" comes first, then the four status codes.
        pagerAdapter = new FragmentViewPagerAdapter(
                getChildFragmentManager(),
                fragments,
                new String[]{"全部", "待付款", "待发货", "已发货", "已取消"});
        fragments.add(DeliverOrderListFragment.newInstance("all", "online"));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_BUYER_PAY", "online"));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_SELLER_SEND_GOODS", "online"));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_BUYER_CONFIRM_GOODS", "online"));
        fragments.add(DeliverOrderListFragment.newInstance("TRADE_CLOSED_BY_SYSTEM", "online"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }


    /**
     * 首次加载数据
     */
    @Override
    protected void lazyLoad() {
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all five list pages alive while any one of them is shown.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
