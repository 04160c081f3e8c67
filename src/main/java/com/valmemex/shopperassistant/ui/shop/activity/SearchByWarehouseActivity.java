/*
 * Shows stock-in records for one warehouse as two swipeable pages, purchase stock-in and return
 * stock-in. The user switches pages by swiping or with a two-sided title selector. The warehouse
 * id arrives as the "houseId" intent extra and is passed to both page fragments when they are
 * created. The screen hides the shared toolbar and uses its own left bar button to go back.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.shop.fragment.PurchaseStorageFragment;
import com.valmemex.shopperassistant.ui.shop.fragment.ReturnStorageFragment;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

import java.util.ArrayList;

public class SearchByWarehouseActivity extends AppBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TitleSelectLayout tabLayout;

    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_by_warehouse;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the extra is absent; it is passed as-is to both fragments.
        String houseId = getIntent().getStringExtra("houseId");
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"采购入库", "退货入库"});
        // Order matters: index 0 is purchase stock-in and index 1 return stock-in, matching the
        // titles array and the left/right texts below.
        fragments.add(PurchaseStorageFragment.newInstance(houseId));
        fragments.add(ReturnStorageFragment.newInstance(houseId));
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of one keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setLeftText("采购入库");
        tabLayout.setRightText("退货入库");
        // Page 0 on the pager and the left side on the selector are chosen together so both start
        // on the same page.
        tabLayout.selectLeft();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @OnClick({R.id.tv_bar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_left:
                onBackPressed();
                break;
        }
    }
}
