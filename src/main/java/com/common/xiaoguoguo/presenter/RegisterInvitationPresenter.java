/*
 * Submits the invite-based registration and, on success, sets the user up the same way login does.
 * The id, type and school id go to AppDefault, the profile is fetched and stored, and the view is
 * told. Registration uses RegisterInvitationModel, while the profile fetch and insert reuse
 * LoginModel2. Request failures show as toasts.
 */
package com.common.xiaoguoguo.presenter;

import android.content.Context;

import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.contract.RegisterInvitationContract;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.entity.UserInfoResult;
import com.common.xiaoguoguo.model.LoginModel2;
import com.common.xiaoguoguo.model.RegisterInvitationModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.EntityUtils;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.HashMap;

public class RegisterInvitationPresenter extends RegisterInvitationContract.Presenter{

    private Context context;
    /**
     * The model is typed for LoginResult to match the cast in onNext; registration answers with
     * the same payload shape as login.
     */
    private RegisterInvitationModel<LoginResult> model = new RegisterInvitationModel<>();
    /**
     * Used only for the profile fetch and database insert that follow a successful registration.
     */
    private LoginModel2<Object> loginModel2 = new LoginModel2<>();

    public RegisterInvitationPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void userRegister(HashMap<String, Object> params) {
        model.userRegister(context, params, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if(getView() != null) {
                    BaseResponse<LoginResult> baseResponse = (BaseResponse<LoginResult>)o;
                    if(baseResponse.getCode() == 0){
                        // After the ids go to AppDefault, a profile fetch starts through
                        // LoginModel2 with a null lifecycle, so it is not tied to the view and can
                        // finish after the screen closes. registerSuccess is called straight after
                        // it starts, without waiting for it.
                        AppDefault appDefault = new AppDefault();
                        appDefault.setUserid(baseResponse.getData().userId);
                        appDefault.setUserType(baseResponse.getData().userType);
                        appDefault.setUserSchoolId(baseResponse.getData().schoolId);

                        //请求个人信息接口,并插入数据库
                        loginModel2.personalInformation(context, baseResponse.getData().userId, null, new ObserverResponseListener<BaseResponse<UserInfoResult>>() {
                            @Override
                            public void onNext(BaseResponse<UserInfoResult> baseResponse) {
                                if(baseResponse.getCode() == 0){
                                    KLog.d("请求个人信息成功, 开始执行插入....");
                                    // copyData turns the server's spkUser object into the local
                                    // UserInfo that the insert takes; the result is stored, never
                                    // shown.
                                    UserInfo userInfo = EntityUtils.copyData(baseResponse.getData().spkUser, UserInfo.class);
                                    loginModel2.insertPersonalInformation(context, userInfo);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                KLog.e("插入个人信息到数据库失败:"+ExceptionHandle.handleException(e).message);
                            }
                        });

                        //回调参数到前台页面
                        getView().registerSuccess(baseResponse.getData());
                    }else if(baseResponse.getCode() == 500){
                        // Any code other than 0 or 500 is ignored without a message.
                        ToastUtil.show(baseResponse.getData().result+"");

                    }
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Unlike onNext, this toast is shown even if the view has gone.
                ToastUtil.show(ExceptionHandle.handleException(e).message);
            }
        });
    }
}
