/*
 * Loads the signed-in user's profile for the Me screen through MeFragmentModel and passes it to
 * the view.
 */
package com.common.xiaoguoguo.presenter;

import android.content.Context;

import com.common.xiaoguoguo.contract.MeFragmentContract;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.model.MeFragmentModel;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.socks.library.KLog;

public class MeFragmentPresenter extends MeFragmentContract.Presenter {
    Context mContext;
    MeFragmentModel model;

    public MeFragmentPresenter(Context mContext) {
        this.mContext = mContext;
        model = new MeFragmentModel();
    }

    @Override
    public void getPersonalInformation() {
        // The model hands back a UserInfo directly rather than a BaseResponse, so there is no code
        // to check. The view gets it only if it is still attached, and errors are only logged.
        model.queryPersonalInformation(mContext, getView().bindLifecycle(), new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                if(getView() != null) {
                    getView().getPersonalInformation(userInfo);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                KLog.e(e.message);
            }
        });
    }
}
