/*
 * Pairs a view that receives a UserInfo with a presenter that requests it.
 */
package com.common.xiaoguoguo.contract;

import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.UserInfo;

import io.reactivex.ObservableTransformer;

public interface MeFragmentContract {
    interface View extends BaseView {

        void getPersonalInformation(UserInfo userInfo);

        /**
         * 处理Activity/Fragment生命周期
         */
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * The request takes no arguments, so the presenter must identify the user on its own.
     */
    abstract class Presenter extends BasePresenter<View> {
        //获取个人资料(姓名电话)
        public abstract void getPersonalInformation();
    }
}
