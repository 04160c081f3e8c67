/*
 * Order screen for one channel, made of five status tabs (全部, 待付款, 待发货, 已发货, 已取消). Each tab is a
 * DeliverOrderListFragment built with its state and the channel passed to newInstance. onCreate
 * reads the channel, and lazyLoad builds the adapter, the list pages and the pager wiring after
 * the views exist. DeliverFragment uses this class for both channels, passing "offline" or
 * "online".
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OfflineOrderFragment extends BaseFragment {
    @BindView(R.id.offlineTab)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.offlineViewPager)
    ViewPager viewPager;

    /**
     * Channel, "offline" or "online", forwarded unchanged to every list page; it stays null if no
     * arguments were set.
     */
    private String param;

    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();


    public static OfflineOrderFragment newInstance(String param) {
        OfflineOrderFragment fragment = new OfflineOrderFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param");
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_order;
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
        pagerAdapter = new FragmentViewPagerAdapter(
                getChildFragmentManager(),
                fragments,
                new String[]{"全部", "待付款", "待发货", "已发货", "已取消"});

        // Page order must match the title array: index 0 is "all", followed by the four status
        // codes in title order.
        fragments.add(DeliverOrderListFragment.newInstance("all", param));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_BUYER_PAY", param));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_SELLER_SEND_GOODS", param));
        fragments.add(DeliverOrderListFragment.newInstance("WAIT_BUYER_CONFIRM_GOODS", param));
        fragments.add(DeliverOrderListFragment.newInstance("TRADE_CLOSED_BY_SYSTEM", param));
        viewPager.setAdapter(pagerAdapter);
        // fragments.size() - 1 is 4, so with five pages every page other than the current one
        // stays alive offscreen and can receive order events while hidden.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
