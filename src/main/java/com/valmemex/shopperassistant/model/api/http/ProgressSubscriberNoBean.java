/*
 * Variant of ProgressSubscriber for requests whose payload is ignored: each onNext calls _onNext
 * with no argument, and subclasses must supply both callbacks. The dialog is always shown, with no
 * isShow or cancel option, and it is closed on completion or error.
 */
package com.valmemex.shopperassistant.model.api.http;

import android.content.Context;

import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import rx.Subscriber;

/**
 * 含有Progress默认显示的用法，onNext 不传递数据
 */
public abstract class ProgressSubscriberNoBean extends Subscriber implements ProgressCancelListener {
    private Context context;

    public ProgressSubscriberNoBean(Context context) {
        this.context = context;
    }

    /**
     * 显示取消网络请求的对话框
     */
    public void showProgressDialog() {
        ProgressHudUtils.showProgress(context);
    }

    /**
     * 隐藏取消网络请求的对话框
     */
    private void dismissProgressDialog() {
        ProgressHudUtils.dismissProgress();
    }

    protected abstract void _onNext();


    protected abstract void _onError(String message);

    /**
     * 取消事件
     */
    @Override
    public void onCancelProgress() {
        // Cancelling here only unsubscribes and, unlike ProgressSubscriber, reports no error. The
        // isUnsubscribed check avoids a second unsubscribe.
        if (!this.isUnsubscribed()) {
            unsubscribe();
        }
    }

    /**
     * 事件完成时间 取消提示
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对java的异常进行捕捉，以便于更合理的提示用户
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ApiException) {
            _onError(e.getMessage());
        } else {
            _onError("请求失败，请稍后再试...");
        }
        // The dialog is closed after _onError runs, the reverse of ProgressSubscriber's order.
        dismissProgressDialog();
    }

    @Override
    public void onNext(Object value) {
        _onNext();
    }
}
