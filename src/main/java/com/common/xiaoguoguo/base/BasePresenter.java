package com.common.xiaoguoguo.base;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds the attached view weakly; getView() is null before attach and after detach.
 */
public abstract class BasePresenter<V extends BaseView> {

    /**
     * Held weakly so the presenter does not keep an Activity or Fragment alive; callers must
     * null-check getView().
     */
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
