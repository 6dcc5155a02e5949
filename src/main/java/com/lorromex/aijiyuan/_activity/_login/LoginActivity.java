/*
 * Drives phone login, registration with an SMS code guarded by an image captcha, and third-party
 * login, passing requests to LoginPresenter and receiving results through the LoginView callbacks.
 * A radio group switches between the login and register panels. initData wipes any stored token
 * and id, so opening this screen discards the current session. Social sign-in results arrive in
 * authListener, which maps the platform to a server type string and calls thirdLogin;
 * onLoginResult then either completes login or sends the user to bind a phone number. A completed
 * login stores profile fields and posts "getUserInfo" on EventBus.
 */
package com.lorromex.aijiyuan._activity._login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login._bind.BindTelActivity;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._reset.ResetPwdActivity;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.lorromex.aijiyuan._utils.LinkedSpan;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.CountDownButton;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewLogin)
    View viewLogin;
    @BindView(R.id.viewRegister)
    View viewRegister;
    @BindView(R.id.etLoginMobile)
    EditText etLoginMobile;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.etRegisterMobile)
    EditText etRegisterMobile;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthCode;
    @BindView(R.id.etAuthCode)
    EditText etAuthCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.etRegisterPwd)
    EditText etRegisterPwd;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    private boolean agreed = false;
    @BindView(R.id.tv_find_pwd)
    TextView tvFindPwd;


    @Override
    public void initView() {
        // The presenter is created here, so every click handler and auth callback that calls
        // presenter relies on initView having already run.
        presenter = new LoginPresenter();
    }

    @Override
    public void showAuthCode(String authCode) {
        etAuthCode.setText(authCode);
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        // Profile fields go to preferences while the token and person id go to the application
        // object, which other screens read for the session.
        PrefsUtils.put("nickName", loginResult.getNickName());
        PrefsUtils.put("userAvatar", loginResult.getHeadPath());
        PrefsUtils.put("USER_PHONE", loginResult.getTelphone());
        BaseApplication.getInstance().setLoginToken(loginResult.getToken());
        BaseApplication.getInstance().setLoginId(loginResult.getPersonId());
        // The main screen is started only when the application's activity stack reports empty,
        // before this activity is removed from it.
        if (BaseApplication.getInstance().activityStack.empty()) {
            BaseMainActivity.start(this);
        }
        BaseApplication.getInstance().removeActivity(this);
        // Subscribers of the plain string "getUserInfo" use this to refresh user data; this
        // activity's own receiveMessage also gets it and ignores it.
        EventBus.getDefault().post("getUserInfo");
    }

    @Override
    public void clearRegisterForm(FollowEvent message) {
        // Resets the register fields and the get-code label, then checks the login radio button,
        // which through onCheckChanged shows the login panel and hides the register panel.
        etRegisterMobile.setText("");
        etAuthCode.setText("");
        etRegisterPwd.setText("");
        tvGetCode.setText("获取验证码");

        radioGroup.check(R.id.rb_login);
    }

    @Override
    public void onLoginResult(LoginResult loginResult, String type, String id) {
        // A result missing either the person id or the token is treated as an account with no
        // phone bound, so the platform type and id are passed on to BindTelActivity.
        if (loginResult.getPersonId() == null || loginResult.getToken() == null) {
            BindTelActivity.start(this, type, id);
        } else {
            loginSuccess(loginResult);
        }
    }

    /**
     * Social SDK callback for the QQ, WeChat and Weibo buttons; only onComplete acts, while errors
     * and cancellations are logged without telling the user.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger2.log("onComplete", JsonUtils.toJson(data));

            String unionId = data.get("uid");
            Logger2.log("uid", platform.getName() + "---" + unionId);
            // A missing or empty uid ends the flow silently, before any loading indicator is
            // shown.
            if (unionId == null || unionId.length() == 0) {
                return;
            }
            // Maps the SDK platform name to the server's type string, e.g. "wxsession" with uid
            // "abc" calls thirdLogin("wechart", "abc"); any other platform name does nothing.
            if (platform.getName().equals("sina")) {
                showLoading();
                presenter.thirdLogin("weibo", unionId);
            } else if (platform.getName().equals("qq")) {
                showLoading();
                presenter.thirdLogin("qq", unionId);
            } else if (platform.getName().equals("wxsession")) {
                showLoading();
                presenter.thirdLogin("wechart", unionId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger2.logDebug("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger2.logDebug("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is forwarded so the social SDK can finish its authorization flow and
        // call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnCheckedChanged({R.id.rb_login, R.id.rb_register})
    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        // Switching buttons fires once for the button being unchecked and once for the one being
        // checked; only the checked one decides visibility, so the unchecked event is ignored.
        if (!isChecked) {
            return;
        }
        viewLogin.setVisibility(view.getId() == R.id.rb_login ? View.VISIBLE : View.GONE);
        viewRegister.setVisibility(view.getId() == R.id.rb_login ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.bt_login, R.id.tv_get_code, R.id.bt_register, R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo, R.id.tv_find_pwd})
    public void onClick(View view) {
        // Enter and exit monitor calls must pair: every early return below calls onClickEventExit
        // itself, and the call after the switch covers all break paths.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._login.LoginActivity", view);
        switch (view.getId()) {
            case R.id.tv_get_code: {//获取验证码
                String phone = etRegisterMobile.getText().toString().trim();
                // Only the length is checked: the trimmed phone must be exactly 11 characters.
                if (phone.length() != 11) {
                    showError("手机号不合法");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The current time in the query makes every captcha request URL distinct; the
                // phone is sent with it.
                String captchaUrl = AppConfig.baseUrl + "api/common/getCodeImg?time=" + System.currentTimeMillis() + "&telphone=" + phone;
                Logger2.logDebug(captchaUrl);
                CaptchaDialog captchaDialog = new CaptchaDialog();
                captchaDialog.showCaptcha(this, captchaUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WsActionMonitor.onClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._login.LoginActivity$2", v);
                        // Only empty input is rejected; otherwise the dialog closes, an SMS code
                        // is requested with type 1, and the countdown runs on the outer get-code
                        // view, not the dialog button v.
                        String input = captchaDialog.getInputCode();
                        if (input.isEmpty()) {
                            showError("请输入图形验证码！");
                        } else {
                            captchaDialog.dismiss();
                            presenter.sendAuthCode(phone, 1, input);
                            new CountDownButton(60L, 1L, (TextView) view)
                                    .startCountdown(R.drawable.white_round_10_with_stroke);
                        }
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
                break;
            }
            case R.id.bt_login: {
                String mobileStr = etLoginMobile.getText().toString().trim();
                String pwdStr = etLoginPwd.getText().toString().trim();
                // Emptiness is checked before length, so blank fields get the incomplete-form
                // message rather than the invalid-phone one; the password is trimmed too, dropping
                // leading and trailing spaces.
                if (mobileStr.length() == 0 || pwdStr.length() == 0) {
                    showError("请完善登录信息！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (mobileStr.length() != 11) {
                    showError("手机号不合法！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                hideKeyboard();
                showLoading();
                presenter.login(mobileStr, pwdStr);
                break;
            }
            case R.id.bt_register: {//注册
                // The agreement box is checked before any field; the invite code is optional and
                // sent even when empty, and the two nulls fill the presenter's middle parameters.
                if (!cbAgreement.isChecked()) {
                    showError("注册需阅读并同意用户协议！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }

                String mobileStr = etRegisterMobile.getText().toString().trim();
                String pwdStr = etRegisterPwd.getText().toString().trim();
                String codeStr = etAuthCode.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                if (mobileStr.length() == 0 || codeStr.length() == 0 || pwdStr.length() == 0) {
                    showError("请完善注册信息！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                hideKeyboard();
                showLoading();
                presenter.register(mobileStr, codeStr, pwdStr, null, null, inviteCode);
                break;
            }
            case R.id.iv_qq://qq登录
                // The social buttons show no loading state; showLoading runs only once
                // authListener receives a usable uid.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_wechat: {//微信登录
                Logger2.log("packageName", getPackageName());
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            }
            case R.id.iv_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.tv_find_pwd:
                ResetPwdActivity.start(this);
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        translucentStatusBar = true;
        // Token and id are cleared both in memory and in preferences, so reaching this screen
        // always logs the user out locally.
        BaseApplication.getInstance().setLoginToken("");
        BaseApplication.getInstance().setLoginId("");
        PrefsUtils.remove(this, "LOGIN_TOKEN");
        PrefsUtils.remove(this, "LOGIN_ID");

        SpannableString spannableString = new SpannableString("注册即代表同意" + "《用户协议》");
        // The prefix holds 7 characters and the bracketed title 6, so the span from 7 to 13 covers
        // exactly the bracketed title; changing either text means updating these offsets.
        spannableString.setSpan(
                new LinkedSpan(AppConfig.baseUrl + "/api/page/service", "用户协议"), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbAgreement.setText(spannableString);
        // LinkMovementMethod makes the span react to taps inside the checkbox label.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object message) {
        // This subscriber receives every posted object; only the string "hasAgree" checks the
        // agreement box, and all other messages are ignored.
        if (message.equals("hasAgree")) {
            agreed = true;
            cbAgreement.setChecked(true);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * These lifecycle overrides wrap each super call in paired monitor begin and end calls; apart
     * from that, only onDestroy adds behaviour.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        // Unregistering before super.onDestroy stops EventBus messages from reaching the views
        // while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._login.LoginActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    /**
     * Empty: this screen defines no retry action.
     */
    @Override
    public void onRetry() {

    }
}
