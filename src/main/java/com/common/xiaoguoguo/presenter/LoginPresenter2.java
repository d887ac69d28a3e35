/*
 * Drives phone-number sign-in in two steps: the server first says whether the number must register
 * or can log in, and only then is the real login sent. A verification code can be requested, which
 * also starts a 60-second countdown on the view's button. On a successful login, the user id, type
 * and school id go to AppDefault. The profile is then fetched and handed to the model for
 * insertion, and the view gets loginSuccess. Network work goes through LoginModel2, and failures
 * become toasts or log lines through ExceptionHandle.
 */
package com.common.xiaoguoguo.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.contract.LoginContract2;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.entity.UserInfoResult;
import com.common.xiaoguoguo.model.LoginModel2;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.EntityUtils;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.NetWorkUtil;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.socks.library.KLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class LoginPresenter2 extends LoginContract2.Presenter{

    private Context context;
    /**
     * The model is typed as Object because the judgment, login, code and profile calls return
     * different payloads; each callback casts to, or declares, its own BaseResponse type.
     */
    private LoginModel2<Object> model = new LoginModel2<>();

    public LoginPresenter2(Context context) {
        this.context = context;
    }

    @Override
    public void login(HashMap<String, Object> params, boolean isShowDialog, boolean isCancelabe) {
        // Both values are turned into text with +"", so a missing key reaches the server as the
        // text null rather than failing here.
        model.loginRegistrationJudgment(context, params.get("phoneNumber")+"",params.get("code")+"", getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if(getView() != null) {
                    BaseResponse<Object> baseResponse = (BaseResponse<Object>)o;
                    if(baseResponse.getCode() == 0) {
                        // The judgment reply carries a flag in its JSON body: R sends the user to
                        // the invite-and-register screen, L continues to the real login, and any
                        // other flag does nothing.
                        if (baseResponse.getJsonObject().opt("flag").equals("R")) { // 注册
                            getView().toInviteAndRegister();
                        } else if (baseResponse.getJsonObject().opt("flag").equals("L")) { //登陆
                            // The device IP is added to the caller's own params map before login,
                            // so the map is changed by this call.
                            params.put("userIp",NetWorkUtil.getIPAddress(context));
                            // The dialog flag is forced to false for this second request, while
                            // the cancel flag is passed through from the caller.
                            model.login(context,params,false,isCancelabe,getView().bindLifecycle(), new ObserverResponseListener() {
                                @Override
                                public void onNext(Object o) {
                                    BaseResponse<LoginResult> baseResponse = (BaseResponse<LoginResult>) o;
                                    if(baseResponse.getCode() == 0){
                                        AppDefault appDefault = new AppDefault();
                                        appDefault.setUserid(baseResponse.getData().userId);
                                        appDefault.setUserType(baseResponse.getData().userType);
                                        appDefault.setUserSchoolId(baseResponse.getData().schoolId);
                                        // The profile request is started before loginSuccess so it
                                        // is already on its way when the view reacts; loginSuccess
                                        // does not wait for it.
                                        personalInformation(baseResponse.getData().userId); // 查询个人信息,并插入数据库
                                        //回调参数到前台页面
                                        getView().loginSuccess(baseResponse.getData());
                                    }else if(baseResponse.getCode() == 500){
                                        // A 500 reply is read as a LoginResult whose result field
                                        // holds the text shown to the user.
                                        ToastUtil.show(baseResponse.getData().result+"");
                                    }
                                }

                                @Override
                                public void onError(ExceptionHandle.ResponeThrowable e) {
                                    ToastUtil.show(ExceptionHandle.handleException(e).message);
                                }
                            });
                        }
                    }else{
                        // A non-zero judgment code shows the result field of the JSON body as the
                        // toast text.
                        ToastUtil.show(baseResponse.getJsonObject().opt("result")+"");
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null) {
                    ToastUtil.show(ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void logout(HashMap<String, Object> params, boolean isShwoDialog, boolean isCancelable) {

    }

    @Override
    public void verificationCode(String phone) {

        // 按钮读秒处理
        if(getView().getVerificationCodeView() != null){
            // The countdown runs only when the view exposes a button; the code request below is
            // sent either way.
            getView().getVerificationCodeView().setEnabled(false);
            // intervalRange(0,60,0,1,SECONDS) emits 0 through 59, one per second, starting at
            // once, so the label reads 重新获取(60) down to 重新获取(1). After the last value,
            // doOnComplete re-enables the button and restores its text. The ticks are bound to the
            // view's lifecycle through bindLifecycleFlowabl.
            Flowable.intervalRange(0,60,0,1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if(getView() != null){
                                getView().getVerificationCodeView().setBackgroundResource(R.drawable.unable_bg);
                                getView().getVerificationCodeView().setText("重新获取("+(60-aLong)+")");
                            }
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if(getView() != null){
                                getView().getVerificationCodeView().setEnabled(true);
                                getView().getVerificationCodeView().setBackground(null);
                                getView().getVerificationCodeView().setText("获取验证码");
                            }
                        }
                    })
                    .compose(getView().bindLifecycleFlowabl())
                    .subscribe();
        }

        //请求网络
        model.verificationCode(context, phone, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if(getView() != null) {
                    BaseResponse<Object> baseResponse = (BaseResponse<Object>)o;
                    // Success only shows a toast; a non-zero code is silent, even though the
                    // countdown has already started.
                    if(baseResponse.getCode() == 0){
                        ToastUtil.show("验证码已发送, 请注意查收~");
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null){
                    ToastUtil.show(ExceptionHandle.handleException(e).message);
                }
            }
        });

    }

    /**
     * 登录拿到userId 去查询 个人信息,插入数据库
     */
    @Override
    public void personalInformation(String userId) {
        KLog.d("插入个人信息到数据库:"+userId);
        // Nothing is requested once the view is gone.
        if(getView() != null){
            // Not bound to the login screen's lifecycle: that screen finishes right after
            // loginSuccess, which would cut this request off before the profile is stored.
            model.personalInformation(context, userId, null, new ObserverResponseListener<BaseResponse<UserInfoResult>>() {
                @Override
                public void onNext(BaseResponse<UserInfoResult> baseResponse) {
                    if(baseResponse.getCode() == 0){
                        KLog.d("请求个人信息成功, 开始执行插入....");
                        // EntityUtils.copyData converts the server's spkUser object into the local
                        // UserInfo type that insertPersonalInformation takes.
                        UserInfo userInfo = EntityUtils.copyData(baseResponse.getData().spkUser, UserInfo.class);
                        model.insertPersonalInformation(context, userInfo);
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    // A failed fetch is only logged: login itself goes ahead and no profile is
                    // stored.
                    KLog.e("插入个人信息到数据库失败:"+ExceptionHandle.handleException(e).message);
                }
            });
        }

    }

    @Override
    public void expressInformation(String userId) {
        KLog.d("查询快递页面接口:"+userId);
        // Non-zero codes and errors are only logged; nothing here reaches the view.
        model.toExpressPage(context, userId, getView().bindLifecycle(), new ObserverResponseListener<BaseResponse<ExpressInfoResult>>() {
            @Override
            public void onNext(BaseResponse<ExpressInfoResult> baseResponse) {
                if(baseResponse.getCode() == 0){
                    AppDefault appDefault = new AppDefault();
                }else{
                    KLog.e(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                KLog.e(e.message);
            }
        });
    }

}
