/*
 * Lets a user reset a password by phone. The mobile field drives a picture-captcha dialog and then
 * an SMS code request. The reset button sends the mobile number, SMS code and new password to a
 * LoginPresenter created in initView. The activity is that presenter's LoginView, and of the
 * LoginView callbacks overridden here only onResetSuccess has a body: it shows a message and
 * leaves the screen. Every click handler and lifecycle override is wrapped in WsActionMonitor or
 * WsAppMonitor begin/end calls.
 */
package com.lorromex.aijiyuan._activity._reset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login.LoginPresenter;
import com.lorromex.aijiyuan._activity._login.LoginResult;
import com.lorromex.aijiyuan._activity._login.LoginView;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.util.CountDownButton;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ResetPwdActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Opens the screen with a bare intent and no extras, so the activity needs nothing from its
     * caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        // Both click branches use the presenter assigned here, so clicks rely on this having run
        // first.
        presenter = new LoginPresenter();
    }

    /**
     * The generated binding routes both the get-code text and the reset button here. Every path
     * out of the method, the early returns included, calls onClickEventExit once to match the
     * enter call at its start.
     */
    @OnClick({R.id.tv_get_code, R.id.bt_reset})
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity", v);
        switch (v.getId()) {
            case R.id.tv_get_code:
                String mobile = etMobile.getText().toString().trim();

                // Only the length is checked, so any trimmed input of exactly 11 characters
                // passes. A 10-character entry stops here with an error and no dialog opens.
                if (mobile.length() != 11) {
                    showError("手机号不合法");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // Adding the current time in milliseconds makes each captcha request URL distinct,
                // and the phone number is appended as typed.
                String url = AppConfig.BASE_URL + "api/common/getCodeImg?time=" + System.currentTimeMillis() + "&telphone=" + mobile;
                Logger2.logDebug(url);
                final CaptchaDialog captchaDialog = new CaptchaDialog();
                // This listener runs when the dialog's confirm control is clicked. Inside it, this
                // refers to the listener rather than the activity, and that is what the monitor
                // calls receive.
                captchaDialog.showCaptcha(this, url, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity$1",
                                view);
                        String code = captchaDialog.getInputCode();
                        // An empty captcha leaves the dialog open for another try, and no SMS
                        // request is sent.
                        if (code.isEmpty()) {
                            showError("请输入图形验证码！");
                        } else {
                            captchaDialog.dismiss();
                            //手机号 验证码
                            presenter.requestSmsCode(mobile, 0, code);
                            // v is the outer clicked view, the get-code TextView, so the countdown
                            // runs on that button. It starts as soon as the request is issued, not
                            // when it succeeds.
                            CountDownButton db = new CountDownButton(60L, 1L, (TextView) v);
                            db.startCountdown(R.drawable.white_round_10_with_stroke);
                        }
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
                break;
            case R.id.bt_reset:
                String resetMobile = etMobile.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String authCode = etAuthCode.getText().toString().trim();

                // All three trimmed fields must be non-empty. Any one failing check shows the
                // single shared message and returns before a request is made.
                boolean good = true;
                if (resetMobile.length() == 0) {
                    good = false;
                }
                if (authCode.length() == 0) {
                    good = false;
                }
                if (pwd.length() == 0) {
                    good = false;
                }
                if (!good) {
                    showError("请完善注册信息！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                showLoading();
                // The presenter reports the outcome back through the LoginView callbacks below.
                presenter.resetPassword(resetMobile, authCode, pwd);
                break;
            default:
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Removes any saved value under the LOGIN_TOKEN key whenever this screen's data is
        // initialised.
        PrefsUtils.remove(this, "LOGIN_TOKEN");
        setToolbarTitle("找回密码");
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult, String userName, String password) {

    }

    @Override
    public void onResetSuccess() {
        // Shows the success text, then onBackPressed returns to the previous screen.
        showError("重置成功!");
        onBackPressed();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRequestFailed(FollowEvent event) {

    }

    @Override
    public void onUserInfoLoaded(LoginResult loginResult) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override from here on places its super call between a Begin and an End
        // monitor call, so the monitor spans the base activity's work for that step. The
        // class-name string identifies the screen and has to follow any rename or move.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._reset.ResetPwdActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
