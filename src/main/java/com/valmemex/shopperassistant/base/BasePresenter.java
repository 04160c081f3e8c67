package com.valmemex.shopperassistant.base;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters. The view is held weakly and is null once detached, so callbacks that
 * arrive late can check getView() before touching the screen.
 */
public class BasePresenter<V> {

    private WeakReference<V> viewRef;

    public BasePresenter() {
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
