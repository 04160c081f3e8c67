/*
 * Builds Rx transformers that tie request streams to an activity lifecycle, each cutting its
 * stream off once the lifecycle subject emits the chosen event. handleResult also unwraps the
 * server's HttpResult envelope, turning success into its data and any other code into an
 * ApiException, and moves the request onto io threads with results on the main thread.
 */
package com.valmemex.shopperassistant.model.api.http;

import com.valmemex.shopperassistant.base.ActivityLifeCycleEvent;
import com.valmemex.shopperassistant.ui.main.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RxHelper {

    private static final String TAG = RxHelper.class.getSimpleName();

    /**
     * Wraps one value as a stream that emits it and completes; an exception thrown while
     * delivering it is passed to onError instead of escaping.
     */
    private static <T> Observable<T> createData(final T t) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 处理http请求结果
     *
     * @param event 生命周期事件
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult(final ActivityLifeCycleEvent event,
                                                         final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {

        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> httpResultObservable) {
                // Emits only when the lifecycle subject reports the event passed in; takeUntil
                // below ends the request on that emission, so no result or error reaches the
                // subscriber after that event.
                final Observable lifecycleObservable =
                        lifecycleSubject.filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                            @Override
                            public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                                return activityLifeCycleEvent.equals(event);
                            }
                        });


                Observable<T> result = null;
                try {
                    // In RxJava 1 the subscribeOn nearest the source decides where subscription
                    // runs, so the request and its unsubscription happen on io threads while
                    // results and errors are observed on the main thread.
                    result = httpResultObservable
                            .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                                @Override
                                public Observable<T> call(HttpResult<T> tHttpResult) {
                                    Observable<T> observable;
                                    // Error code 0 means success and yields the data; 2000102
                                    // posts a LogoutEvent on the default EventBus and fails with a
                                    // fixed message; every other code fails with the server's
                                    // message from getMsg.
                                    if (tHttpResult.getErrorcode() == 0) {
                                        observable = createData(tHttpResult.getData());
                                    } else if (tHttpResult.getErrorcode() == 2000102) {
                                        EventBus.getDefault().post(new LogoutEvent());
                                        observable = Observable.error(new ApiException("登录失效，请重新登录"));
                                    } else {
                                        observable = Observable.error(new ApiException(tHttpResult.getMsg()));
                                    }
                                    return observable;
                                }
                            })
                            .takeUntil(lifecycleObservable)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread());
                } catch (Exception e) {
                }
                return result;

            }

        };
    }


    /**
     * //不对返回结果进行处理
     *
     * @param event 生命周期事件
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {

        // Only adds the lifecycle cut-off and leaves items unchanged; unlike handleResult this is
        // an instance method and switches no threads.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> Observable) {
                return Observable.takeUntil(lifecycleSubject
                        .filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                            @Override
                            public Boolean call(ActivityLifeCycleEvent lifecycle) {
                                return lifecycle.equals(event);
                            }
                        }));
            }
        };
    }

}
