/*
 * Drives a phone-number login screen whose two buttons first check the number field: the login
 * button also needs a code and sends both to the presenter as a map, while the code button sends
 * only the phone. The phone and code are kept in fields so that toInviteAndRegister, a contract
 * callback, can later forward them to the invitation screen. loginSuccess opens MainActivity as a
 * fresh task. bindLifecycle and bindLifecycleFlowabl give the presenter stream transformers tied
 * to this screen's lifecycle.
 */
package com.common.xiaoguoguo.ui.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.contract.LoginContract2;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.presenter.LoginPresenter2;
import com.common.xiaoguoguo.ui.browser.BrowserActivity;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.utils.TextUtil;
import com.common.xiaoguoguo.utils.ToastUtil;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;

/**
 * 用户登录
 */
public class LoginActivity2 extends BaseActivity<LoginContract2.View, LoginContract2.Presenter>
        implements LoginContract2.View {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_iv)
    TextView nameIv;
    @BindView(R.id.mobile)
    AutoCompleteTextView mobile;//登录账号
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;//输入验证码
    @BindView(R.id.verification_code_layout)
    TextInputLayout verificationCodeLayout;
    @BindView(R.id.verification_code_tv)
    TextView verificationCodeTv;//验证码
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.agreement_company_tv)
    TextView agreementCompanyTv;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    AppDefault appDefault = new AppDefault();
    /**
     * Set by the click handlers and read later by toInviteAndRegister. They hold the values from
     * the last tap rather than the fields' current text, and they are null until a handler has
     * run.
     */
    String phone, verificationCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public LoginContract2.View createView() {
        return this;
    }

    @Override
    public LoginContract2.Presenter createPresenter() {
        return new LoginPresenter2(this);
    }


    @Override
    public void init() {

        // Html.fromHtml turns markup in the string resource into styled text, so the agreement
        // line can show formatting.
        agreementCompanyTv.setText(Html.fromHtml(getString(R.string.agreement_user)));
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        // The empty check runs before the format check so that a blank field gets the prompt
        // message, not the invalid-number one. Each failure marks the field and returns before any
        // request is made.
        phone = mobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mobile.setError(getString(R.string.prompt_mobile));
            return;
        }
        if (!TextUtil.isMobilePhone(phone)) {
            mobile.setError(getString(R.string.error_invalid_mobile));
            return;
        }

        verificationCode = verificationCodeEt.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            verificationCodeEt.setError(getString(R.string.prompt_verification_code));
            return;
        }
        // Clears error marks left by earlier failed attempts, but only once every check has
        // passed.
        mobile.setError(null);
        verificationCodeEt.setError(null);


        // The keys phoneNumber and code are the same ones RegisterInvitationCodeActivity puts in
        // its registration map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);// 用户登录名(手机号)
        map.put("code", verificationCode);//验证码

        getPresenter().login(map, true, true);
    }

    /**
     * Only the phone is checked here; whatever is in the code field is ignored.
     */
    @OnClick(R.id.verification_code_tv)
    public void verificationCode() {
        phone = mobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mobile.setError(getString(R.string.prompt_mobile));
            return;
        }
        if (!TextUtil.isMobilePhone(phone)) {
            mobile.setError(getString(R.string.error_invalid_mobile));
            return;
        }

        getPresenter().verificationCode(phone);


    }

    @OnClick(R.id.agreement_company_tv)
    public void toAgreemen() {
        Intent intent = new Intent();
        // BrowserActivity reads its extras by key; key_a is the page address and key_b the
        // title.
        intent.putExtra("key_a", ApiService.userServiceAgreement);
        intent.putExtra("key_b", "用户协议");
        intent.putExtra("key_c", false);
        intent.putExtra("key_d", false);
        toActivity(BrowserActivity.class, intent);
    }

    @Override
    public void loginSuccess(LoginResult login) {
        Intent intent = new Intent(this, MainActivity.class);
        // The user type reaches MainActivity under key_a, the same extra that the registration
        // screen sends.
        intent.putExtra("key_a", login.userType);
        // CLEAR_TASK works only with NEW_TASK; it drops the screens left below this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void logoutResult(BaseResponse<List<LoginResult>> response) {
        // Shows a fixed text; the response itself is not read.
        ToastUtil.show("logoutResult");
    }

    @Override
    public void setMsg(String msg) {


    }

    @Override
    public TextView getVerificationCodeView() {
        // Lets the presenter reach the code text view through the contract without knowing this
        // layout.
        return verificationCodeTv;
    }

    @Override
    public void toInviteAndRegister() {
        Intent intent = new Intent();
        // Forwards the phone and code from the last tap. The phone may come from a later tap on
        // the code button than the code does.
        intent.putExtra("key_a", phone);
        intent.putExtra("key_b", verificationCode);
        toActivity(RegisterInvitationCodeActivity.class, intent);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The same bindToLifecycle result serves both the Observable and the Flowable form of the
        // contract.
        return bindToLifecycle();
    }

    @Override
    public <T> FlowableTransformer<T, T> bindLifecycleFlowabl() {
        return bindToLifecycle();
    }
}
