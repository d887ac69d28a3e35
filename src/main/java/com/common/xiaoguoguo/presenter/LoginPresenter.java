/*
 * Sends login and logout requests through LoginModel and hands the answers back to the contract's
 * view. Each request is bound to the view's lifecycle. Each callback checks that the view is still
 * attached before it touches it. Errors are turned into a readable message by ExceptionHandle and
 * shown as a toast.
 */
package com.common.xiaoguoguo.presenter;

import android.content.Context;

import com.common.xiaoguoguo.contract.LoginContract;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.model.LoginModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class LoginPresenter extends LoginContract.Presenter{

    private Context context;
    /**
     * The model is typed for a list of LoginResult, which is why onNext below casts the raw
     * response to a BaseResponse carrying a list.
     */
    private LoginModel<List<LoginResult>> model = new LoginModel<>();

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void login(HashMap<String, Object> params, boolean isShowDialog, boolean isCancelabe) {
        model.login(context, params, isShowDialog, isCancelabe, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if(getView() != null) {
                    BaseResponse<List<LoginResult>> baseResponse = (BaseResponse<List<LoginResult>>)o;
                    // Only code 0 reaches the view; any other code is dropped here without a
                    // message.
                    if(baseResponse.getCode() == 0) {
                        getView().result(baseResponse);
                        getView().setMsg("请求成功~");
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
        model.logout(context, params, isShwoDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // Unlike login, the response goes to the view whatever its code, so any code
                    // check is left to logoutResult.
                    getView().logoutResult((BaseResponse) o);
                    getView().setMsg("请求成功");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    ToastUtil.showLongToast(ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

}
