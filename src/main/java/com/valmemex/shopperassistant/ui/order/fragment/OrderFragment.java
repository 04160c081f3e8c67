/*
 * Hosts order entry as a two-page ViewPager, with a GoodsEntryFragment on the left and a
 * NoGoodsEntryFragment on the right, switched by a two-sided tab bar. initData only sizes the
 * status bar spacer. lazyLoad builds the pages: it fills the fragment list, attaches the adapter,
 * links the tab bar to the pager and selects the left page.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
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
        // Only on KitKat or later, and only for the two listed manufacturers, does the spacer get
        // a fixed 25 dp height; on every other device it keeps the size set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (Build.MANUFACTURER.equals("Meizu") || Build.MANUFACTURER.equals("Xiaomi"))) {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(25.0F)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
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
        String[] titles = {"已有商品录入", "无商品录入"};
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);

        fragments.add(new GoodsEntryFragment());
        fragments.add(new NoGoodsEntryFragment());
        viewPager.setAdapter(pagerAdapter);
        // With just two pages, a limit of one keeps the page not shown in place while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);

        // The pager and the tab bar are both set to the left page so that they start in step.
        viewPager.setCurrentItem(0);
        tabLayout.setLeftText("已有商品录入");
        tabLayout.setRightText("无商品录入");
        tabLayout.selectLeft();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
