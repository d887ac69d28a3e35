/*
 * Extends the login contract with a single-result success callback, a Flowable lifecycle
 * transformer, an invite-registration step and a verification code view. It also adds presenter
 * calls for express details, personal details and verification codes.
 */
package com.common.xiaoguoguo.contract;

import android.widget.TextView;

import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.network.BaseResponse;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;

public interface LoginContract2 {
    interface View extends BaseView {

        /**
         * Receives one LoginResult, whereas logoutResult still receives the wrapped list.
         */
        void loginSuccess(LoginResult result);

        void logoutResult(BaseResponse<List<LoginResult>> response);

        void setMsg(String msg);

        /**
         * 处理Activity/Fragment生命周期
         */
        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * 封装的带Activity生命周期的 FlowableTransformer.
         */
        <T> FlowableTransformer<T, T> bindLifecycleFlowabl();

        /*
         * 上传邀请码去注册
         * */
        void toInviteAndRegister();
        /*
        * 获取验证码按钮视图
        * */
        TextView getVerificationCodeView();

    }

    /**
     * The three data calls take only a user id or a phone number and have no dialog flags, unlike
     * login and logout.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void login(HashMap<String, Object> map, boolean showDialog, boolean cancelable);

        public abstract void logout(HashMap<String, Object> map, boolean showDialog, boolean cancelable);

        //获取快递信息（取件码，收件人）
        public abstract void expressInformation(String userId);

        //获取个人资料(姓名电话)
        public abstract void personalInformation(String userId);

        //获取验证码
        public abstract void verificationCode(String phoneNumber);

    }
}
