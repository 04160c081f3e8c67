/*
 * Base subscriber that pairs a request with a progress dialog and turns failures into toast
 * messages. HttpUtil calls showProgressDialog on subscription. onNext and onCompleted close the
 * dialog only when isShow is set, while onError always closes it and picks the message from
 * network state and exception type. Subclasses override _onNext, and may override _onError.
 */
package com.valmemex.shopperassistant.model.api.http;

import android.content.Context;

import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import rx.Subscriber;

/**
 * 含有Progress默认显示的用法
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private Context context;
    private boolean isShow = true;//默认显示progress
    private boolean canCancelable = false;//默认是否可以手动取消

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    public ProgressSubscriber(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
    }

    public ProgressSubscriber(Context context, boolean isShow, boolean canCancelable) {
        this.context = context;
        this.isShow = isShow;
        this.canCancelable = canCancelable;
    }

    /**
     * 显示取消网络请求的对话框
     */
    public void showProgressDialog() {
        // Passes this as the cancel listener, so a cancel from the dialog reaches
        // onCancelProgress.
        if (isShow)
            ProgressHudUtils.showProgress(context, "", canCancelable, this);
    }

    /**
     * 隐藏取消网络请求的对话框
     */
    private void dismissProgressDialog() {
        ProgressHudUtils.dismissProgress();
    }

    protected void _onNext(T value) {

    }

    protected void _onError(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * 取消事件
     */
    @Override
    public void onCancelProgress() {
        // Routes the cancel through onError first, which dismisses the dialog and shows a message,
        // then unsubscribes so no later result is delivered.
        onError(new ApiException("取消"));
        unsubscribe();
    }

    /**
     * 事件完成时间 取消提示
     */
    @Override
    public void onCompleted() {
        if (isShow) {
            dismissProgressDialog();
        }
    }

    /**
     * 对java的异常进行捕捉，以便于更合理的提示用户
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        e.printStackTrace();
        // Network state is checked before exception type. When offline, every error, ApiException
        // included, shows the network-unavailable text; when online, only ApiException messages
        // are shown verbatim.
        if (CommonUtils.isNetworkAvailable()) {
            if (e instanceof ApiException) {
                _onError(e.getMessage());
            } else {
                _onError("请求失败，请稍后再试...");
            }
        } else {
            _onError("网络不可用");
        }
    }

    @Override
    public void onNext(T value) {
        if (isShow) {
            dismissProgressDialog();
        }
        _onNext(value);
    }
}
