/*
 * Drives the login screen: it requests an SMS code and runs a one-second countdown on the view,
 * and it logs in with either a password or an SMS code. The countdown is a loop between
 * countdownTask, which sends countdownSeconds as the message code, and CountdownHandler, which
 * shows that value and reposts the task until it reaches zero. A successful login stores the
 * returned LoginBean in AppApplication and, as JSON, in AppPreferences before enabling the view's
 * button.
 */
package com.valmemex.shopperassistant.ui.registerlogin.presenter;

import android.os.Handler;
import android.os.Message;

import com.valmemex.shopperassistant.base.ActivityLifeCycleEvent;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.ui.registerlogin.callback.StatusView;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<StatusView> {
    private int countdownSeconds = 60;
    private AppBaseActivity activity;

    public LoginPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void sendRegisterSms(String mobile) {
        // The handler is created lazily on the first request and then reused, so it binds to the
        // Looper of the thread that first calls this method.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(activity);
        }
        // This call passes ActivityLifeCycleEvent.PAUSE along with the activity's lifecycle
        // subject, which login does not.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegisterCode("index.php/shop/topapi?method=account.sendSms", mobile),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (getView() != null) {
                            getView().setProgressVisible(false);
                            // A failed send shows step 0 at once, which the handler treats as the
                            // end of the countdown.
                            countdownHandler.sendEmptyMessage(0);

                        }
                    }

                    @Override
                    protected void _onNext(Object result) {
                        if (getView() != null) {
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().setProgressVisible(true);
                            }
                            // Resetting to 60 before posting makes the first shown step 60; the
                            // handler then shows 59, 58 and so on down to 0 at one-second
                            // intervals.
                            countdownSeconds = 60;
                            countdownHandler.post(countdownTask);
                        }
                    }
                }, ActivityLifeCycleEvent.PAUSE, activity.getLifeCycleSubject());
    }

    public void login(String phone, String psdOrCode, boolean isPsd) {
        String m;
        Map<String, String> mMap = new HashMap<>();
        // isPsd picks both the API method and the parameter names: true sends account and password
        // to user.login, and false sends mobile and vcode to user.login.sms.
        if (isPsd) {
            m = "index.php/shop/topapi?method=user.login";
            mMap.put("account", phone);
            mMap.put("password", psdOrCode);
        } else {
            m = "index.php/shop/topapi?method=user.login.sms";
            mMap.put("mobile", phone);
            mMap.put("vcode", psdOrCode);
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().login(m, mMap), new ProgressSubscriber<LoginBean>(activity, true) {
            @Override
            protected void _onNext(LoginBean result) {
                handleLogin(result);
            }

            protected void handleLogin(LoginBean data) {
                if (data != null) {
                    AppApplication.setLoginBean(data);
                    String dataString = JsonUtils.toJson(data);
                    AppPreferences.setLoginData(dataString);
                    if (ObjectUtils.isNotEmpty(getView())) {
                        getView().setButtonEnabled(true);
                    }
                }
            }
        }, activity.getLifeCycleSubject());
    }

    private class CountdownHandler extends Handler {

        private WeakReference<AppBaseActivity> activityRef;

        public CountdownHandler(AppBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, nothing is reposted, so the loop ends without
            // touching the view.
            if (activityRef.get() != null) {
                if (getView() != null) {
                    getView().showStep(msg.what);
                    // Example: with countdownSeconds at 1, the task sends 1, and this branch
                    // lowers the counter to 0 and reposts. The next message carries 0 and stops
                    // the loop.
                    if (msg.what <= 0) {
                        countdownHandler.removeCallbacks(countdownTask);
                    } else {
                        countdownSeconds--;
                        countdownHandler.postDelayed(countdownTask, 1000);
                    }
                } else {
                    // With no view attached, any pending task is removed and the countdown stops.
                    countdownHandler.removeCallbacks(countdownTask);
                }
            }
            super.handleMessage(msg);
        }
    }

    private CountdownHandler countdownHandler;
    /**
     * The task reads countdownSeconds when it runs, not when it is posted, so the decrement done
     * before reposting sets the next value sent.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(countdownSeconds);
        }
    };

}
