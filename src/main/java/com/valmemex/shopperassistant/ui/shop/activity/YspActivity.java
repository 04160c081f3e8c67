/*
 * Hosts a web page in a WebView and bridges it to native code: it loads the URL from the intent
 * extra URL and exposes a JavaScript object named BRIDGE. The page can close the screen, request
 * the logged-in user's token and profile, or start a barcode scan. Scanning first goes through
 * YspCameraPermissions, which calls back into startScan or one of the two denial handlers, and the
 * scanner's result returns through onActivityResult to the page's onScanResult function.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.model.bean.common.H5Bean;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import org.json.JSONObject;

public class YspActivity extends BaseWebActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // In debug builds the page is always fetched fresh instead of from the WebView cache.
        if (AppApplication.debug) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        }

//      右边图标
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ysp_home, 0, 0, 0);
        // The right bar view closes the screen.
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ysp;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all work goes through the WebView and the bridge.
        return null;
    }

    @Override
    protected void initListeners() {
        // Without a URL nothing is loaded and no bridge is exposed.
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            // The bridge is added before loadUrl so it is already there when the page's scripts
            // run.
            wvDetail.addJavascriptInterface(new JsBridge(), "BRIDGE");
            wvDetail.loadUrl(url);
        }
    }

    public class JsBridge {
        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void close() {
            // finish must run on the main thread, so it is posted through the WebView.
            wvDetail.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * 获取安卓token
         */
        @JavascriptInterface
        public void getAndroidToken() {
            // loadUrl must run on the WebView's own thread, so the reply is posted.
            wvDetail.post(new Runnable() {
                @Override
                public void run() {
                    // If no one is logged in the page gets no reply at all.
                    if (AppApplication.getLoginBean() != null) {
                        String token = AppApplication.getLoginBean().getAccessToken();
                        H5Bean bean = new H5Bean();
                        bean.setToken(token);
                        bean.setShopId(AppApplication.getShopBean().getShopId());
                        bean.setUsername(AppApplication.getLoginBean().getName());
                        bean.setAvatar(AppApplication.getLoginBean().getAvatar());
                        String json = JsonUtils.toJson(bean);
                        // Backslashes are doubled first, then single quotes escaped, so the JSON
                        // fits inside the single-quoted JS literal; for example a'b becomes a\'b.
                        // The reverse order would double the backslash just added.
                        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
                        wvDetail.loadUrl("javascript:setAndroidToken('" + escaped + "')");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onScan() {
            // Asks for the camera permission if needed; the scan starts now or after the user
            // grants it.
            YspCameraPermissions.requestCameraPermission(YspActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the request code is not the scanner's, which passes the result on to
        // the superclass.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {

            // 处理扫描结果（在界面上显示）
            if (result.getContents() == null) {
                wvDetail.post(new Runnable() {
                    @Override
                    public void run() {
                        wvDetail.loadUrl("javascript:onScanResult('" + "null" + "')");
                    }
                });
            } else {
                wvDetail.post(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote wraps the text in double quotes and escapes it, so a
                        // code like ab"c arrives as the string ab\"c.
                        wvDetail.loadUrl("javascript:onScanResult(" + JSONObject.quote(result.getContents()) + ")");
                    }
                });
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass runs first; the helper ignores every request code but its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // let the camera permission helper handle the result
        YspCameraPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Opens the ZXing scanner activity; its result comes back through onActivityResult.
     */
    void startScan() {
        new IntentIntegrator(this).initiateScan();
    }

    void showPermissionRationale() {
        // Used when the user can still be asked again.
        ToastUtil.show("该功能需要使用摄像头权限，请授权");
    }

    void showPermissionSettingsDialog() {
        // Used when the system will no longer show the prompt; the right button leads to the app's
        // permission settings.
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要使用摄像头权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(YspActivity.this);
                    }
                })
                .setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
