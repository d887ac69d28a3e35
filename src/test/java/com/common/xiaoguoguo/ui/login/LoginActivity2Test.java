/*
 * Drives the phone-and-code login screen under Robolectric against a scripted server, covering
 * sending a code and its countdown, input checks that send nothing, login of a known number,
 * server refusals, registering a new number through the invitation screen, and the agreement link.
 * Replies are queued with answer before the click that asks for them, and request reads the
 * recorded requests back in the order they were sent, so each test's answer calls must follow the
 * screen's call order. The helpers all read the activity kept in the login field.
 */
package com.common.xiaoguoguo.ui.login;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.ui.browser.BrowserActivity;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.view.Title;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivity2Test extends AppTest {

    /**
     * Judgment reply whose flag L sends the screen down the login branch; the registration test
     * answers with flag R instead, and that opens the invitation screen.
     */
    private static final String FLAG_L = "{\"code\":0,\"data\":{\"flag\":\"L\"}}";
    /**
     * User reply whose userId, userType and schoolId are later read back from AppDefault; userType
     * also reaches the home screen as extra key_a.
     */
    private static final String USER_1 = "{\"code\":0,\"data\":{\"userId\":\"1\",\"userType\":\"S1\",\"schoolId\":\"7\"}}";
    private static final String PROFILE_1 = "{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"1\",\"userName\":\"张三\"}}}";

    private LoginActivity2 login;

    /**
     * Builds a fresh activity and keeps it in login, which view and click read, so it must run
     * before either; the queued-scheduler test sets the field itself instead.
     */
    private LoginActivity2 start() {
        return login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
    }

    private TextView view(int id) {
        return (TextView) login.findViewById(id);
    }

    /** Clicks and lets ButterKnife's debouncer re-enable clicks (its flag is static). */
    private void click(int id) {
        view(id).performClick();
        idle();
    }

    @Test
    public void aGoodPhoneSendsTheCodeAndCountsDown() throws Exception {
        start();
        answer("{\"code\":0,\"msg\":\"ok\"}");
        view(R.id.mobile).setText("13800000001");
        click(R.id.verification_code_tv);
        // Runs what is due now on the test clock, so the countdown shows its first value before
        // any time passes.
        clock.triggerActions();

        assertEquals("/api/loginRegistrationSendCode?phoneNumber=13800000001", request().getPath());
        assertEquals("验证码已发送, 请注意查收~", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.verification_code_tv).isEnabled());
        assertEquals("重新获取(60)", view(R.id.verification_code_tv).getText().toString());
        // The label starts at 60 at zero seconds, and after 59 more seconds the count has run out,
        // so the button is enabled again and the label is back to its idle text.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        assertTrue(view(R.id.verification_code_tv).isEnabled());
        assertEquals("获取验证码", view(R.id.verification_code_tv).getText().toString());
    }

    @Test
    public void emptyOrMalformedInputSendsNothing() {
        start();
        click(R.id.verification_code_tv);
        assertEquals("请输入手机号", view(R.id.mobile).getError().toString());
        // An 11-digit number can still fail the format check, so the length alone does not make a
        // number valid.
        view(R.id.mobile).setText("12345678901");
        click(R.id.verification_code_tv);
        assertEquals("手机号格式不正确", view(R.id.mobile).getError().toString());
        view(R.id.mobile).setText("13800000001");
        // With a valid phone but no code, login stops at the code field; the send button stays
        // enabled, and none of the three clicks reached the server.
        click(R.id.login_btn);
        assertEquals("请输入验证码", view(R.id.verification_code_et).getError().toString());
        assertTrue(view(R.id.verification_code_tv).isEnabled());
        assertEquals(0, server.getRequestCount());
    }

    /** Requests wait in a queue until run, so the screen can end between them as it does on a device. */
    @Test
    public void loginStoresTheUserAndTheProfileAfterTheScreenHasEnded() throws Exception {
        // The io scheduler is replaced so that each io task is added to this list rather than run,
        // which lets the test choose exactly when every request step happens.
        List<Runnable> io = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io::add));
        ActivityController<LoginActivity2> controller = Robolectric.buildActivity(LoginActivity2.class).setup();
        login = controller.get();
        answer(FLAG_L);
        answer(USER_1);
        answer(PROFILE_1);
        view(R.id.mobile).setText("13800000001");
        view(R.id.verification_code_et).setText("123456");
        click(R.id.login_btn);
        while (!login.isFinishing()) io.remove(0).run();
        // Tasks run only until the screen starts finishing; the activity is then destroyed, and
        // the tasks still queued run afterwards, so storing the user and profile must not need a
        // live screen.
        controller.pause().stop().destroy();
        while (!io.isEmpty()) io.remove(0).run();

        // The three requests come back in order: the judgment, then the login, then the profile
        // for userId 1 taken from the login reply.
        assertEquals("/api/loginRegistrationJudgment?phoneNumber=13800000001&code=123456", request().getPath());
        // The lookaheads accept the login parameters in any order, and userIp may be any run of
        // digits and dots.
        assertTrue(request().getPath().matches("/api/userLogin\\?(?=.*phoneNumber=13800000001)(?=.*code=123456)(?=.*userIp=[0-9.]+).*"));
        assertEquals("/api/personalInformation?userId=1", request().getPath());
        // A fresh AppDefault is used, so the checks see the values the login saved and not the
        // state of some object the screen still holds.
        AppDefault stored = new AppDefault();
        assertEquals("1", stored.getUserid());
        assertEquals("S1", stored.getUserType());
        assertEquals("7", stored.getUserSchoolId());
        // The profile's userName ends up as the first row of the stored user table.
        List<UserInfo> users = MyApplication.getInstance().getDefaultSession().getUserInfoDao().loadAll();
        assertEquals("张三", users.get(0).getUserName());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("S1", home.getStringExtra("key_a"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // or CLEAR_TASK leaves older screens below
    }

    @Test
    public void serverRefusalsAreToasted() throws Exception {
        start();
        view(R.id.mobile).setText("13800000001");
        view(R.id.verification_code_et).setText("000000");
        // Code 1 is a refusal; msg and data.result carry the same text here, so either one could
        // be the source of the toast.
        answer("{\"code\":1,\"msg\":\"验证码错误\",\"data\":{\"result\":\"验证码错误\"}}");
        click(R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Second try: the judgment passes with L, then the login answers 500 with msg fail, so the
        // toast text can only come from data.result, and the screen stays open.
        answer(FLAG_L);
        answer("{\"code\":500,\"msg\":\"fail\",\"data\":{\"result\":\"该手机号未注册\"}}");
        click(R.id.login_btn);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewNumberRegistersWithTheInvitationCodeAndGoesHome() throws Exception {
        start();
        answer("{\"code\":0,\"data\":{\"flag\":\"R\"}}");
        view(R.id.mobile).setText("13700000099");
        view(R.id.verification_code_et).setText("654321");
        click(R.id.login_btn);
        // Consumes the judgment request so that the next request call returns the register call.
        request();
        RegisterInvitationCodeActivity invite = next(login, RegisterInvitationCodeActivity.class);

        // schoolId is empty here, while the stored user id is still checked below.
        answer("{\"code\":0,\"data\":{\"userId\":\"4\",\"userType\":\"S1\",\"schoolId\":\"\"}}");
        answer("{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"4\",\"userName\":\"用户0099\"}}}");
        ((TextView) invite.findViewById(R.id.inviteCode)).setText("ABC234");
        ((Title) invite.findViewById(R.id.title)).getChildAt(2).performClick(); // 跳过 submits too
        idle();
        // Register parameters are matched in any order; the phone and code typed on the login
        // screen reach the invitation screen's request.
        assertTrue(request().getPath().matches("/api/userRegister\\?(?=.*phoneNumber=13700000099)(?=.*code=654321)"
                + "(?=.*invitationCode=ABC234)(?=.*userIp=[0-9.]+).*"));
        assertEquals("/api/personalInformation?userId=4", request().getPath());
        assertEquals("4", new AppDefault().getUserid());
        // The home screen started from the invitation screen gets the userType S1 reply as key_a.
        Intent home = next(invite, MainActivity.class).getIntent();
        assertEquals("S1", home.getStringExtra("key_a"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // or CLEAR_TASK leaves login below
        assertTrue(invite.isFinishing());
    }

    @Test
    public void theAgreementOpensTheUserAgreementPage() {
        start();
        click(R.id.agreement_company_tv);
        // The agreement link opens the browser screen with its title set and the agreement URL
        // loaded.
        BrowserActivity browser = next(login, BrowserActivity.class);
        assertEquals("用户协议", ((Title) browser.findViewById(R.id.title)).getTitleView().getText().toString());
        String url = shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded URL must equal the ApiService constant and must also end with the agreement
        // path.
        assertEquals(ApiService.userServiceAgreement, url);
        assertTrue(url.endsWith("/userServiceAgreement"));
    }
}
