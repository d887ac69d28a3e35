/*
 * Receives the phone and code that LoginActivity2.toInviteAndRegister puts under key_a and key_b.
 * It adds the typed invitation code and the device IP, and asks the presenter to register with
 * that map. The title's skip text just clicks the submit button, so skipping sends the same
 * request, with whatever the field holds. registerSuccess opens MainActivity as a new task and
 * passes on the user type.
 */
package com.common.xiaoguoguo.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.contract.RegisterInvitationContract;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.presenter.RegisterInvitationPresenter;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.utils.NetWorkUtil;
import com.common.xiaoguoguo.view.Title;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

/**
 * 绑定邀请码/注册/
 * 展示立即绑定邀请码按钮
 */
public class RegisterInvitationCodeActivity extends BaseActivity<RegisterInvitationContract.View,
        RegisterInvitationContract.Presenter> implements
        RegisterInvitationContract.View {
    @BindView(R.id.title)
    Title title;
    @BindView(R.id.inviteCode)
    AutoCompleteTextView inviteCode;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private String invitationCode;
    /**
     * Filled from the intent in init; both are null if the screen starts without those extras, and
     * then null goes into the map.
     */
    String phone, verificationCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }


    @Override
    public RegisterInvitationContract.View createView() {
        return this;
    }

    @Override
    public RegisterInvitationContract.Presenter createPresenter() {
        return new RegisterInvitationPresenter(this);
    }

    @Override
    public void init() {
        title.setTitle("填写邀请码");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(R.string.skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // performClick runs onViewClicked, so skip and submit share one path; an empty
                // field sends an empty invitationCode.
                submitBtn.performClick();
            }
        });
        title.setRightTextColor(Color.RED);

        phone = getIntent().getStringExtra("key_a");
        verificationCode = getIntent().getStringExtra("key_b");
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // No check is made here, so empty text is allowed.
        invitationCode = inviteCode.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);// 用户登录名(手机号)
        map.put("code", verificationCode);//验证码
        map.put("invitationCode", invitationCode);
        // The IP is whatever NetWorkUtil reports for this context.
        map.put("userIp", NetWorkUtil.getIPAddress(this));
        getPresenter().userRegister(map);
    }


    @Override
    public void registerSuccess(LoginResult login) {
        Intent intent = new Intent(this, MainActivity.class);
        // The user type goes under key_a, as on the login screen, so MainActivity gets the same
        // extra from either path.
        intent.putExtra("key_a", login.userType);
        // CLEAR_TASK works only with NEW_TASK; it drops the login screen left below this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
