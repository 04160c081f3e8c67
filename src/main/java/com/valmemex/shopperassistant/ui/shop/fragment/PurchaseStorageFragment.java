/*
 * Shows purchase storage orders for one warehouse code as four tabs, each a
 * PurchaseStorageListFragment with its own status filter. All setup happens in lazyLoad: it reads
 * the warehouse code, builds the pager adapter over the fragment list and tab titles, fills the
 * list, and then attaches the ViewPager and tab strip.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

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

/**
 * 入库采购
 */
public class PurchaseStorageFragment extends BaseFragment {
    @BindView(R.id.tab)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentViewPagerAdapter adapter;
    /**
     * Created in the constructor and handed to the adapter in lazyLoad before it is filled.
     */
    private ArrayList<Fragment> fragments;

    private static final String ARG_HOUSE_CODE = "houseCode";

    /**
     * Read from the arguments bundle set by newInstance.
     */
    private String houseCode;

    /**
     * Only creates the empty fragment list; the pages are added later, in lazyLoad.
     */
    public PurchaseStorageFragment() {
        fragments = new ArrayList<>();
    }

    /**
     * The warehouse code is stored in the arguments under ARG_HOUSE_CODE and read back in
     * lazyLoad.
     */
    public static PurchaseStorageFragment newInstance(String houseCode) {

        PurchaseStorageFragment fragment = new PurchaseStorageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HOUSE_CODE, houseCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_storage;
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

        Bundle args = getArguments();
        if (args != null) {
            houseCode = args.getString(ARG_HOUSE_CODE);
        }

        // Titles pair with fragments by index, so the order must match the adds below: "全部" with
        // "all", "待入库" with "UNCOMPLATE", "已入库" with "COMPLATE", "已取消" with "CANCELED".
        adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"全部", "待入库", "已入库", "已取消"});

        // The warehouse code is null here if the fragment was created without arguments.
        fragments.add(PurchaseStorageListFragment.newInstance("all", houseCode));
        fragments.add(PurchaseStorageListFragment.newInstance("UNCOMPLATE", houseCode));
        fragments.add(PurchaseStorageListFragment.newInstance("COMPLATE", houseCode));
        fragments.add(PurchaseStorageListFragment.newInstance("CANCELED", houseCode));

        viewPager.setAdapter(adapter);
        // With four pages the limit is 3, which keeps every tab's fragment alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        // The tab strip is attached only after the pager has its adapter.
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

}
