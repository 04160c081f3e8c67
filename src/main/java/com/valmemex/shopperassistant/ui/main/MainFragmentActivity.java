/*
 * Hosts the main screen, a four-page ViewPager of shop, order, deliver and center fragments.
 * selectTab keeps the four tab views in step with the current page. Tabs change when a tab view is
 * tapped or when a TabChangeEvent arrives on the EventBus, which the activity listens to from
 * initData until onDestroy. A LogoutEvent on the same bus clears the login and shop data and opens
 * LoginActivity.
 */
package com.valmemex.shopperassistant.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.message.UTrack;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.ActivityRegistry;
import com.valmemex.shopperassistant.ui.center.fragment.CenterFragment;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.deliver.fragment.DeliverFragment;
import com.valmemex.shopperassistant.ui.order.fragment.OrderFragment;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.WelcomeActivity;
import com.valmemex.shopperassistant.ui.shop.fragment.ShopFragment;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.utils.AppPreferences;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentActivity extends AppBaseActivity {
    @BindView(R.id.tab1)
    RelativeLayout tab1;
    @BindView(R.id.tab2)
    RelativeLayout tab2;
    @BindView(R.id.tab3)
    RelativeLayout tab3;
    @BindView(R.id.tab4)
    RelativeLayout tab4;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    /**
     * Starting tab for initPager. Nothing in this class changes it from 0, so the shop page opens
     * first.
     */
    private int currentTab = 0;

    private FragmentViewPagerAdapter pagerAdapter;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Because it starts
     * at 0, the first press always shows the prompt.
     */
    private long lastBackPressedTime;

    /**
     * Clears every tab and then highlights one, so exactly one is selected for positions 0 to 3
     * and none for other values. Positions must follow the fragment order in initPager.
     */
    private void selectTab(int position) {
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(false);
        tab4.setSelected(false);
        switch (position) {
            case 0:
                tab1.setSelected(true);
                break;
            case 1:
                tab2.setSelected(true);
                break;
            case 2:
                tab3.setSelected(true);
                break;
            case 3:
                tab4.setSelected(true);
                break;
        }
        // Passing false switches pages without a scroll animation. ViewPager clamps an index past
        // its last page, so position 7 shows page 3 with no tab highlighted.
        viewPager.setCurrentItem(position,false);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new ShopFragment());
        fragments.add(new OrderFragment());
        fragments.add(new DeliverFragment());
        fragments.add(new CenterFragment());
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one, here 3, keeps all four fragments alive, so switching tabs
        // does not rebuild a page or lose its state.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        selectTab(currentTab);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Subscribes onLogout and onTabChangeEvent. The matching unregister is in onDestroy;
        // without it EventBus would keep holding this finished activity.
        EventBus.getDefault().register(this);
        initPager();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-up event checks for a tap outside an input to hide the keyboard. The
        // event is still passed on unchanged, so views receive it as usual.
        if(ev.getAction()==MotionEvent.ACTION_UP){
            CommonUtils.hideKeyboardOnTouchOutside(this,ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // A second press within one second exits
        if (System.currentTimeMillis() - lastBackPressedTime > 1000) {
            lastBackPressedTime = System.currentTimeMillis();
            ToastUtil.show("再按一次退出"+this.getResources().getString(R.string.app_name));
        } else {
            // Example: presses at 5000 ms and 5600 ms. The first press stores 5000 and shows the
            // prompt. The second finds a 600 ms gap, which is not over 1000, so it exits.
            ActivityRegistry.getInstance().finishAll();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        // A repeated LogoutEvent (several expired requests at once) finds the login already cleared.
        if (AppApplication.getLoginBean() == null) {
            return;
        }
        // The alias is shopId_sellerId with alias type user_type, so it is built here while both
        // beans are still set. The callback ignores the result, so logout continues even if
        // removal fails.
        AppApplication.pushAgent.removeAlias(AppApplication.getShopBean().getShopId()+"_"+ AppApplication.getLoginBean().getSellerId(), "user_type",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
        // Both the in-memory beans and the saved login and shop strings are emptied. This also
        // makes any later LogoutEvent return at the null check above.
        AppApplication.setLoginBean(null);
        AppApplication.setShopBean(null);
        AppApplication.setPatchLoaded(false);
        AppPreferences.setLoginData("");
        AppPreferences.setShopData("");
        ActivityRegistry.getInstance().finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a key_home_action of 1 acts: it restarts through WelcomeActivity and finishes this
        // screen. A missing extra gives -1 and is ignored.
        int action = intent.getIntExtra("key_home_action",-1);
        if(action == 1) {
            startActivity(new Intent(MainFragmentActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChangeEvent(TabChangeEvent event) {
        // Lets any code that posts a TabChangeEvent switch tabs. ThreadMode.MAIN delivers it on
        // the UI thread, where views may be touched.
        selectTab(event.tabIndex);
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onTabClick(View view) {
        // Each tab id maps to the index of the fragment it shows in initPager, so reordering the
        // fragments means changing these numbers and selectTab together.
        switch (view.getId()) {
            case R.id.tab1:
                selectTab(0);
                break;
            case R.id.tab2:
                selectTab(1);
                break;
            case R.id.tab3:
                selectTab(2);
                break;
            case R.id.tab4:
                selectTab(3);
                break;
        }
    }
}
