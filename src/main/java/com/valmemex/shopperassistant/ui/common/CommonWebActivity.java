/*
 * Activity that loads the URL from the "URL" intent extra into the inherited web view and answers
 * web file-chooser requests. onActivityResult handles only request code 1. It answers the array
 * callback when that is set, otherwise the single-URI callback, and falls back to cameraImageUri
 * when no picked data came back. Each callback is cleared after it answers.
 */
package com.valmemex.shopperassistant.ui.common;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.BaseWebActivity;
import com.valmemex.shopperassistant.utils.LogUtils;

/**
 * 常用Web页面加载Activity
 */

public class CommonWebActivity extends BaseWebActivity {

    private ValueCallback<Uri> filePathCallback;

    private ValueCallback<Uri[]> filePathCallbacks;

    private Uri cameraImageUri;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initListeners() {
        String url = getIntent().getStringExtra("URL");
        // An empty or absent URL leaves the web view unloaded.
        if (!TextUtils.isEmpty(url)) {
            wvDetail.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless this is request 1 and at least one chooser callback is waiting.
        if (requestCode != 1 || (filePathCallback == null && filePathCallbacks == null)) {
            return;
        }
        Uri result = null;
        if (data != null && resultCode == RESULT_OK) {
            result = data.getData();
        }
        // The array callback takes priority; when it is set, the single-URI branch below is
        // skipped.
        if (filePathCallbacks != null) {
            handleFileChooserResult(requestCode, resultCode, data);
            return;
        }
        if (filePathCallback != null) {
            LogUtils.logObject("result", result + "");
            // A null result covers both a cancelled pick and an empty intent; the camera URI is
            // passed instead, and it may itself be null.
            if (result == null) {
                filePathCallback.onReceiveValue(cameraImageUri);
                filePathCallback = null;
                LogUtils.logObject("imageUri", cameraImageUri + "");
            } else {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || null == filePathCallbacks) return;
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Multiple selections arrive as clip data; for example, three picked images give
                // an array of three URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string replaces the clip-data array with a single URI, so when
                // both are present only that one URI is delivered.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Any result other than OK leaves results null, so the camera URI is delivered in its
        // place.
        if (results != null) {
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        } else {
            Uri[] cameraUris = {cameraImageUri};
            filePathCallbacks.onReceiveValue(cameraUris);
            filePathCallbacks = null;
        }


    }

}
