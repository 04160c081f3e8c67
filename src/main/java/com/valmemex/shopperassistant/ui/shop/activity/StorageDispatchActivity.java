/*
 * Lists stock transfers under four status tabs: all, pending confirmation, in transit and
 * completed. Each tab is a StorageDispatchListFragment. An optional houseCode intent extra is
 * passed to every page, and when it is non-empty the add and search buttons are hidden. Without a
 * house code, the header leads to creating a transfer or searching transfers.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.shop.fragment.StorageDispatchListFragment;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

public class StorageDispatchActivity extends AppBaseActivity {

    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.pagerTab)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentViewPagerAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null when no houseCode extra is given; it is passed as is to each list fragment.
     */
    private String houseCode;


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("调拨");
        houseCode = getIntent().getStringExtra("houseCode");
        // Hides the entry points for creating and searching transfers whenever a house code is
        // supplied.
        if (ObjectUtils.isNotEmpty(houseCode)) {
            add.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
        }
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"全部",
                "待确认",
                "调拨在途",
                "已完成"});
        // The status keys follow the tab titles in order: all, WAIT, ONTHEWAY, FINISH. Reordering
        // one list means reordering the other as well.
        fragments.add(StorageDispatchListFragment.newInstance("all", houseCode));
        fragments.add(StorageDispatchListFragment.newInstance("WAIT", houseCode));
        fragments.add(StorageDispatchListFragment.newInstance("ONTHEWAY", houseCode));
        fragments.add(StorageDispatchListFragment.newInstance("FINISH", houseCode));
        viewPager.setAdapter(adapter);
        // The limit is the page count minus one, 3 for four pages. Every page therefore stays
        // alive once created, and switching tabs never rebuilds a list.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_dispath;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.add, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            // These buttons are hidden when a house code is set, so these starts happen only when
            // none was given.
            case R.id.add:
                startActivity(new Intent(StorageDispatchActivity.this, AddDispatchStorageActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(StorageDispatchActivity.this, SearchStorageDispatchActivity.class));
                break;
            default:
                break;
        }
    }
}
