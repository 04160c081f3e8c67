/*
 * Hosts four tabs of return stock-entry lists for one warehouse, one tab per state filter, in a
 * ViewPager under a tab strip. Nothing is built until lazyLoad, which creates the pager adapter,
 * adds the four ReturnStorageListFragment pages and then links the tab strip to the pager; this
 * fragment has no presenter.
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

public class ReturnStorageFragment extends BaseFragment {

    @BindView(R.id.tab)
    PagerSlidingTabStrip tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Shared with pagerAdapter, which receives this list before lazyLoad fills it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentViewPagerAdapter pagerAdapter;
    private String warehouse;

    /**
     * warehouse is kept in the arguments and a field and handed to each tab when lazyLoad builds them.
     */
    public static ReturnStorageFragment newInstance(String warehouse) {
        ReturnStorageFragment fragment = new ReturnStorageFragment();
        Bundle args = new Bundle();
        args.putString("warehouse", warehouse);
        fragment.setArguments(args);
        fragment.warehouse = warehouse;
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {
        // The field set by newInstance is gone after the fragment is recreated, so the argument is
        // read back here.
        if (warehouse == null && getArguments() != null) {
            warehouse = getArguments().getString("warehouse");
        }
        // The four titles pair in order with the four pages added next: all, UNCOMPLATE, COMPLATE
        // and CANCELED.
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"全部", "待入库", "已入库", "已取消"});
        fragments.add(ReturnStorageListFragment.newInstance("all",warehouse));
        fragments.add(ReturnStorageListFragment.newInstance("UNCOMPLATE",warehouse));
        fragments.add(ReturnStorageListFragment.newInstance("COMPLATE",warehouse));
        fragments.add(ReturnStorageListFragment.newInstance("CANCELED",warehouse));
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one, here 3, keeps all four pages alive, so switching tabs does
        // not rebuild their lists.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        // The strip reads its tabs from the pager, so this has to follow setAdapter.
        tabLayout.setViewPager(viewPager);
        // Opens on the first tab, the unfiltered "all" list.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_return_storage;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, since this fragment only hosts the tabs.
        return null;
    }

}
