/*
 * Shows the about screen with the app's version name and checks for updates on request. Tapping
 * update sends a checkVersion request through HttpUtil and ProgressSubscriber; a result with a
 * download URL opens UpdateDialogActivity, and anything else shows a toast. The three help rows
 * open CommonWebActivity on pages under BaseUrl.H5_BASE_URL. In debug builds, tapping the
 * environment image lists server choices; picking one resets the default shared preferences,
 * stores the chosen environment as JSON in AppPreferences and ends the process. No presenter is
 * created, so all of this work happens inside the activity.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.UpdateResult;
import com.valmemex.shopperassistant.ui.common.CommonWebActivity;
import com.valmemex.shopperassistant.ui.registerlogin.callback.UpdateResultView;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PreferenceUtil;
import com.valmemex.shopperassistant.utils.ToastUtil;

public class AboutUsActivity extends AppBaseActivity {

    @BindView(R.id.selectEnviroment)
    ImageView selectEnviroment;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.update)
    Button update;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("关于我们");
        // The label is a fixed prefix followed by whatever CommonUtils.getVersionName() returns.
        version.setText("易速派版本号:" + CommonUtils.getVersionName());
    }

    @Override
    protected BasePresenter<UpdateResultView> createPresenter() {
        // Returning null means there is no presenter here; the update check calls HttpUtil
        // directly from the click listener.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        if (AppApplication.debug) {
            // Debug builds: choose a server environment, store it and restart the process
            selectEnviroment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped position `which` reaches NetworkEnvironment, and the label
                    // strings are never stored, so a label's place in this array decides which
                    // environment it selects.
                    final String[] items = {"prod.server.example", "192.168.2.220", "192.168.1.178", "192.168.1.177", "192.168.1.188", "test.server.example"};
                    new AlertDialog.Builder(AboutUsActivity.this)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The reset runs before setServerAddress, so the new address
                                    // is written after the preferences are cleared.
                                    PreferenceUtil.reset(AboutUsActivity.this, PreferenceManager.getDefaultSharedPreferences(AboutUsActivity.this));
                                    AppPreferences.setServerAddress(JsonUtils.toJson(new NetworkEnvironment(which)));
                                    // The process ends right after the write, so nothing else in
                                    // this activity runs after a choice is made.
                                    Process.killProcess(Process.myPid());
                                }
                            })
                            .create()
                            .show();
                }
            });
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route carries the checkVersion method as a query parameter, and the channel
                // id and version code are sent as strings. The subscription is tied to
                // getLifeCycleSubject().
                HttpUtil.getInstance().toSubscribe(Api.getDefault().checkUpdate("index.php/shop/topapi?method=app.checkVersion", AppPreferences.getChannelId() + "", CommonUtils.getVersionCode() + ""), new ProgressSubscriber(AboutUsActivity.this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        // The result is cast straight to UpdateBean, so a response of any other
                        // type throws ClassCastException here.
                        handleUpdate((UpdateResult.UpdateBean) o);
                    }

                    protected void handleUpdate(final UpdateResult.UpdateBean updateBean) {
                        // An update is offered only when the bean is non-null and its download URL
                        // is non-empty. A null bean or an empty URL both lead to the up-to-date
                        // toast.
                        if (updateBean != null && ObjectUtils.isNotEmpty(updateBean.getDownloadUrl())) {
                            // Starting UpdateDialogActivity is posted with runOnUiThread, so it
                            // runs on the main thread whatever thread _onNext is called on.
                            AboutUsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final boolean mandatoryUpdateRequired = updateBean.isMandatoryUpdateRequired();
                                    // The full-screen flag is cleared before the dialog activity
                                    // is launched.
                                    CommonUtils.clearFullScreenFlag(AboutUsActivity.this);
                                    Intent intent = new Intent();
                                    intent.setClass(AboutUsActivity.this, UpdateDialogActivity.class);
                                    // UpdateDialogActivity has to read these exact keys:
                                    // DESCRIPTION, url and IS_MANDATORY_UPDATE_REQUIRED.
                                    intent.putExtra("DESCRIPTION", updateBean.getDesc());
                                    intent.putExtra("url", updateBean.getDownloadUrl());
                                    intent.putExtra("IS_MANDATORY_UPDATE_REQUIRED", mandatoryUpdateRequired);
                                    AboutUsActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtil.show("已是最新版本");
                        }
                    }

                }, getLifeCycleSubject());
            }
        });
    }

    @Override
    protected void initListeners() {

    }


    /**
     * One handler serves all three rows. Each row opens CommonWebActivity with a URL extra made of
     * H5_BASE_URL plus a help-page path. The protocol and privacy rows share service.html and
     * differ only in the fragment after '#'.
     */
    @OnClick({R.id.newFeature, R.id.protocol, R.id.privateProtocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newFeature:
                Intent intent1 = new Intent(this, CommonWebActivity.class);
                intent1.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/help/about.html");
                startActivity(intent1);
                break;
            case R.id.protocol:
                Intent intent2 = new Intent(this, CommonWebActivity.class);
                intent2.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/help/service.html#toc_0");
                startActivity(intent2);
                break;
            case R.id.privateProtocol:
                Intent intent3 = new Intent(this, CommonWebActivity.class);
                intent3.putExtra("URL", BaseUrl.H5_BASE_URL + "templates/help/service.html#privacy");
                startActivity(intent3);
                break;
        }
    }
}
