/*
 * Sends edits of the user's personal profile to the server and keeps the local user record in
 * step. updateUserMessage chooses one of seven ApiService update calls by matching the field name,
 * and getAkToken requests a token typed as OSSTokenResult. Both pass the resulting Observable, the
 * listener and the transformer to the inherited subscribe, always with the extra flags true and
 * false. updateUserDatabase writes a UserInfo through the DAO of the application's default
 * session, so a caller can save the new value locally.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.dao.UserInfoDao;
import com.common.xiaoguoguo.entity.OSSTokenResult;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalDetailModel<T> extends BaseMode {

    /**
     * Matching uses exact, case-sensitive String.equals on updateField. For example, "sex" with
     * "1" calls updateUserMessageForSex(userId, "1"), which posts the query parameters userId and
     * sex=1. A name outside the seven, such as "UserName", matches no branch, so no request is
     * made and the listener is never called. A null updateField throws NullPointerException before
     * any request.
     */
    public void updateUserMessage(Context context, String userId, String updateField, String fieldVale, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        if (updateField.equals("userName")) {
            subscribe(context,apiService.updateUserMessageForName(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("sex")) {
            subscribe(context,apiService.updateUserMessageForSex(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("birthday")) {
            subscribe(context,apiService.updateUserMessageForBirthday(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("location")) {
            subscribe(context,apiService.updateUserMessageForLocation(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("maxim")) {
            subscribe(context,apiService.updateUserMessageForMaxim(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("interest")) {
            subscribe(context,apiService.updateUserMessageForInterest(userId, fieldVale), listener, transformer, true, false);
        } else if (updateField.equals("imageName")) {
            // Only the image name string is sent, as the query parameter imageName; this request
            // carries no file bytes.
            subscribe(context, apiService.updateUserMessageForPicture(userId, fieldVale), listener, transformer, true, false);
        }
    }

    public void getAkToken(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<OSSTokenResult>> listener) {
        ApiService apiService = Api.getApiService();
        // The request takes no arguments, and the listener receives the reply typed as
        // BaseResponse<OSSTokenResult>.
        subscribe(context, apiService.getAkToken(), listener, transformer, true, false);
    }

    public void updateUserDatabase(UserInfo userInfo) {
        // The DAO is looked up on every call from the application singleton's default session, and
        // nothing is cached in this model.
        UserInfoDao userInfoDao = MyApplication.getInstance().getDefaultSession().getUserInfoDao();
        userInfoDao.update(userInfo);
    }

    private List<MultipartBody.Part> upLoad(String id, String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userId", id);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imageName", file.getName(), requestBody);
        return builder.build().parts();
    }
}
