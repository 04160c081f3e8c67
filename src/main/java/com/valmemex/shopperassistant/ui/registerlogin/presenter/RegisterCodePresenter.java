/*
 * Verifies SMS codes and sends them for the registration flow, using the same countdown as the
 * login screen. verifyCode enables the view's button on success and disables it on error.
 * sendSmsCode adds get_type=register only when isRegister is true. On success it starts a loop
 * between countdownTask and CountdownHandler that shows each remaining second from 60 down to 0.
 * The loop stops at zero, on a send error, or once the view or the activity is gone.
 */
package com.valmemex.shopperassistant.ui.registerlogin.presenter;

import android.os.Handler;
import android.os.Message;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.ui.registerlogin.callback.StatusCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RegisterCodePresenter extends BasePresenter<StatusCallback> {
    private static final String TAG = RegisterCodePresenter.class.getSimpleName();
    private AppBaseActivity activity;
    private int countdownSeconds = 60;

    public RegisterCodePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void verifyCode(String mobile, String code) {
        // The button state follows the account.validSms result, and it is left unchanged when no
        // view is attached.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().verifyCode("index.php/shop/topapi?method=account.validSms", code, mobile),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object result) {
                        if (getView() != null) {
                            getView().setButtonEnabled(true);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (getView() != null) {
                            getView().setButtonEnabled(false);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    public void sendSmsCode(String mobile, boolean isRegister) {
        // The handler is created lazily and reused, so it binds to the Looper of the thread making
        // the first call.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(activity);
        }
        Map<String, String> mMap = new HashMap<>();
        // Example: with isRegister true, both get_type and mobile are sent; with false, only
        // mobile is sent.
        if (isRegister) {
            mMap.put("get_type", "register");
        }
        mMap.put("mobile", mobile);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRegisterCode("index.php/shop/topapi?method=account.sendSms", mMap),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (getView() != null) {
                            getView().setProgressVisible(false);
                            // Sending 0 straight away ends the countdown display without
                            // scheduling any further tick.
                            countdownHandler.sendEmptyMessage(0);

                        }
                    }

                    @Override
                    protected void _onNext(Object result) {
                        if (getView() != null) {
                            getView().setProgressVisible(true);
                            // Resetting to 60 makes the first step shown 60 even when a previous
                            // countdown had run down.
                            countdownSeconds = 60;
                            countdownHandler.post(countdownTask);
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
            if (activityRef.get() != null) {
                if (getView() != null) {
                    getView().showStep(msg.what);
                    // A step of 0 or less removes the pending task. Any positive step lowers the
                    // counter and reposts the task one second later, so the next message carries
                    // the new value.
                    if (msg.what <= 0) {
                        countdownHandler.removeCallbacks(countdownTask);
                    } else {
                        countdownSeconds--;
                        countdownHandler.postDelayed(countdownTask, 1000);
                    }
                } else {
                    countdownHandler.removeCallbacks(countdownTask);
                }
            }
            super.handleMessage(msg);
        }
    }

    private CountdownHandler countdownHandler;
    /**
     * The task reads countdownSeconds at run time, so it sends the value left by the last
     * decrement.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(countdownSeconds);
        }
    };

}
