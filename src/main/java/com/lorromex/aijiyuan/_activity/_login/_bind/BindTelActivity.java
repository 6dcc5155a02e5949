/*
 * Screen that links a third-party login, identified by the platform and value passed in the
 * launching Intent, to either a phone number or an existing account. Radio buttons switch between
 * the two input panels. Clicks on the panels validate the inputs and hand them to a
 * LoginPresenter, which reports back through the LoginView callbacks. The success callbacks store
 * the token and person id in the application singleton and move on to the main screen.
 */
package com.lorromex.aijiyuan._activity._login._bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._login.LoginPresenter;
import com.lorromex.aijiyuan._activity._login.LoginResult;
import com.lorromex.aijiyuan._activity._login.LoginView;
import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._reset.ResetPwdActivity;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.util.CountDownButton;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class BindTelActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.rb_tel)
    RadioButton rbTel;
    @BindView(R.id.rb_account)
    RadioButton rbAccount;
    @BindView(R.id.et_bind_mobile)
    EditText etBindMobile;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_set_pwd)
    EditText etSetPwd;
    @BindView(R.id.bt_bind_tel)
    AppCompatButton btBindTel;
    @BindView(R.id.et_bind_account)
    EditText etBindAccount;
    @BindView(R.id.et_bind_pwd)
    EditText etBindPwd;
    @BindView(R.id.tv_find_pwd)
    TextView tvFindPwd;
    @BindView(R.id.bt_login)
    AppCompatButton btLogin;
    @BindView(R.id.layout_bind_tel)
    View viewTel;
    @BindView(R.id.layout_bind_account)
    View viewAccount;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthCode;

    /**
     * Platform and value come only from the launching Intent and are passed unchanged to every
     * presenter call, so they are null if the screen is opened without start().
     */
    private String platform;
    private String value;

    /**
     * Preferred entry point: it puts the two extras under the same keys that initData reads back.
     */
    public static void start(Context context, String platform, String value) {
        Intent starter = new Intent(context, BindTelActivity.class);
        starter.putExtra("platform", platform);
        starter.putExtra("value", value);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("绑定账号");

        // Read in initData rather than at field declaration because getIntent is only meaningful
        // once the activity exists.
        platform = getIntent().getStringExtra("platform");
        value = getIntent().getStringExtra("value");
    }

    @Override
    public void initView() {
        // The presenter is created here, so the click handlers and retryLogin must not run before
        // initView has been called by the base activity.
        presenter = new LoginPresenter();
    }

    /**
     * After the third-party login succeeds, the main screen is started only when the application's
     * activity stack is empty, so no second main screen is stacked. This screen then leaves the
     * stack, any LoginActivity is finished by its simple name, and the "getUserInfo" event tells
     * subscribers to reload the profile.
     */
    @Override
    public void onLoginSuccess(LoginResult result) {
        BaseApplication.getInstance().setLoginToken(result.getToken());
        BaseApplication.getInstance().setLoginId(result.getPersonId());
        if (BaseApplication.getInstance().activityStack.empty())
            BaseMainActivity.start(this);
        BaseApplication.getInstance().removeActivity(this);
        BaseApplication.getInstance().finishActivityBySimpleName(LoginActivity.class.getSimpleName());
        EventBus.getDefault().post("getUserInfo");
    }

    /**
     * Repeats the third-party login with the stored platform and value; the event argument is not
     * read.
     */
    @Override
    public void retryLogin(FollowEvent event) {
        presenter.thirdPartyLogin(platform, value);
    }

    /**
     * Unlike onLoginSuccess, this always starts the main screen and does not finish LoginActivity
     * or post the user-info event. The platform and value parameters shadow the fields and are not
     * used.
     */
    @Override
    public void onBindSuccess(LoginResult result, String platform, String value) {
        BaseApplication.getInstance().setLoginToken(result.getToken());
        BaseApplication.getInstance().setLoginId(result.getPersonId());
        BaseMainActivity.start(this);
        BaseApplication.getInstance().removeActivity(this);
    }

    @OnCheckedChanged({R.id.rb_tel, R.id.rb_account})
    public void onCheckChanged(CompoundButton compoundButton, boolean b) {
        // Switching radio buttons fires once for the button losing its check (false) and once for
        // the one gaining it (true). Acting only on true keeps the panels from being toggled
        // twice.
        if (!b)
            return;
        // Example: checking rb_account hides the phone panel (GONE) and shows the account panel
        // (VISIBLE); checking rb_tel does the reverse.
        viewTel.setVisibility(compoundButton.getId() == R.id.rb_tel ? View.VISIBLE : View.GONE);
        viewAccount.setVisibility(compoundButton.getId() == R.id.rb_tel ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_get_code, R.id.bt_bind_tel, R.id.tv_find_pwd, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                final String mobile = etBindMobile.getText().toString().trim();
                // Only the trimmed length is checked, so "1380013800" (10 characters) is rejected
                // before any dialog appears.
                if (mobile.length() != 11) {
                    showError("手机号不合法");
                    return;
                }
                // The current millisecond timestamp makes each image URL distinct, so every open
                // of the dialog fetches a new captcha for that number.
                String url = AppConfig.BASE_URL + "api/common/getCodeImg?time="
                        + System.currentTimeMillis() + "&telphone=" + mobile;
                CaptchaDialog captchaDialog = new CaptchaDialog();
                captchaDialog.showCaptcha(this, url, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WsActionMonitor.onClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity$1", v);
                        // With an empty captcha the dialog stays open so the user can type again.
                        // Otherwise the dialog closes and the SMS code request is sent with type
                        // 1. The clicked get-code view (captured as view) then counts down from 60
                        // in steps of 1.
                        String code = captchaDialog.getInputCode();
                        if (code.isEmpty()) {
                            showError("请输入图形验证码！");
                        } else {
                            captchaDialog.dismiss();
                            presenter.sendCode(mobile, 1, code);
                            new CountDownButton(60L, 1L, (TextView) view).startCountdown(R.drawable.white_round_10_with_stroke);
                        }
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
                break;
            case R.id.bt_bind_tel:
                String phone = etBindMobile.getText().toString().trim();
                String pwd = etSetPwd.getText().toString().trim();
                String code = etAuthCode.getText().toString().trim();
                // The SMS code is not checked here; only phone and password must be non-empty
                // after trimming.
                if (phone.length() == 0 || pwd.length() == 0) {
                    showError("请完善信息！");
                    return;
                }
                // The loading indicator is shown before the request, and the presenter's callbacks
                // are where the result arrives.
                showLoading();
                presenter.bindTel(phone, code, pwd, platform, value, null);
                break;
            case R.id.tv_find_pwd:
                ResetPwdActivity.start(this);
                break;
            // The existing-account path sends the platform and value together with the typed
            // credentials.
            case R.id.bt_login:
                String account = etBindAccount.getText().toString().trim();
                String pwd2 = etBindPwd.getText().toString().trim();
                if (account.length() == 0 || pwd2.length() == 0) {
                    showError("请完善信息！");
                    return;
                }
                showLoading();
                presenter.bindAccount(platform, value, account, pwd2);
                break;
        }
    }

    /**
     * Both request callbacks are left empty, so nothing on this screen reacts to completion or
     * error messages.
     */
    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onRequestError(String s) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tel;
    }

    /**
     * Each lifecycle override calls the monitor's begin hook, then super, then the end hook, so
     * the monitor brackets the framework work for this class name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
