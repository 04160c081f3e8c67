/*
 * Shows the customer-service phone line and makes the number part tappable, which opens the dialer
 * with the number filled in. initData builds a spannable string with a clickable span over the
 * number and sets it on the bound TextView; there is no presenter.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.LinkSpan;

/**
 * 联系客服
 */
public class ContactUsActivity extends AppBaseActivity {

    @BindView(R.id.call)
    TextView call;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle sis) {
        titleView.setText("联系客服");

        String phoneNo = "客服电话：020-12345678";
        // The span starts at index 5, just after the five-character label, and runs to the end, so
        // only the number is clickable. ACTION_DIAL opens the dialer but does not place the call.
        SpannableStringBuilder ssb = new SpannableStringBuilder(phoneNo);
        // 电话号码部分可点击拨号
        ssb.setSpan(new LinkSpan(phoneNo, true) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "020-12345678");
                intent.setData(data);
                startActivity(intent);
            }
        }, 5, phoneNo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        call.setText(ssb);
        // LinkMovementMethod delivers taps to the clickable span, and the transparent highlight
        // hides the colored background shown while the span is pressed.
        call.setMovementMethod(LinkMovementMethod.getInstance());
        call.setHighlightColor(Color.TRANSPARENT);
    }
}
