/*
 * Shows why a shop application was rejected, using the failReason extra, and offers three ways
 * forward: a help link, editing the application, or choosing a shop. The screen needs an
 * enterapplyId extra and closes itself at once without one. Editing passes that id to
 * CreateShopActivity, which then opens in edit mode.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.common.CommonWebActivity;
import com.valmemex.shopperassistant.ui.common.LinkSpan;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class CreateShopFailActivity extends AppBaseActivity {

    @BindView(R.id.failReason)
    TextView failReasonTV;
    @BindView(R.id.needHelp)
    TextView needHelp;

    private String enterApplyId;
    private String failReason;

    @Override
    protected void initData(Bundle savedInstanceState) {
        enterApplyId = getIntent().getStringExtra("enterapplyId");
        failReason = getIntent().getStringExtra("failReason");
        // finish() only schedules the close, so the method skips the view setup and returns.
        if (ObjectUtils.isEmpty2(enterApplyId)) {
            finish();
        } else {
            failReasonTV.setText(failReason);
            //设置部分文字点击事件
            SpannableStringBuilder ssb = new SpannableStringBuilder("不知道如何修改？需要帮助");
            ClickableSpan clickableSpan = new LinkSpan("不知道如何修改？需要帮助", true) {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(CreateShopFailActivity.this, CommonWebActivity.class);
                    intent.putExtra("URL", "http://shop.example/templates/help/help.html");
                    startActivity(intent);
                }
            };
            // Offset 8 skips the question and its full-width question mark, so only the last four
            // characters, the request for help, are clickable.
            ssb.setSpan(clickableSpan, 8, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            needHelp.setText(ssb);
            //配置这个让链接可以点击
            needHelp.setMovementMethod(LinkMovementMethod.getInstance());
            //去掉背景色，防止点击的时候有背景
            needHelp.setHighlightColor(Color.TRANSPARENT);


        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since this screen makes no requests.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_shop_fail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Status bar tinting and the toolbar are both turned off for this screen.
     */
    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @OnClick(R.id.editBtn)
    public void onClick() {
        // Passing the id makes CreateShopActivity load the saved application and submit an edit;
        // this screen stays on the back stack.
        Intent intent = new Intent(this, CreateShopActivity.class);
        intent.putExtra("enterapplyId", enterApplyId);
        startActivity(intent);
    }

    @OnClick(R.id.selectShop)
    public void selectShop() {
        // finish() drops this screen so Back from shop selection does not return here.
        startActivity(new Intent(this, SelectShopActivity.class));
        finish();
    }
}
