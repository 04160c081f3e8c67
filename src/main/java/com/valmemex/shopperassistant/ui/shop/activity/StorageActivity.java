/*
 * Hosts two swipeable inventory-entry lists, purchase storage and return storage, in a ViewPager
 * tied to a two-title TitleSelectLayout. With the base toolbar turned off, the layout supplies its
 * own header: an add button, a search button and a back button.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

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

public class StorageActivity extends AppBaseActivity {


    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TitleSelectLayout tabLayout;
    private FragmentViewPagerAdapter adapter;
    /**
     * The pages are in the same order as the titles given to the adapter and set on the tab
     * layout: purchase first, return second.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"采购入库",
                "退货入库"});
        // The list is filled after the adapter is built but before setAdapter attaches the adapter
        // to the pager.
        fragments.add(new PurchaseStorageFragment());
        fragments.add(new ReturnStorageFragment());
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the page that is off screen alive, so switching back
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setLeftText("采购入库");
        tabLayout.setRightText("退货入库");
        // Page 0 and the left tab are selected together so the tab highlight matches the list on
        // screen.
        tabLayout.selectLeft();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }


    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * add opens a new storage entry, search opens storage search, and tv_bar_left works as the
     * back button in place of the missing toolbar.
     */
    @OnClick({R.id.add, R.id.search, R.id.tv_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(StorageActivity.this, AddStorageActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(StorageActivity.this, SearchStorageActivity.class));
                break;
            case R.id.tv_bar_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
