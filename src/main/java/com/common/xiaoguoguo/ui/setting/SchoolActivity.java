/*
 * Lets the user view and change the school details kept on the server. init reads the user id and
 * saved school id from AppDefault and loads the page. Each field opens a picker or an input
 * dialog, sends the chosen value through SchoolModel and, on success, reloads the page from the
 * server. Changing the school also stores the new id and name in AppDefault, updates schoolId and
 * posts KEY_USER_REFRESH_SCHOOL. The faculty list is queried for schoolId, so a school must be
 * known before a faculty can be chosen.
 */
package com.common.xiaoguoguo.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.FacultyListInfoResult;
import com.common.xiaoguoguo.entity.SchoolInfoResult;
import com.common.xiaoguoguo.entity.SchoolListInfoResult;
import com.common.xiaoguoguo.model.SchoolModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校信息: school, faculty, major, education level and enrolment year of the user. Every change is
 * sent to the server and the page is then reloaded from it.
 */
public class SchoolActivity extends BaseActivity {

    /**
     * The picker index selects the string that is sent; for example, index 1 sends 本科.
     */
    private static final List<String> EDUCATION_LEVELS = Arrays.asList("专科", "本科", "硕士", "博士");

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.school_value_tv)
    TextView schoolValueTv;
    @BindView(R.id.faculty_value_tv)
    TextView facultyValueTv;
    @BindView(R.id.major_value_tv)
    TextView majorValueTv;
    @BindView(R.id.education_value_tv)
    TextView educationValueTv;
    @BindView(R.id.into_year_value_tv)
    TextView intoYearValueTv;

    SchoolModel model;
    AppDefault appDefault = new AppDefault();
    String userId;
    /**
     * Starts from AppDefault, is replaced by the server's value on load when that value is
     * nonzero, and by the new school after setSchool. chooseFaculty refuses to run while it is
     * empty.
     */
    String schoolId;

    /** Reloads the page after a successful update, toasts the message otherwise. */
    private final ObserverResponseListener<BaseResponse<Object>> updateListener = new ObserverResponseListener<BaseResponse<Object>>() {
        @Override
        public void onNext(BaseResponse<Object> response) {
            // Code 0 is success and triggers a reload; any other code shows the server's message
            // and leaves the page as it was.
            if (response.getCode() == 0) {
                loadSchoolInfo();
            } else {
                ToastUtil.show(response.getMsg());
            }
        }

        @Override
        public void onError(ExceptionHandle.ResponeThrowable e) {
            ToastUtil.show(e.message);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("学校信息");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        // model and userId must be set before loadSchoolInfo, which uses both.
        model = new SchoolModel();
        userId = appDefault.getUserid();
        schoolId = appDefault.getUserSchoolId();
        loadSchoolInfo();
    }

    private void loadSchoolInfo() {
        model.schoolInformationPage(mContext, userId, bindToLifecycle(), new ObserverResponseListener<BaseResponse<SchoolInfoResult>>() {
            @Override
            public void onNext(BaseResponse<SchoolInfoResult> response) {
                if (response.getCode() == 0) {
                    // A code-0 reply must carry data with spkUser; its five fields are shown
                    // exactly as the server sends them.
                    SchoolInfoResult.SpkUser user = response.getData().spkUser;
                    schoolValueTv.setText(user.sname);
                    facultyValueTv.setText(user.fname);
                    majorValueTv.setText(user.major);
                    educationValueTv.setText(user.educationLevel);
                    intoYearValueTv.setText(user.intoYear);
                    // 0 means the user has no school yet.
                    if (user.schoolId != 0) {
                        schoolId = String.valueOf(user.schoolId);
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtil.show(e.message);
            }
        });
    }

    @OnClick({R.id.school_layout, R.id.faculty_layout, R.id.major_layout, R.id.education_layout, R.id.into_year_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.school_layout:
                chooseSchool();
                break;
            case R.id.faculty_layout:
                chooseFaculty();
                break;
            case R.id.major_layout:
                editMajor();
                break;
            case R.id.education_layout:
                // options1 is the index picked in EDUCATION_LEVELS; options2 and options3 are
                // unused with a single-level list.
                showPicker("学历", EDUCATION_LEVELS, (options1, options2, options3, v) ->
                        model.updateUserMessageForEducationLevel(mContext, userId, EDUCATION_LEVELS.get(options1), bindToLifecycle(), updateListener));
                break;
            case R.id.into_year_layout:
                List<String> years = new ArrayList<>();
                // With current year Y the list is Y, Y-1, … Y-9, newest first, so picking index 2
                // sends Y-2.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = 0; i < 10; i++) {
                    years.add(String.valueOf(year - i));
                }
                showPicker("入学年份", years, (options1, options2, options3, v) ->
                        model.updateUserMessageForintoYear(mContext, userId, years.get(options1), bindToLifecycle(), updateListener));
                break;
            default:
                break;
        }
    }

    private void chooseSchool() {
        // Fetches the school list fresh on each tap, then offers it in a picker.
        model.querySchoolMessage(mContext, bindToLifecycle(), new ObserverResponseListener<BaseResponse<SchoolListInfoResult>>() {
            @Override
            public void onNext(BaseResponse<SchoolListInfoResult> response) {
                if (response.getCode() == 0) {
                    List<SchoolListInfoResult.SpkSchool> schools = response.getData().spkSchoolList;
                    // The picked position indexes the same schools list, so the entry sent is the
                    // one shown at that position.
                    showPicker("选择学校", schools, (options1, options2, options3, v) -> setSchool(schools.get(options1)));
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtil.show(e.message);
            }
        });
    }

    private void setSchool(SchoolListInfoResult.SpkSchool school) {
        model.setUserMessageForSchool(mContext, userId, school.sid, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> response) {
                if (response.getCode() == 0) {
                    // Saved locally only after the server accepts the change, so AppDefault never
                    // holds a school the server rejected.
                    appDefault.setUserSchoolId(school.sid);
                    appDefault.setUserSchoolName(school.name);
                    // Updated here so that a faculty chosen next is queried for the new school.
                    schoolId = school.sid;
                    // Notifies subscribers of KEY_USER_REFRESH_SCHOOL before the page reloads
                    // itself.
                    EventBus.getDefault().post(new BusEventData("KEY_USER_REFRESH_SCHOOL"));
                    loadSchoolInfo();
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtil.show(e.message);
            }
        });
    }

    private void chooseFaculty() {
        // Faculties are listed per school, so without a school id there is nothing to query.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtil.show("请先选择学校~");
            return;
        }
        model.queryFacultyMessage(mContext, schoolId, bindToLifecycle(), new ObserverResponseListener<BaseResponse<FacultyListInfoResult>>() {
            @Override
            public void onNext(BaseResponse<FacultyListInfoResult> response) {
                if (response.getCode() == 0) {
                    List<FacultyListInfoResult.SpkFaculty> faculties = response.getData().spkFacultyList;
                    // The faculty's sid, not its name, is sent, and updateListener reloads the
                    // page on success.
                    showPicker("选择院系", faculties, (options1, options2, options3, v) ->
                            model.updateUserMessageForFaculty(mContext, userId, faculties.get(options1).sid, bindToLifecycle(), updateListener));
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtil.show(e.message);
            }
        });
    }

    private void editMajor() {
        EditText et = new EditText(this);
        // Prefilled with the major currently shown, so the user edits it rather than retyping it.
        et.setText(majorValueTv.getText());
        new SweetAlertDialog(this)
                .setTitleText("修改专业")
                .setCustomView(et)
                .setConfirmButton("确定", dialog -> {
                    String major = et.getText().toString().trim();
                    // For blank or whitespace-only input the toast shows and the dialog stays
                    // open, because the return skips dismiss.
                    if (TextUtils.isEmpty(major)) {
                        ToastUtil.show("请输入专业~");
                        return;
                    }
                    model.updateUserMessageForMajor(mContext, userId, major, bindToLifecycle(), updateListener);
                    // Dismissed as soon as the request is sent; the outcome reaches
                    // updateListener.
                    dialog.dismiss();
                })
                .setCancelButton("取消", null)
                .show();
    }

    /**
     * A raw List lets one helper serve plain strings as well as school and faculty entries. The
     * listener receives the chosen index as options1.
     */
    private void showPicker(String titleText, List items, OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, listener).setTitleText(titleText).build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }
}
