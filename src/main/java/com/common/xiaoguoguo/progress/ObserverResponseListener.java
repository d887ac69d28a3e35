/*
 * Callback pair that receives either a result value of type T or an
 * ExceptionHandle.ResponeThrowable describing a failure.
 */
package com.common.xiaoguoguo.progress;

import com.common.xiaoguoguo.utils.ExceptionHandle;

public interface ObserverResponseListener<T> {
    void onNext(T t);

    void onError(ExceptionHandle.ResponeThrowable e);
}
