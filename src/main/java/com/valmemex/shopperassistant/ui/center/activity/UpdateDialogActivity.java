/*
 * Dialog-style activity that offers an app update, with its text, checksum, download URL and
 * mandatory flag taken from Intent extras in initData. When the update is optional, cancel and
 * back close the screen, and confirming starts a background download and finishes. When it is
 * mandatory, the cancel button and divider are hidden, and back shows a toast and finishes every
 * activity in ActivityRegistry. Confirming a mandatory update relabels the confirm button, and
 * that label then blocks further starts. startDownload builds an UpdaterConfig from downloadUrl
 * and passes it to UpdaterManager.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.ActivityRegistry;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.center.UpdaterConfig;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.utils.UpdaterManager;

/**
 * 更新dialog
 */
public class UpdateDialogActivity extends AppBaseActivity {


    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.bt_update_id_cancel)
    Button btUpdateIdCancel;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.bt_update_id_ok)
    Button btUpdateIdOk;

    private boolean isMandatory; // 是否强制升级
    private String checkSum;
    private String downloadUrl; // 下载链接

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is
        // only as tall as its content.
        getWindow().setLayout(-1, -2);
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("DESCRIPTION");
            checkSum = getIntent().getStringExtra("CHECK_SUM");
            downloadUrl = getIntent().getStringExtra("url"); // 下载链接
            isMandatory = getIntent().getBooleanExtra("IS_MANDATORY_UPDATE_REQUIRED", false);
            tvUpdateContent.setText(content);
            // An empty or missing description hides the text view entirely.
            tvUpdateContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            btUpdateIdCancel.setVisibility(isMandatory ? View.GONE : View.VISIBLE);// 强制升级不显示取消按钮
            // The divider is hidden together with the cancel button so no stray line is left next
            // to the confirm button.
            viewLine.setVisibility(isMandatory ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 关闭界面
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_dialog;
    }

    @Override
    protected int getStatusBarColor() {
        // A transparent status bar and no toolbar let the screen look like a dialog over the
        // previous screen.
        return R.color.color_transparent;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @OnClick({R.id.bt_update_id_cancel, R.id.bt_update_id_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update_id_cancel: // 取消
                if (isMandatory) {//需要强制升级的话，不执行这个操作
                    CommonUtils.showToast("你必须更新软件才能继续使用，请点击马上更新");
                } else {
                    finish();
                }
                break;
            case R.id.bt_update_id_ok: // 升级
                // The button label also serves as the in-progress flag: after a mandatory start it
                // reads the in-progress text, so further taps do nothing.
                if (!"更新下载中".equals(btUpdateIdOk.getText().toString().trim())) {
                    startDownload();
                    if (isMandatory) {
                        btUpdateIdOk.setText("更新下载中");
                    } else {
                        ToastUtil.show("已在后台下载更新");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isMandatory) {
            CommonUtils.showToast("你必须更新软件才能继续使用，请点击马上更新");
            // The user cannot dismiss a mandatory update with back; every registered activity is
            // closed instead.
            ActivityRegistry.getInstance().finishAll();
        }else {
            super.onBackPressed();
        }
    }

    private void startDownload() {
        // The file name is everything after the last slash, so "a/b/app.apk" gives "app.apk". With
        // no slash, lastIndexOf returns -1 and the whole URL becomes the name.
        int index = downloadUrl.lastIndexOf("/");
        String filename = downloadUrl.substring(index + 1);
        UpdaterConfig config = new UpdaterConfig.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setDescription("下载更新")
                .setFileUrl(downloadUrl)
                .setFilename(filename)
                .setCanMediaScanner(true)
                .build();
        // Force update is set to true for every download, whether or not the update is mandatory.
        UpdaterManager.getInstance()
                .setForceUpdate(true)
                .checkAndUpdate(config);
    }
}
