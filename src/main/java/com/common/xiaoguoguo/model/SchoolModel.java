package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

/**
 * Model for the school, faculty, major, education level and enrollment year screens. Each method
 * only forwards its arguments to the matching ApiService endpoint.
 */
public class SchoolModel<T> extends BaseMode {


    /**
     * Loads the page showing the user's current school information.
     */
    public void schoolInformationPage(Context context, String userId, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.schoolInformationPage(userId), listener, rxSchedulerHelper);
    }

    public void querySchoolMessage(Context context, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.querySchoolMessage(), listener, rxSchedulerHelper);
    }

    /**
     * schoolId should come from querySchoolMessage's results.
     */
    public void setUserMessageForSchool(Context context, String userId, String schoolId, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.setUserMessageForSchool(userId, schoolId), listener, rxSchedulerHelper);
    }

    /**
     * The faculty list depends on schoolId, so it is queried after a school has been chosen.
     */
    public void queryFacultyMessage(Context context, String schoolId, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.queryFacultyMessage(schoolId), listener, rxSchedulerHelper);
    }

    /**
     * facultyId should come from queryFacultyMessage for the user's school.
     */
    public void updateUserMessageForFaculty(Context context, String userId, String facultyId, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForFaculty(userId, facultyId), listener, rxSchedulerHelper);
    }

    public void toUserMessagePageForMajor(Context context, String userId, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.toUserMessagePageForMajor(userId), listener, rxSchedulerHelper);
    }

    public void updateUserMessageForMajor(Context context, String userId, String major, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForMajor(userId, major), listener, rxSchedulerHelper);
    }

    public void updateUserMessageForEducationLevel(Context context, String userId, String educationLevel, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForEducationLevel(userId, educationLevel), listener, rxSchedulerHelper);
    }

    /**
     * intoYear is sent as a string, exactly as the caller passes it.
     */
    public void updateUserMessageForintoYear(Context context, String userId, String intoYear, ObservableTransformer<T, T> rxSchedulerHelper, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.updateUserMessageForintoYear(userId, intoYear), listener, rxSchedulerHelper);
    }
}
