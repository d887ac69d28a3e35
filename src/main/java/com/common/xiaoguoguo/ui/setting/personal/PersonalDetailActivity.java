/*
 * Shows the profile held in the UserInfo passed with the intent and lets each field be edited.
 * Nickname, sex, signature and interests are edited in a SweetAlertDialog, birthday in a time
 * picker and location in a city picker. The avatar goes through a permission check, then image
 * selection, cropping, an OSS token request and an upload. Every path ends in
 * model.updateUserMessage with a listener from responseListener, which waits for code 0 and then
 * updates userInfo, saves it locally and posts a refresh event. The shared fields updateField,
 * fieldVale, et and sweetAlertDialog link the dialog opener to its confirm handler, so updateField
 * must be set before updateUserInfo runs.
 */
package com.common.xiaoguoguo.ui.setting.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.OSSTokenResult;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.model.PersonalDetailModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.oss.OSSConfig;
import com.common.xiaoguoguo.oss.OSSUtils;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.FileUtils;
import com.common.xiaoguoguo.utils.TimeUtil;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.utils.glide.GlideUtil;
import com.common.xiaoguoguo.view.Title;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.socks.library.KLog;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonalDetailActivity extends BaseActivity implements SweetAlertDialog.OnSweetClickListener {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.head_portrait_iv)
    ImageView headPortraitIv;
    @BindView(R.id.head_portrait_rl)
    RelativeLayout headPortraitRl;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.birth_year_tv)
    TextView birthYearTv;
    @BindView(R.id.birth_year_rl)
    RelativeLayout birthYearRl;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.location_rl)
    RelativeLayout locationRl;
    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.signature_rl)
    RelativeLayout signatureRl;
    @BindView(R.id.hobby_text)
    TextView hobbyText;
    @BindView(R.id.hobby_rl)
    RelativeLayout hobbyRl;

    AppDefault appDefault;
    UserInfo userInfo;
    PersonalDetailModel model;
    /**
     * Both this dialog and et are rebuilt on every updateUserInfo call. onClick reads et, so it
     * always uses the EditText from the most recent dialog.
     */
    SweetAlertDialog sweetAlertDialog;
    EditText et;
    /**
     * fieldVale and updateField hold the edit being made; each request gets a responseListener
     * with the field and value it sends, so a later edit does not change what its reply applies.
     */
    String fieldVale = "";
    String updateField = "";
    /**
     * Created with the activity and initialised in init. Each location tap reuses it and sets its
     * config and listener again.
     */
    CityPickerView mPicker=new CityPickerView();


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_detail;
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
        title.setTitle("个人信息");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This extra must be present: the lines below dereference userInfo without a check.
        userInfo = (UserInfo) getIntent().getSerializableExtra("key_a");
        if (!TextUtils.isEmpty(userInfo.getPicture())){
            GlideUtil.loadCircleImage(this,userInfo.getPicture(), headPortraitIv, R.mipmap.default_head_portrait_icon);
        }
        nicknameText.setText(userInfo.getUserName());
        sexTv.setText(userInfo.getSex());
        if (!TextUtils.isEmpty(userInfo.getBirthday()))
            birthYearTv.setText(TimeUtil.stringDateToString(userInfo.getBirthday(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        locationText.setText(userInfo.getLocation());
        signatureText.setText(userInfo.getMaxim());
        hobbyText.setText(userInfo.getInterest());

        // Created after the views are filled. Every update request sends appDefault.getUserid() as
        // the user id.
        model = new PersonalDetailModel();
        appDefault = new AppDefault();
        mPicker.init(this);
    }

    @OnClick({R.id.head_portrait_rl, R.id.nickname_rl, R.id.sex_rl, R.id.birth_year_rl, R.id.location_rl, R.id.signature_rl, R.id.hobby_rl})
    public void onViewClicked(View view) {
        // Each branch sets updateField before opening its editor, because updateUserInfo and
        // onClick both branch on it.
        switch (view.getId()) {
            case R.id.head_portrait_rl:
                // Marks the avatar as the field being edited; the upload sends its own field name
                // when it finishes.
                updateField = "imageName";
                // If both permissions are already held, the selector opens at once. Otherwise
                // request code 0 is used, and the outcome arrives in onPermissionsGranted or
                // onPermissionsDenied.
                if (EasyPermissions.hasPermissions(this ,Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    ImageSelectorActivity.start(this,1,2,true,false, false);
                }else{
                    EasyPermissions.requestPermissions(this, "请求权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

                break;
            case R.id.nickname_rl:
                updateField = "userName";
                updateUserInfo();
                break;
            case R.id.sex_rl:
                updateField = "sex";
                updateUserInfo();
                break;
            case R.id.birth_year_rl:
                updateField = "birthday";
                showTimePick();
                break;
            case R.id.location_rl:
                updateField = "location";
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                mPicker.showCityPicker();
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Joins the three names with no separator, for example "广东省" + "深圳市" +
                        // "南山区" gives "广东省深圳市南山区". The label changes immediately, while userInfo
                        // changes only after the server accepts the value.
                        fieldVale =province.getName()+city.getName()+district.getName();
                        locationText.setText(fieldVale);

                        // Passes the literal "location" rather than updateField, so tapping
                        // another row before the reply arrives cannot change which field the reply
                        // updates.
                        model.updateUserMessage(PersonalDetailActivity.this ,appDefault.getUserid(), "location", fieldVale,bindToLifecycle(),responseListener("location", fieldVale));
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.signature_rl:
                updateField = "maxim";
                updateUserInfo();
                break;
            case R.id.hobby_rl:
                updateField = "interest";
                updateUserInfo();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionsList) {
        // Only request code 0 is used on this screen; the picker opens once both permissions are
        // held, as a partial grant also reaches onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this ,Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ImageSelectorActivity.start(this,1,2,true,false, false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionsList) {
        // Shown for any denial, including a partial one, and sends the user to the app's settings
        // screen.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限请求")
                .setRationale("需要访问您设备上的应用权限。打开app设置界面，修改app权限。")
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .build()
                .show();
    }


    /**
     * 表单提交 用户修改信息
     */
    private void updateUserInfo(){

        // Adds a fresh EditText as the default custom view. Each branch below refills it or
        // replaces it.
        String titleName ="";
        et = new EditText(this);
        sweetAlertDialog = new SweetAlertDialog(this)
                .setCustomView(et)
                .setConfirmClickListener(this);

        if (updateField.equals("userName")){
            titleName = "修改昵称";
            et.setText(userInfo.getUserName());
            sweetAlertDialog.setCustomView(et);
        }else if (updateField.equals("sex")){
            titleName = "修改性别";
            View v = View.inflate(this,R.layout.radio_layout,null);

            // "男" checks the male button, and any other non-empty value checks female. An empty
            // value leaves both unchecked.
            if(!TextUtils.isEmpty(userInfo.getSex())) {
                if (userInfo.getSex().equals("男")) {
                    ((RadioGroup) v.findViewById(R.id.radioGroup_gender)).check(R.id.radioButton_male);
                } else {
                    ((RadioGroup) v.findViewById(R.id.radioGroup_gender)).check(R.id.radioButton_female);
                }
            }

            // The radio layout replaces et here, so et stays empty for the sex dialog.
            sweetAlertDialog.setCustomView(v);
        }else if (updateField.equals("maxim")){
            titleName = "设置签名";
            et.setText(userInfo.getMaxim());
            sweetAlertDialog.setCustomView(et);
        }else if (updateField.equals("interest")){
            titleName = "添加喜好";
            et.setText(userInfo.getInterest());
            sweetAlertDialog.setCustomView(et);
        }
        sweetAlertDialog.setTitleText(titleName).show();
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        // Every field first takes et's text. For sex that text is empty, so if neither radio
        // button is checked an empty string is sent.
        fieldVale = et.getText().toString();
        if (updateField.equals("userName")){
            nicknameText.setText(fieldVale);
        }else if (updateField.equals("sex")){

            RadioGroup radioGroup = sweetAlertDialog.findViewById(R.id.radioGroup_gender);
            if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_male) {
                fieldVale = "男";
            }else if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_female){
                fieldVale = "女";
            }
            sexTv.setText(fieldVale);
        }else if (updateField.equals("maxim")){
            signatureText.setText(fieldVale);
        }else if (updateField.equals("interest")){
            hobbyText.setText(fieldVale);
        }

        // Sends whatever updateField and fieldVale hold at this moment. responseListener copies
        // them, so the reply applies exactly this edit.
        model.updateUserMessage(this ,appDefault.getUserid(), updateField, fieldVale,bindToLifecycle(),responseListener(updateField, fieldVale));

        // Dismissed right after the request is sent. The reply arrives later through the listener.
        sweetAlertDialog.dismiss();
    }

    /**
     * 时间选择器
     */
    private void showTimePick(){

        // The preset only parses "yyyy-MM-dd", yet init reads the stored birthday as "yyyy-MM-dd
        // HH:mm:ss", so a stored timestamp is read using only its date pattern.
        String defaultDate = userInfo.getBirthday();

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date without a time, for example 1 May 1990 becomes
                // "1990-05-01". The reply stores this form in userInfo, so the next preset parse
                // sees a plain date.
                fieldVale = TimeUtil.dateToStr(date,"yyyy-MM-dd");
                birthYearTv.setText(fieldVale);
                // Uses the literal "birthday" for the same reason the location update does.
                model.updateUserMessage(PersonalDetailActivity.this ,appDefault.getUserid(), "birthday", fieldVale,bindToLifecycle(),responseListener("birthday", fieldVale));
            }
        }).build();

        // With no stored birthday, the picker opens on its own default date.
        if (!TextUtils.isEmpty(defaultDate)){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.strToDate(defaultDate,"yyyy-MM-dd"));
            pvTime.setDate(calendar);
        }

        pvTime.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // The image selector's result: only the first chosen path is sent on to cropping.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            KLog.i("onActivityResult images:" + images);
            if (images == null || images.size() < 1)
                return;
            ImageCropActivity.startCrop(this, images.get(0));
        }else if (resultCode == RESULT_OK && requestCode == ImageCropActivity.REQUEST_CROP) {

            final String path = data.getStringExtra("outputPath");
            // An empty crop path stops here, before any token request is made.
            if (TextUtils.isEmpty(path)){
                return;
            }
            OSSUploadFile(path);
        }
    }


    private void OSSUploadFile(final String filePath) {

        // The key is fixed before the token request, so the same key is used for the uploaded
        // object and for the URL saved to the profile.
        final String oss_object_key = FileUtils.getRandomFileName(filePath);

        model.getAkToken(mContext ,bindToLifecycle(),new ObserverResponseListener<BaseResponse<OSSTokenResult>>() {
            @Override
            public void onNext(final BaseResponse<OSSTokenResult> response) {
                // On code 0, the temporary credentials go into OSSConfig's static fields before
                // OSSUtils.getOSSClient is called for this upload. Any other code shows the
                // server's message and uploads nothing.
                if (response.getCode() == 0){
                    OSSTokenResult tokenResult = response.getData();
                    OSSConfig.OSS_Access_key_id = tokenResult.AccessKeyId;
                    OSSConfig.OSS_Access_key_secret = tokenResult.AccessKeySecret;
                    OSSConfig.OSS_SecurityToken = tokenResult.SecurityToken;

                    KLog.e("is MainThree:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));

                    OSSUtils.uploadFile(OSSUtils.getOSSClient(mContext), oss_object_key, filePath, new OSSUtils.OSSListener() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // Local, not the shared fields: the upload finishes on another thread,
                            // and an edit begun meanwhile keeps its own field and value.
                            final String updateField = "imageName";
                            // The saved picture URL is OSS_PIC_BASE_RUL followed directly by the
                            // object key.
                            final String fieldVale = OSSConfig.OSS_PIC_BASE_RUL + oss_object_key;

                            KLog.e("is MainThree2:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));

                            // Moves the update request onto the UI thread. The KLog lines record
                            // whether each stage runs on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    KLog.e("is MainThree3:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
                                    model.updateUserMessage(PersonalDetailActivity.this, appDefault.getUserid(), updateField, fieldVale, bindToLifecycle(), responseListener(updateField, fieldVale));
                                }
                            });
                        }

                        @Override
                        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                            // No update is sent on failure, so both userInfo and the shown avatar
                            // keep their old values.
                            ToastUtil.show("上传失败~");
                        }
                    });
                }else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failed token request shows the same toast as a failed upload.
                KLog.e(e.message);
                ToastUtil.show("上传失败~");
            }
        });
    }

    /**
     * Made for each request: the reply applies fieldVale to the field named by updateField as they
     * were when the request was sent.
     */
    ObserverResponseListener responseListener(final String updateField, final String fieldVale) {
        return new ObserverResponseListener() {
            @Override
            public void onNext(Object object) {
                // The listener is raw, so the reply arrives as Object and is cast back to a
                // response to read its code.
                BaseResponse<Object> response = (BaseResponse<Object>) object;
                // A non-zero code changes nothing and shows no message. Only onError reports a
                // failure.
                if (response.getCode() == 0){
                    // When userInfo is null, the success toast below still shows, but nothing is
                    // saved or posted.
                    if (userInfo != null){
                        if (updateField.equals("userName")){
                            userInfo.setUserName(fieldVale);
                        }else if (updateField.equals("sex")){
                            userInfo.setSex(fieldVale);
                        }else if (updateField.equals("birthday")){
                            userInfo.setBirthday(fieldVale);
                        }else if (updateField.equals("location")){
                            userInfo.setLocation(fieldVale);
                        }else if (updateField.equals("maxim")){
                            userInfo.setMaxim(fieldVale);
                        }else if (updateField.equals("interest")){
                            userInfo.setInterest(fieldVale);
                        }else if (updateField.equals("imageName")){
                            userInfo.setPicture(fieldVale);
                            // The avatar is reloaded only here, after the server accepts it. Text
                            // fields were set on screen before their request was sent.
                            GlideUtil.loadCircleImage(mContext, userInfo.getPicture(), headPortraitIv, R.mipmap.default_head_portrait_icon);
                        }
                        // The whole userInfo object is saved after the one field changes, and then
                        // KEY_USER_REFRESH is posted on the default EventBus for subscribers
                        // elsewhere.
                        model.updateUserDatabase(userInfo);

                        BusEventData busEventData = new BusEventData("KEY_USER_REFRESH");
                        EventBus.getDefault().post(busEventData);
                    }
                    ToastUtil.show("修改成功~");
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Shown for network or request errors, along with the error message.
                ToastUtil.show("修改失败:"+e.message);
            }
        };
    }

}
