/*
 * Drives the login, registration, third-party binding and password-reset screens under Robolectric
 * against a Backend that is started fresh for each test. Each test checks both what the screens
 * show and what the Backend received. setUp points AppConfig at the Backend's url and makes
 * RxJava's io work run in place. tearDown clears the login token and id, resets RxJava and closes
 * the Backend. Tests act through the phone.Ui helpers and the private smsCode, logIn, bodies and
 * type helpers. bodies drains the server's queue into seen, so a request check covers everything
 * received so far in the test.
 */
package com.lorromex.aijiyuan._activity._login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static phone.Ui.click;
import static phone.Ui.open;
import static phone.Ui.shows;
import static phone.Ui.text;
import static phone.Ui.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorromex.aijiyuan._activity._login._bind.BindTelActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._reset.ResetPwdActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.AppConfig;
import com.xsrm.news.mianchi.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;
import stubserver.Backend;
import stubserver.StubServer;

/** Log in and out, register, third-party login with binding, reset password; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {
    private Backend backend;
    /**
     * Every request drained from the server so far in this test. bodies only appends to it, so a
     * count taken late in a test includes requests from earlier steps of that test.
     */
    private final List<StubServer.Received> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Sets both static fields, so the app's HTTP code points at this test's Backend whichever
        // of the two it reads.
        AppConfig.BASE_URL = AppConfig.baseUrl = backend.url();
        // Trampoline runs work subscribed on the io scheduler at once on the subscribing thread
        // instead of a pool thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        BaseApplication.getInstance().setLoginToken(""); // kept in a static field
        BaseApplication.getInstance().setLoginId("");
        // Removes the scheduler handler, so the next test starts from RxJava's default schedulers.
        RxJavaPlugins.reset();
        backend.close();
    }

    @Test
    public void logInSeeMineThenLogOut() throws Exception {
        // setup() runs create, start and resume and makes the window visible, so clicks reach
        // laid-out views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_mine);
        // Waits until the mine tab shows the logged-out text before its button is used.
        until(() -> shows(main, "未登录"));
        click(main, R.id.bt_out);
        LoginActivity login = open(LoginActivity.class);
        logIn(login, "13800000001", "abc12345");
        // Logging in must finish LoginActivity, and the mine tab under it must then show the
        // profile name from the Backend's login answer.
        until(() -> login.isFinishing() && shows(main, "李明"));
        assertEquals("token-u1", BaseApplication.getInstance().getLoginToken());
        assertEquals("u1", BaseApplication.getInstance().getLoginId());
        assertEquals("13800000001", PrefsUtils.get("USER_PHONE", ""));
        // bodies keeps arrival order, so this single-element list proves exactly one login request
        // was sent, with the fields exactly as typed.
        assertEquals("[telphone=13800000001&password=abc12345]", bodies("/api/user/login").toString());

        click(main, R.id.bt_out);
        LoginActivity out = open(LoginActivity.class);
        out.onBackPressed();
        // The logged-out state is checked only after main is paused and resumed, as happens when
        // main comes back to the front from the login screen.
        controller.pause().resume();
        until(() -> shows(main, "未登录"));
        assertEquals("", BaseApplication.getInstance().getLoginToken());
        // Logging out must clear the stored LOGIN_ID pref as well as the in-memory token.
        assertEquals("", PrefsUtils.get("LOGIN_ID", ""));
        // With nobody logged in, the collection entry must open LoginActivity instead of the
        // collection.
        click(main, R.id.tv_collect);
        open(LoginActivity.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rb_register);
        type(login, R.id.etRegisterMobile, "13900000003");
        // smsCode answers the captcha dialog and returns the SMS code the Backend issued for this
        // phone, which is then typed as the auth code.
        type(login, R.id.etAuthCode, smsCode(login, null));
        // Right after a code is sent, the get-code view shows a countdown: digits followed by s.
        assertTrue(text(login, R.id.tv_get_code).matches("\\d+s"));
        type(login, R.id.etRegisterPwd, "pw139003");
        click(login, R.id.cb_agreement);
        click(login, R.id.bt_register);
        // A successful registration switches the form back to the login tab and clears the
        // registration phone field.
        until(() -> ((CompoundButton) login.findViewById(R.id.rb_login)).isChecked());
        assertEquals("", text(login, R.id.etRegisterMobile));
        assertTrue(login.findViewById(R.id.viewLogin).isShown());

        logIn(login, "13900000003", "pw139003");
        until(login::isFinishing);
        // The expected nickname ends in 0003, the last four digits of the phone that was just
        // registered.
        assertEquals("用户0003", PrefsUtils.get("nickName", ""));
        assertFalse(BaseApplication.getInstance().getLoginToken().isEmpty());
    }

    @Test
    public void platformLoginBindsThenLogsStraightIn() throws Exception {
        // QQ: an unbound id opens the binding screen; its phone tab makes a new account for it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_qq);
        BindTelActivity bind = open(BindTelActivity.class);
        type(bind, R.id.et_bind_mobile, "13900000004");
        type(bind, R.id.et_auth_code, smsCode(bind, null));
        type(bind, R.id.et_set_pwd, "pw139004");
        click(bind, R.id.bt_bind_tel);
        // Binding with a new phone creates the account and logs in, which finishes both the bind
        // screen and the login screen under it.
        until(() -> bind.isFinishing() && login.isFinishing());
        String token = BaseApplication.getInstance().getLoginToken();
        assertFalse(token.isEmpty());
        // A second login with the same platform button must skip binding and log in as the same
        // account, so the token is unchanged.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.iv_qq);
        until(again::isFinishing);
        assertEquals(token, BaseApplication.getInstance().getLoginToken());

        // WeChat: the account tab binds it to an existing phone and password
        LoginActivity wechat = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(wechat, R.id.iv_wechat);
        BindTelActivity account = open(BindTelActivity.class);
        // rb_account switches the bind screen to its tab for an existing phone and password.
        click(account, R.id.rb_account);
        type(account, R.id.et_bind_account, "13800000002");
        type(account, R.id.et_bind_pwd, "wf2024");
        click(account, R.id.bt_login);
        until(account::isFinishing);
        assertEquals("u2", BaseApplication.getInstance().getLoginId());
        open(MainActivity.class);
        LoginActivity wechatAgain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(wechatAgain, R.id.iv_wechat);
        until(wechatAgain::isFinishing);
        assertEquals("token-u2", BaseApplication.getInstance().getLoginToken());
        // Exactly two thirdLogin bodies start with type=wechart: the one that led to binding and
        // the one that logged straight in.
        assertEquals(2, bodies("/api/user/thirdLogin").stream().filter(body -> body.startsWith("type=wechart&")).count());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_find_pwd);
        ResetPwdActivity reset = open(ResetPwdActivity.class);
        type(reset, R.id.et_mobile, "13800000002");
        type(reset, R.id.et_auth_code, smsCode(reset, null));
        type(reset, R.id.et_pwd, "new2025");
        click(reset, R.id.bt_reset);
        until(reset::isFinishing);
        // The success toast is read right after the reset screen finishes.
        assertEquals("重置成功!", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused with the wrong-credentials toast, and the new one
        // must be accepted.
        logIn(login, "13800000002", "wf2024");
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800000002", "new2025");
        until(login::isFinishing);
        assertEquals("u2", BaseApplication.getInstance().getLoginId());
    }

    @Test
    public void loginRefusesBlankShortOrWrong() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password is refused locally with a toast, before any request is sent.
        logIn(login, "13800000001", "");
        assertEquals("请完善登录信息！", ShadowToast.getTextOfLatestToast());
        // A phone one digit short (10 digits) fails local validation.
        logIn(login, "1380000000", "abc12345");
        assertEquals("手机号不合法！", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the Backend, since no login body was received.
        assertTrue(bodies("/api/user/login").isEmpty());
        // A well-formed but wrong password does reach the Backend, and its refusal keeps the
        // screen open and the token empty.
        logIn(login, "13800000001", "abc123");
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", BaseApplication.getInstance().getLoginToken());
    }

    @Test
    public void registerRefusesUntickedAgreementWrongCaptchaWrongCodeAndTakenPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rb_register);
        type(login, R.id.etRegisterMobile, "13900000005");
        // A wrong captcha makes smsCode return null, because no SMS code was issued. smsCode still
        // asserts that the captcha was used up.
        assertNull(smsCode(login, "zzzz"));
        until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Appending 1 to the issued code makes it wrong, so the request can reach the server-side
        // code check.
        type(login, R.id.etAuthCode, smsCode(login, null) + "1");
        type(login, R.id.etRegisterPwd, "pw139005");
        // With the agreement unticked the tap is refused locally, so no register request is sent.
        click(login, R.id.bt_register);
        assertEquals("注册需阅读并同意用户协议！", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies("/api/user/register").isEmpty());
        click(login, R.id.cb_agreement);
        click(login, R.id.bt_register);
        // Ticking the agreement lets the request through, and the Backend then rejects the wrong
        // code.
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.etRegisterMobile, "13800000001");
        type(login, R.id.etAuthCode, smsCode(login, null));
        click(login, R.id.bt_register);
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A phone that is already registered is rejected even with the right code. That makes two
        // register requests in all: the wrong-code one and this one.
        assertEquals(2, bodies("/api/user/register").size());
        // The failed registration must not have changed that existing account's password.
        logIn(login, "13800000001", "pw139005");
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps 获取验证码, answers the captcha (the one issued if captcha is null) and gives the SMS code then issued. */
    private String smsCode(Activity screen, String captcha) throws Exception {
        click(screen, R.id.tv_get_code);
        // The get-code tap asks for a captcha, so wait until the Backend has issued one before
        // filling the dialog.
        until(() -> AccountApi.lastCode(backend, "captcha") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_code)).setText(captcha != null ? captcha : AccountApi.lastCode(backend, "captcha"));
        dialog.findViewById(R.id.bt_submit).performClick(); // the call runs here, its answer is posted
        // Runs the posted answer, so the SMS request's result is handled before the Backend is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting uses up the captcha on the Backend whether the answer was right or wrong.
        assertNull(AccountApi.lastCode(backend, "captcha"));
        // Null when the captcha was refused and no SMS code was issued.
        return AccountApi.lastCode(backend, "sms");
    }

    /**
     * Fills the login tab's fields and taps login. Local refusals toast at once, while server
     * answers arrive later, so callers wait with until.
     */
    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.etLoginMobile, phone);
        type(login, R.id.etLoginPwd, password);
        click(login, R.id.bt_login);
    }

    /** The form bodies the stand-in received on path. */
    private List<String> bodies(String path) throws InterruptedException {
        // Polls take(0) until it gives null, moving each request into seen so that later calls
        // still see it.
        for (StubServer.Received r; (r = backend.server.take(0)) != null; ) seen.add(r);
        return seen.stream().filter(r -> r.path.equals(path)).map(r -> r.body).collect(Collectors.toList());
    }

    /**
     * Sets text straight on the view, so text watchers fire but no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
