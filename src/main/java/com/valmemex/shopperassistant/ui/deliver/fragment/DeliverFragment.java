/*
 * Delivery screen with two pages, offline orders and online orders, each an OfflineOrderFragment
 * given "offline" or "online" and switched by a two-sided title control. initData only resizes the
 * status bar spacer, the pager is built in lazyLoad, and the search button opens order search.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.deliver.activity.SearchOrderActivity;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

import java.util.ArrayList;

/**
 * 配送
 */

public class DeliverFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TitleSelectLayout tabLayout;

    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        // On API 19 or newer, and only when Build.MANUFACTURER exactly equals one of the two
        // checked names (case-sensitive), the spacer gets a 25dp height; other devices keep the
        // layout's height.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if(android.os.Build.MANUFACTURER.equals("Meizu") || android.os.Build.MANUFACTURER.equals("Xiaomi")) {
                statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(25.0F)));
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deliver;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {
        // Tab titles and the fragments list share index order: page 0 is offline and page 1 is
        // online.
        pagerAdapter = new FragmentViewPagerAdapter(
                getChildFragmentManager(),
                fragments,
                new String[]{"线下订单", "线上订单"});
        fragments.add(OfflineOrderFragment.newInstance("offline"));
        fragments.add(OfflineOrderFragment.newInstance("online"));

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // The side texts repeat the titles, and selectLeft marks page 0 so the switch agrees with
        // setCurrentItem(0).
        tabLayout.setLeftText("线下订单");
        tabLayout.setRightText("线上订单");
        tabLayout.selectLeft();

    }


    @OnClick(R.id.search)
    public void search() {
        startActivity(new Intent(getActivity(), SearchOrderActivity.class));
    }

}
