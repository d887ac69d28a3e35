/*
 * Pairs a start-up view that can show an ad, a guide or a loading state with a presenter that
 * answers three synchronous yes-or-no checks.
 */
package com.common.xiaoguoguo.contract;

import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public interface SplashContract {
    interface View extends BaseView {

        void showAD();

        void showGuide();

        void showLoading();

        /**
         * 处理Activity/Fragment生命周期
         */
        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * Unlike the show methods, returns an Observable that the presenter can subscribe to
         * rather than being a void callback.
         */
        Observable<Object> onFinish();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         *  是否有新版本广告功能
         */
        public abstract boolean hasAD();
        /**
         *  是否有新版本引导图功能
         */
        public abstract boolean hasNew();
        /**
         *  是否登录过(是否已经登录账号)
         */
        public abstract boolean hasLogin();
    }
}
