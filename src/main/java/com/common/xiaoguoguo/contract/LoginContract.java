/*
 * Pairs a view that receives login and logout responses and text messages with an abstract
 * presenter whose login and logout take a request map and dialog options.
 */
package com.common.xiaoguoguo.contract;

import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.network.BaseResponse;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;

public interface LoginContract {
    interface View extends BaseView {

        /**
         * Login replies arrive as a BaseResponse wrapping a list of LoginResult, not as a single
         * result.
         */
        void result(BaseResponse<List<LoginResult>> response);

        void logoutResult(BaseResponse<List<LoginResult>> response);

        void setMsg(String msg);

        /**
         * 处理Activity/Fragment生命周期
         */
        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * showDialog and cancelable are passed on to the request's progress dialog.
         */
        public abstract void login(HashMap<String, Object> map, boolean showDialog, boolean cancelable);

        /**
         * Takes the same arguments as login.
         */
        public abstract void logout(HashMap<String, Object> map, boolean showDialog, boolean cancelable);

    }
}
