/*
 * Runs the launch screen. onCreate records launch state 2 before the base activity starts.
 * initData creates the handler, shows the server description in debug builds, builds jumpRunnable,
 * and asks VersionCheckPresenter to check the version. showUpdate either opens
 * UpdateDialogActivity for a result under code 11, or posts jumpRunnable after 500 ms; returning
 * from the dialog posts it too. navigateNext goes to SelectShopActivity when stored login data
 * yields a bean and an access token, and to LoginActivity otherwise. onDestroy removes any pending
 * jump.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.base.LaunchStateManager;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;
import com.valmemex.shopperassistant.model.bean.common.UpdateResult;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.ui.center.activity.UpdateDialogActivity;
import com.valmemex.shopperassistant.ui.registerlogin.callback.UpdateResultView;
import com.valmemex.shopperassistant.ui.registerlogin.presenter.VersionCheckPresenter;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends AppBaseActivity implements UpdateResultView {

    private Runnable jumpRunnable;
    /**
     * Created in initData; it posts jumpRunnable with a delay and cancels it in onDestroy.
     */
    private WelcomeHandler delayHandler;


    /**
     * handleMessage adds nothing to the default, so this handler is only used for postDelayed and
     * removeCallbacks.
     */
    private class WelcomeHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public WelcomeHandler(Activity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle b) {
        delayHandler = new WelcomeHandler(this);
        if (AppApplication.debug) {
            // The stored server address is JSON for a NetworkEnvironment; its description is
            // toasted so debug builds show which server they use.
            NetworkEnvironment env = JsonUtils.fromJson(AppPreferences.getServerAddress(), NetworkEnvironment.class);
            if (ObjectUtils.isNotEmpty(env)) {
                CommonUtils.showToast(env.getDesc());
            }
        }

        // Built before checkVersion, since showUpdate may post it as soon as the presenter
        // answers.
        jumpRunnable = WelcomeRunnable.create(this);

        ((VersionCheckPresenter) presenter).checkVersion(AppPreferences.getChannelId(), CommonUtils.getVersionCode());
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_transparent;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    protected VersionCheckPresenter newPresenter() {
        return new VersionCheckPresenter(this);
    }

    @Override
    public void showUpdate(final UpdateResult.UpdateBean updateBean) {
        // The dialog needs both a non-null bean and a non-empty download URL; anything else goes
        // straight to the delayed jump.
        if (updateBean != null && ObjectUtils.isNotEmpty(updateBean.getDownloadUrl())) {
            // Posted to the UI thread so the dialog starts on the main thread, whichever thread
            // the presenter calls from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isMandatory = updateBean.isMandatoryUpdateRequired();

                    CommonUtils.clearFullScreenFlag(WelcomeActivity.this);

                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, UpdateDialogActivity.class);
                    intent.putExtra("DESCRIPTION", updateBean.getDesc());
                    intent.putExtra("url", updateBean.getDownloadUrl());
                    intent.putExtra("IS_MANDATORY_UPDATE_REQUIRED", isMandatory);
                    // Code 11 is matched in onActivityResult to continue after the dialog closes.
                    startActivityForResult(intent, 11);
                }
            });
        } else {
            delayHandler.postDelayed(jumpRunnable, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11: returning from the update dialog
        if (requestCode == 11) {
            // Proceeds for any result code, including a closed mandatory-update dialog, after the
            // same 500 ms delay.
            delayHandler.postDelayed(jumpRunnable, 500);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the state is already in place while the base activity
        // initializes.
        LaunchStateManager.getInstance().setState(2);
        super.onCreate(savedInstanceState);
    }

    /**
     * 跳转到下一页面
     */
    final void navigateNext() {
        Class<?> next;
        // This JSON is written by RegisterSecondActivity after registration; when present it is
        // parsed into the app-wide login bean.
        if (ObjectUtils.isNotEmpty(AppPreferences.getLoginData())) {
            AppApplication.setLoginBean(JsonUtils.fromJson(AppPreferences.getLoginData(), LoginBean.class));

            // Both a parsed bean and an access token are needed; data that parses to null, or a
            // bean without a token, falls back to login.
            if (AppApplication.getLoginBean() != null && AppApplication.getAccessToken() != null) {
                next = SelectShopActivity.class;
            } else {
                next = LoginActivity.class;
            }
        } else {
            next = LoginActivity.class;
        }

        startActivity(new Intent(this, next));
        // Finishing removes the launch screen from the back stack, so Back does not return to it.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a jump still waiting in the 500 ms delay, so no next screen starts after this
        // activity is destroyed.
        delayHandler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }
}
