package com.valmemex.shopperassistant.ui.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.UnreadBean;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.ui.message.event.ReadCountChangeEvent;
import com.valmemex.shopperassistant.ui.message.event.UnreadCountEvent;
import com.valmemex.shopperassistant.ui.message.fragment.MessageFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends AppBaseActivity {

    @BindView(R.id.logistics)
    RelativeLayout logistics;
    @BindView(R.id.order)
    RelativeLayout order;
    @BindView(R.id.system)
    RelativeLayout system;
    @BindView(R.id.storage)
    RelativeLayout storage;
    @BindView(R.id.bigImage1)
    ImageView bigImage1;
    @BindView(R.id.smallImage1)
    ImageView smallImage1;
    @BindView(R.id.bigImage2)
    ImageView bigImage2;
    @BindView(R.id.smallImage2)
    ImageView smallImage2;
    @BindView(R.id.bigImage3)
    ImageView bigImage3;
    @BindView(R.id.smallImage3)
    ImageView smallImage3;
    @BindView(R.id.bigImage4)
    ImageView bigImage4;
    @BindView(R.id.smallImage4)
    ImageView smallImage4;
    @BindView(R.id.messageUnread1)
    TextView messageUnread1;
    @BindView(R.id.messageUnread2)
    TextView messageUnread2;
    @BindView(R.id.messageUnread3)
    TextView messageUnread3;
    @BindView(R.id.messageUnread4)
    TextView messageUnread4;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private FragmentViewPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        titleView.setText("消息");
        fragments = new ArrayList<>();
        fragments.add(MessageFragment.newInstance("LOGISTICS"));  //物流状态
        fragments.add(MessageFragment.newInstance("ORDER"));      //订单消息
        fragments.add(MessageFragment.newInstance("STORAGE"));    //入库消息
        fragments.add(MessageFragment.newInstance("SYSITEM"));    //系统消息
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        selectTab(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.storage, R.id.logistics, R.id.order, R.id.system})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage:
                selectTab(2);
                break;
            case R.id.logistics:
                selectTab(0);
                break;
            case R.id.order:
                selectTab(1);
                break;
            case R.id.system:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int position) {
        logistics.setSelected(false);
        order.setSelected(false);
        system.setSelected(false);
        storage.setSelected(false);
        switch (position) {
            case 0:
                logistics.setSelected(true);
                break;
            case 1:
                order.setSelected(true);
                break;
            case 2:
                storage.setSelected(true);
                break;
            case 3:
                system.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(position, false);
    }

    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getUnreadBean("index.php/shop/topapi?method=message.index", AppApplication.getShopBean().getShopId() + ""),
                new ProgressSubscriber(this, false) {
                    @Override
                    protected void _onNext(Object o) {
                        updateBadges((UnreadBean) o);
                    }

                    protected void updateBadges(UnreadBean resultBean) {
                        if (null != resultBean) {
                            updateBadge(resultBean.getLOGISTICS(), bigImage1, smallImage1, messageUnread1);
                            updateBadge(resultBean.getORDER(), bigImage2, smallImage2, messageUnread2);
                            updateBadge(resultBean.getSTORAGE(), bigImage3, smallImage3, messageUnread3);
                            updateBadge(resultBean.getSYSITEM(), bigImage4, smallImage4, messageUnread4);
                            int count = resultBean.getLOGISTICS() + resultBean.getORDER() +
                                    resultBean.getSTORAGE() + resultBean.getSYSITEM();
                            UnreadCountEvent event = new UnreadCountEvent(count);
                            EventBus.getDefault().post(event);
                        }
                    }
                }, getLifeCycleSubject());
    }

    private void updateBadge(int number, ImageView bigImage, ImageView smallImage, TextView textView) {

        if (number > 9) {
            textView.setVisibility(View.GONE);
            bigImage.setVisibility(View.GONE);
            smallImage.setVisibility(View.VISIBLE);
        } else if (number > 0) {
            textView.setText(number + "");
            textView.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.VISIBLE);
            smallImage.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            bigImage.setVisibility(View.GONE);
            smallImage.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onCountChangeEvent(ReadCountChangeEvent event) {
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
