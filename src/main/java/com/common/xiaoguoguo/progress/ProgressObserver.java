/*
 * Adapts an RxJava request to the app's ObserverResponseListener. Values pass straight through,
 * while errors are first turned into a ResponeThrowable by ExceptionHandle. Completion or an error
 * closes the dialog, and onSubscribe keeps the Disposable that a cancel uses.
 */
package com.common.xiaoguoguo.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.common.xiaoguoguo.utils.ExceptionHandle;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Forwards a request's results to an ObserverResponseListener, showing a progress dialog while it
 * runs when asked to and the context is an Activity. Cancelling the dialog disposes the request.
 */
public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {

    private final ObserverResponseListener<T> listener;
    private SweetAlertDialog dialog;
    private Disposable disposable;

    public ProgressObserver(Context context, ObserverResponseListener<T> listener, boolean showDialog, boolean cancelable) {
        this.listener = listener;
        // A dialog needs an Activity window, so any other context gets no dialog, and every later
        // dialog call checks for null.
        if (showDialog && context instanceof Activity) {
            dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            dialog.setTitleText("加载中...");
            dialog.setCancelable(cancelable);
            // Touches outside never cancel the dialog; only the back key does, and only when
            // cancelable is set.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    onCancelProgress();
                }
            });
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // The dialog is shown here rather than in the constructor, so it appears only once the
        // request is actually subscribed.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // onNext leaves the dialog up; it closes only on onComplete or onError.
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        listener.onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    @Override
    public void onCancelProgress() {
        // Guards against disposing twice, or before onSubscribe has stored the Disposable. Once
        // disposed, neither onError nor onComplete arrives, and the cancelled dialog has already
        // dismissed itself.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
