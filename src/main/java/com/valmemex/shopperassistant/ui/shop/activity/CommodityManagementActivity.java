/*
 * Hosts the two commodity list fragments in a ViewPager driven by a TitleSelectLayout, and fetches
 * the platform category list for them on request. The position passed to loadCategories decides
 * which fragment receives the list. After the first non-empty fetch, the list is cached in
 * categories, and later calls hand it over without a network request. The add button starts
 * AddCommodityActivity with request code 21, and onActivityResult reacts to a successful add.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.shop.event.IntEvent;
import com.valmemex.shopperassistant.ui.shop.fragment.ShelvesCommodityManagementListFragment;
import com.valmemex.shopperassistant.ui.shop.fragment.UnderShelvesCommodityManagementListFragment;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Two tabs of commodities, on-shelf (index 0) and off-shelf (index 1), plus entries for adding,
 * searching and the specification names.
 */
public class CommodityManagementActivity extends AppBaseActivity {

    @BindView(R.id.tv_bar_left)
    TextView back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.addCommodity)
    ImageView addCommodity;
    @BindView(R.id.specManagement)
    TextView specManagement;
    @BindView(R.id.tab)
    TitleSelectLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter. Index 0 must hold ShelvesCommodityManagementListFragment and index
     * 1 UnderShelvesCommodityManagementListFragment, because loadCategories casts by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled from the category response. loadCategories skips the request whenever this list holds
     * at least one entry.
     */
    List<CategoryBeanResult.CategoryBean> categories = new ArrayList<>();

    /**
     * position must be 0 or 1, the indices of fragments. Position 0 receives the list through
     * handleCategories, and any other value receives it through onCategoriesLoaded.
     */
    public void loadCategories(final int position) {
        //        刷新
        if (categories != null && categories.size() > 0) {
            if (position == 0) {
                ((ShelvesCommodityManagementListFragment) fragments.get(position)).handleCategories(categories);
            } else {
                ((UnderShelvesCommodityManagementListFragment) fragments.get(position))
                        .onCategoriesLoaded(categories);
            }
            return;
        }
        // The request sends the current shop's id as a string.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCategory("index" +
                ".php/shop/topapi?method=category.platform.get", AppApplication.getShopBean().getShopId() + ""),
                new ProgressSubscriber(this, true) {

                    protected void _onNext(Object result) {
                        CategoryBeanResult categoryBeanResult = (CategoryBeanResult) result;
                        handleCategoryResult(categoryBeanResult);
                    }

                    protected void handleCategoryResult(CategoryBeanResult result) {
                        if (result != null) {
                            // When result is null, categories keeps its earlier null or empty
                            // value. Either way, an empty list shows the toast and no fragment
                            // receives anything.
                            categories = result.getList();
                        }
                        if (categories == null || categories.size() < 1) {
                            ToastUtil.show("暂无商品分类");
                        } else {
                            if (position == 0) {
                                ((ShelvesCommodityManagementListFragment) fragments.get(position))
                                        .handleCategories(result
                                                .getList());
                            } else {
                                ((UnderShelvesCommodityManagementListFragment) fragments.get(position))
                                        .onCategoriesLoaded(result
                                                .getList());
                            }
                        }
                    }
                }, getLifeCycleSubject());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter gets the list before the fragments are added. Both are added before
        // setAdapter, so the pager sees two pages.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"已上架",
                "已下架"});
        fragments.add(ShelvesCommodityManagementListFragment.newInstance());
        fragments.add(UnderShelvesCommodityManagementListFragment
                .newInstance());
        viewPager.setAdapter(pagerAdapter);
        // With two fragments this is 1, so the page not shown is kept rather than destroyed while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        // Page 0 together with selectLeft keeps the pager and the tab layout on the same first tab
        // at start.
        viewPager.setCurrentItem(0);
        tabLayout.setLeftText("已上架");
        tabLayout.setRightText("已下架");
        tabLayout.selectLeft();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; network work goes directly through HttpUtil.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_management;
    }

    @Override
    protected void initViews() {
        addCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommodityManagementActivity.this, AddCommodityActivity.class);
                // Request code 21 is matched in onActivityResult.
                startActivityForResult(intent, 21);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search and specification screens start without expecting a result.
                Intent intent = new Intent(CommodityManagementActivity.this, SearchCommodityActivity.class);
                startActivity(intent);
            }
        });
        specManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommodityManagementActivity.this, ProductSpecificationsManagementActivity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful add, the pager switches to tab 1 and IntEvent(1) is posted via
        // EventBus. super is skipped in that case and called for every other result.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            viewPager.setCurrentItem(1);
            // The posted value is the same index just passed to setCurrentItem.
            EventBus.getDefault().post(new IntEvent(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
