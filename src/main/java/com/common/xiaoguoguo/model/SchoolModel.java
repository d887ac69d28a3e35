/*
 * Wraps nine school-related endpoints so that presenters can request them without touching
 * Retrofit. Each method gets the ApiService from Api, builds that endpoint's Observable from the
 * caller's ids or values, and passes it to the inherited four-argument subscribe together with the
 * listener and transformer. Results reach the caller only through that listener. Some calls depend
 * on values from others: queryFacultyMessage needs a schoolId, the same kind of id that
 * setUserMessageForSchool stores for a user. The faculty, major, education-level and entry-year
 * setters all key on userId.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

public class SchoolModel<T> extends BaseMode {


    /**
     * The reply is typed as BaseResponse<SchoolInfoResult>, the same payload type that
     * toUserMessagePageForMajor returns.
     */
    public void schoolInformationPage(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.schoolInformationPage(userId), listener, transformer);
    }

    public void querySchoolMessage(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        // This is the only call here without a user or school id, and its reply is typed as a
        // SchoolListInfoResult.
        subscribe(context,apiService.querySchoolMessage(), listener, transformer);
    }

    public void setUserMessageForSchool(Context context, String userId, String schoolId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.setUserMessageForSchool(userId, schoolId), listener, transformer);
    }

    /**
     * The faculty list is scoped by schoolId alone, so it does not depend on which user is asking.
     */
    public void queryFacultyMessage(Context context, String schoolId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.queryFacultyMessage(schoolId), listener, transformer);
    }

    public void updateUserMessageForFaculty(Context context, String userId, String facultyId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForFaculty(userId, facultyId), listener, transformer);
    }

    public void toUserMessagePageForMajor(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.toUserMessagePageForMajor(userId), listener, transformer);
    }

    /**
     * The major is sent as free text in the major query parameter rather than as an id, unlike
     * school and faculty, which are sent as ids.
     */
    public void updateUserMessageForMajor(Context context, String userId, String major, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForMajor(userId, major), listener, transformer);
    }

    public void updateUserMessageForEducationLevel(Context context, String userId, String educationLevel, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForEducationLevel(userId, educationLevel), listener, transformer);
    }

    /**
     * The entry year is passed through as a String without any check here. The server receives it
     * unchanged as the intoYear query parameter.
     */
    public void updateUserMessageForintoYear(Context context, String userId, String intoYear, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForintoYear(userId, intoYear), listener, transformer);
    }
}
