/*
 * Pairs a registration request, sent as a key-value map, with a view callback that receives the
 * resulting LoginResult.
 */
package com.common.xiaoguoguo.contract;

import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.LoginResult;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

public interface RegisterInvitationContract {
    interface View extends BaseView {

        /**
         * Delivers the same LoginResult type that the login contracts deliver on success.
         */
        void registerSuccess(LoginResult result);

        /**
         * 处理Activity/Fragment生命周期
         */
        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        //邀请注册
        public abstract void userRegister(HashMap<String, Object> map);

    }
}
