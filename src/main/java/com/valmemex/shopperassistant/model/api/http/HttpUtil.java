/*
 * Singleton helper that passes a request Observable through RxHelper.handleResult, subscribes a
 * ProgressSubscriber to it and opens that subscriber's progress dialog at subscription. The
 * three-argument overload supplies ActivityLifeCycleEvent.PAUSE as the event.
 */
package com.valmemex.shopperassistant.model.api.http;

import com.valmemex.shopperassistant.base.ActivityLifeCycleEvent;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * 订阅网络请求并在订阅时显示 progress
 */
public class HttpUtil {


  private HttpUtil() {
  }

  /**
   * The holder class loads only on the first getInstance call, so the instance is created lazily,
   * and JVM class initialization creates it just once across threads.
   */
  private static class SingletonHolder {
    private static final HttpUtil INSTANCE = new HttpUtil();
  }

  public static HttpUtil getInstance() {
    return HttpUtil.SingletonHolder.INSTANCE;
  }

  public void toSubscribe(Observable observable, final ProgressSubscriber subscriber, final ActivityLifeCycleEvent event,
      final PublishSubject<ActivityLifeCycleEvent> lifecycle) {
    observable.compose(RxHelper.handleResult(event, lifecycle))
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            // doOnSubscribe fires when subscribe is called, on the calling thread and before the
            // upstream chain subscribes, so the dialog is up before the request starts.
            subscriber.showProgressDialog();
          }
        })
        .subscribe(subscriber);
  }

  /**
   * @param observable 创建的可观察者
   * @param subscriber 已创建的订阅者
   * @param event      APPcompat 提供的事件动作
   * @param lifecycle  APPcompat 提供的lifecycle
   */
  public void toSubscribe(Observable observable, final ProgressSubscriber subscriber, String noInternet, final ActivityLifeCycleEvent event,
      final PublishSubject<ActivityLifeCycleEvent> lifecycle, boolean show, boolean cancelable) {
    observable.compose(RxHelper.handleResult(event, lifecycle))
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            subscriber.showProgressDialog();
          }
        })
        .subscribe(subscriber);
  }

  public void toSubscribe(Observable observable, final ProgressSubscriber subscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
    toSubscribe(observable, subscriber, ActivityLifeCycleEvent.PAUSE, lifecycle);
  }

}
