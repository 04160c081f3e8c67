/*
 * One page of the message centre. It reads its message type from the arguments, shows a heading
 * for that type, and builds a ViewPager with an unread and a read child fragment for the same
 * type, linked to a tab strip. Only newInstance puts the type argument in place.
 */
package com.valmemex.shopperassistant.ui.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.FragmentViewPagerAdapter;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * One page of the message centre: the messages of one type, in an unread and a read tab.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Not private, so a binder in the same package can assign these views.
     */
    TextView messageType;
    ViewPager viewPager;
    PagerSlidingTabStrip tabLayout;

    private String type;

    public static MessageFragment newInstance(String type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the type is null. Null and any unknown type fall through to the
        // system-message heading, and the same value is passed to both children.
        type = getArguments() != null ? getArguments().getString("type") : null;
        if ("LOGISTICS".equals(type)) {
            messageType.setText("物流状态");
        } else if ("ORDER".equals(type)) {
            messageType.setText("订单消息");
        } else if ("STORAGE".equals(type)) {
            messageType.setText("入库消息");
        } else {
            messageType.setText("系统消息");
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(UnreadMessageFragment.newInstance(type));
        fragments.add(ReadMessageFragment.newInstance(type));
        // The pages live inside this fragment, so they use the child fragment manager. Title index
        // 0 labels the unread page and index 1 the read page, matching the list order.
        viewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"未读", "已读"}));
    }

    @Override
    protected void initView() {
        // The tab strip takes its pages from this pager.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Empty, so no loading is deferred here.
     */
    @Override
    protected void lazyLoad() {

    }
}
