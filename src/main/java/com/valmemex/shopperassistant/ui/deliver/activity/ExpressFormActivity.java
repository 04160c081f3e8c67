/*
 * Shows the electronic waybill page in a WebView and links it to the app through a JavaScript
 * bridge named "BRIDGE". initListeners reads the order details from the intent and, if a URL was
 * passed, registers the bridge and loads the page. The page calls getAndroidToken to receive the
 * access token, order number and shop id through its own setAndroidToken function. It calls
 * close(status) to end the screen: status 1 sets RESULT_OK and may post a DeliverEvent, and any
 * other status just finishes. Both bridge methods post their work to the WebView, because Android
 * calls JavaScript interface methods on a background thread.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.model.bean.delivery.DeliveryH5Bean;
import com.valmemex.shopperassistant.ui.deliver.event.DeliverEvent;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子面单
 */

public class ExpressFormActivity extends BaseWebActivity {

    /**
     * External order number from the "tid" extra, sent back to the page as order_no.
     */
    private String tid;
    /**
     * Index of the order in the caller's list, -1 when the extra is missing; close skips the event
     * in that case.
     */
    private int position;
    //线上或者线下配送
    private String onlineOrOffline;
    //订单状态
    private String state;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settings.setCacheMode(2);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the web page and the bridge do all the work here.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_form;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        tid = getIntent().getStringExtra("tid");//外部订单号
        position = getIntent().getIntExtra("position", -1);//订单在列表的索引
        onlineOrOffline = getIntent().getStringExtra("online_or_offline");//线上或者线下配送
        state = getIntent().getStringExtra("state");//订单状态
        String url = getIntent().getStringExtra("URL");
        // With an empty or missing URL nothing is loaded and the bridge is never added, so the
        // WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            // Added before loadUrl so scripts on the first page load can already reach
            // window.BRIDGE.
            wvDetail.addJavascriptInterface(new JsBridge(), "BRIDGE");
            wvDetail.loadUrl(url);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    // javascript从APP端获取token
    public class JsBridge {

        //关闭 1：成功 0：失败
        @JavascriptInterface
        public void close(final int status) {
            // Moves onto the WebView's thread before showing a toast, setting the result or
            // finishing.
            wvDetail.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                        ToastUtil.show("发货成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        // The event carries the list index, the delivery mode and the order state.
                        if (position != -1) {
                            EventBus.getDefault().post(new DeliverEvent(position, onlineOrOffline, state));
                        }
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getAndroidToken() {
            wvDetail.post(new Runnable() {
                @Override
                public void run() {
                    // Without a login bean nothing is sent, and the page never gets its
                    // setAndroidToken callback.
                    if (AppApplication.getLoginBean() != null) {
                        String accessToken = AppApplication.getLoginBean().getAccessToken();
                        DeliveryH5Bean bean = new DeliveryH5Bean();
                        bean.setAccessToken(accessToken);
                        bean.setOrder_no(tid);
                        bean.setShop_id(AppApplication.getShopBean().getShopId());
                        String json = JsonUtils.toJson(bean);
                        // The JSON is placed inside a single-quoted JavaScript string literal and
                        // passed as the only argument to the page's setAndroidToken.
                        wvDetail.loadUrl("javascript:setAndroidToken('" + json + "')");
                    }
                }
            });
        }
    }

}
