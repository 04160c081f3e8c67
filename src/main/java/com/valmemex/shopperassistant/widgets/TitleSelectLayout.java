/*
 * A two-option title switch that inflates a left and a right text and keeps one marked selected. A
 * click selects its text and, once setViewPager has run, moves the pager to page 0 or 1.
 * setViewPager also adds a listener that brings the selection back in line with the pager's
 * current page. Every constructor calls initView, so both text fields are set before any other
 * method uses them.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

/**
 * 类描述：导航栏中间的切换工具
 */
public class TitleSelectLayout extends LinearLayout {

    private TextView leftText;
    private TextView rightText;
    private ViewPager viewPager;

    public TitleSelectLayout(Context context) {
        super(context);
        initView();
    }

    public TitleSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.layout_title_select, this);
        leftText = (TextView) findViewById(R.id.textLeft);
        rightText = (TextView) findViewById(R.id.textRight);

        // Selection changes before the pager check, so the switch still toggles when no pager is
        // set.
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft();
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRight();
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }


    /**
     * Setting both flags on each call leaves exactly one text selected.
     */
    public void selectLeft() {
        rightText.setSelected(false);
        leftText.setSelected(true);
    }

    public void selectRight() {
        rightText.setSelected(true);
        leftText.setSelected(false);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll state change, reading the pager's current item instead of
                // the callback argument; any page other than 0 selects the right text.
                if (TitleSelectLayout.this.viewPager.getCurrentItem() == 0) {
                    selectLeft();
                } else
                    selectRight();
            }

        });
    }
}
