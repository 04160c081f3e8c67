/*
 * Shows a shop's two payment QR codes as two pages of a ViewPager, one CollectCodeFragment per
 * payment kind. Pages fade by distance and an indicator follows the selected page. initListeners
 * fetches the shop's code images and hands each to its fragment by index, so the fragments list
 * must already hold the wechat page at 0 and the alipay page at 1. Touches on the surrounding
 * layout are forwarded to the pager. After onCodeUploaded, back returns RESULT_OK.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.CollectCodeImage;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.shop.fragment.CollectCodeFragment;
import com.valmemex.shopperassistant.widgets.CircleIndicator;

import java.util.ArrayList;

public class CollectCodeActivity extends AppBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * Alpha for pages more than one page away, and the lowest value the fade in transformPage
     * reaches.
     */
    final float edgeAlpha = 0.5f;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("收款二维码");
        // The adapter gets the same list that the next two lines fill. The pages therefore appear
        // when setAdapter runs below.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"微信", "支付宝"});
        fragments.add(CollectCodeFragment.newInstance("wechat"));
        fragments.add(CollectCodeFragment.newInstance("alipay"));

        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Inside [-1, 1], alpha rises linearly from 0.5 at the edges to 1 at the centre
                // and snaps to 1 above 0.8. Example: position -0.5 gives 0.75, and -0.3 gives
                // 0.85, which becomes 1. The snap happens whenever the absolute position is below
                // 0.6.
                if (position < -1) {
                    view.setAlpha(edgeAlpha);
                } else if (position <= 1) {
                    // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                    if (position < 0) {
                        float factor = edgeAlpha + (1 + position) * (1 - edgeAlpha);
                        view.setAlpha(factor > 0.8f ? 1 : factor);
                    } else {
                        float factor = edgeAlpha + (1 - position) * (1 - edgeAlpha);
                        view.setAlpha(factor > 0.8f ? 1 : factor);
                    }
                } else { // (1,+Infinity]
                    view.setAlpha(edgeAlpha);
                }
            }
        });
        viewPager.setPageMargin(30);
        viewPager.setAdapter(pagerAdapter);
        // With two fragments the limit is 1, so neither page is destroyed and both can receive
        // showQrcode.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0);
        // Forwarding the events lets swipes outside the pager's own bounds still move the pages.
        linearlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_code;
    }

    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                circleIndicator.setSelect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListeners() {
        // Requests the collect images for the current shop's id. The response is cast to
        // CollectCodeImage and passed to bindImages.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCollectImage("index.php/shop/topapi?method=shop.get.collectImg", AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber(this, true) {
            @Override
            protected void _onNext(Object s) {
                bindImages((CollectCodeImage) s);
            }

            // The indexes follow the insertion order in initData: 0 gets the wechat image and 1
            // gets the alipay image.
            protected void bindImages(CollectCodeImage s) {
                ((CollectCodeFragment) fragments.get(0)).showQrcode(s.getWechat());
                ((CollectCodeFragment) fragments.get(1)).showQrcode(s.getAlipay());
            }
        }, getLifeCycleSubject());
    }

    /**
     * Set only by onCodeUploaded. When true, back returns RESULT_OK with an empty intent instead of
     * the default handling.
     */
    private boolean returnOnBack;

    @Override
    public void onBackPressed() {
        if (returnOnBack) {
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only sets the flag. The caller receives the result when the user next presses back.
     */
    public void onCodeUploaded() {
        returnOnBack = true;
    }
}
