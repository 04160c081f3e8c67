/*
 * Wraps a network stream with a read-through cache kept in Hawk under the given key, reading the
 * cache on an io thread and delivering on the main thread; networkOnly returns the network stream
 * alone, still saving each result if saveToCache is set.
 */
package com.valmemex.shopperassistant.model.api.http;

import com.orhanobut.hawk.Hawk;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Desc 用于缓存的处理
 */

public class RetrofitCache {
    public static <T> Observable<T> load(final String cacheKey, Observable<T> network, boolean saveToCache, boolean networkOnly) {
        Observable<T> cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T cacheData = Hawk.get(cacheKey);
                if (cacheData != null) {
                    subscriber.onNext(cacheData);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (saveToCache) {
            network = network.map(new Func1<T, T>() {
                @Override
                public T call(T t) {
                    Hawk.put(cacheKey, t);
                    return t;
                }
            });
        }
        // With a cache hit, takeFirst takes that value and unsubscribes, so concat never
        // subscribes to the network; a miss completes the cache stream and the first non-null
        // network result is used.
        return networkOnly ? network : Observable.concat(cache, network).takeFirst(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        });
    }
}
