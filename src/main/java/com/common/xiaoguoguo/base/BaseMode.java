package com.common.xiaoguoguo.base;

import android.content.Context;

import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.progress.ProgressObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: runs a request on the io scheduler, delivers it on the main thread bound to
 * the caller's lifecycle, optionally behind a progress dialog. Parameters are raw because models
 * mix differently typed observables, listeners and transformers.
 */
public class BaseMode {

    /** Shows a progress dialog the user can cancel. */
    public void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer) {
        // Both showDialog and cancelable default to true.
        subscribe(context, observable, listener, transformer, true, true);
    }

    /**
     * listener.onNext gets the whole response whatever its code; errors arrive as
     * ExceptionHandle.ResponeThrowable.
     */
    public void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer, boolean showDialog, boolean cancelable) {
        // A null transformer is skipped. Otherwise it is applied before the schedulers are set, so
        // it wraps the raw request.
        if (transformer != null) {
            observable = observable.compose(transformer);
        }
        // The request runs on the io scheduler and the observer's callbacks run on the main
        // thread, so the listener may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(context, listener, showDialog, cancelable));
    }
}
