/*
 * Shows outbound orders in five tabbed pages. Each page is an OutStorageListFragment built for one
 * status filter, and all pages share the houseCode intent extra. The tab strip follows the pager,
 * and the search button opens a separate search screen.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.shop.fragment.OutStorageListFragment;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OutStorageActivity extends AppBaseActivity {
    @BindView(R.id.pagerTab)
    PagerSlidingTabStrip tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String houseCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("订单出库");
        houseCode = getIntent().getStringExtra("houseCode");
        // The tab titles are matched to the fragments by index, so the fragments below must be
        // added in this same order.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{" 全部", "待处理", "待拣货", "已拣货", "已出库"});
        // The first page passes an empty status, and each later page passes the status code
        // matching its title.
        fragments.add(OutStorageListFragment.newInstance("", houseCode));
        fragments.add(OutStorageListFragment.newInstance("NEW", houseCode)); //待处理
        fragments.add(OutStorageListFragment.newInstance("ACCEPT", houseCode)); //待拣货
        fragments.add(OutStorageListFragment.newInstance("PARTDELIVERED", houseCode)); //已拣货
        fragments.add(OutStorageListFragment.newInstance("DELIVERED", houseCode)); //已出库
        viewPager.setAdapter(pagerAdapter);
        // A limit of size - 1 (4 for five pages) keeps every page alive once created, so switching
        // tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The strip is attached only after the pager has its adapter and pages.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_storage;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.search)
    public void search() {
        // The search screen is opened without extras, so houseCode is not passed on.
        startActivity(new Intent(this, SearchOutStorageActivity.class));
    }
}
