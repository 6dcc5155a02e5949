/*
 * Builds each account request as an ordered parameter map, sends it through the app's service and
 * routes the answer to one LoginView callback. Every call goes through request. It applies the
 * common schedulers, gives the observer the presenter's disposables and hides loading on either
 * outcome. It then passes the typed answer to a small callback. account and thirdParty build the
 * shared parts, so phone and third-party fields always use the same keys.
 */
package com.lorromex.aijiyuan._activity._login;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Account requests of the login, bind and reset screens: phone login, SMS codes, registration,
 * third-party login and binding, password reset. The phone goes as telphone, a third-party
 * platform (qq, wechart, weibo) as type with its user id as openId. Every answer ends the loading
 * state; a failure shows its message.
 */
@ModuleAnnotation("APP")
public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String mobile, String pwd) {
        // Sends only telphone and password; the answer's data becomes the LoginResult passed to
        // loginSuccess.
        Map<String, Object> params = account(mobile, pwd);
        request(AjyApplication.getService().login(params), r -> view.loginSuccess(r.getData()));
    }

    /** type 1 registers or binds the phone, 0 resets its password; captcha is the image code. */
    public void sendAuthCode(String phone, int type, String captcha) {
        // Sent in the order telphone, type, imgCode; the answer's data string is passed to
        // showAuthCode.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("telphone", phone);
        params.put("type", type);
        params.put("imgCode", captcha);
        request(AjyApplication.getService().sendCode(params), r -> view.showAuthCode(r.getData()));
    }

    /**
     * sendCode and requestSmsCode take the same arguments and send exactly the request that
     * sendAuthCode sends.
     */
    public void sendCode(String phone, int type, String captcha) { sendAuthCode(phone, type, captcha); }

    public void requestSmsCode(String phone, int type, String captcha) { sendAuthCode(phone, type, captcha); }

    /** With a platform and value the new phone account is bound to that third-party account. */
    public void register(String mobile, String code, String pwd, String platform, String value, String inviteCode) {
        Map<String, Object> params = account(mobile, pwd);
        params.put("code", code);
        // Each optional value is added only when it is non-null. A plain registration sends
        // telphone, password and code. Adding a platform and an openId makes five keys, and an
        // invite code makes six.
        if (platform != null) params.put("type", platform);
        if (value != null) params.put("openId", value);
        if (inviteCode != null) params.put("inviteCode", inviteCode);
        request(AjyApplication.getService().register(params), r -> {
            // The callback depends on platform alone: with no platform the form is cleared, and
            // with any platform the screen is told to retry its login.
            if (platform == null) view.clearRegisterForm(r);
            else view.retryLogin(r);
        });
    }

    public void bindTel(String phone, String code, String pwd, String platform, String value, String inviteCode) {
        // Sends exactly what register sends, so with a platform it also ends in retryLogin.
        register(phone, code, pwd, platform, value, inviteCode);
    }

    public void thirdLogin(String platform, String unionId) {
        // The platform and unionId go out as type and openId, and are handed back unchanged with
        // the result.
        request(AjyApplication.getService().thirdLogin(thirdParty(platform, unionId)),
                r -> view.onLoginResult(r.getData(), platform, unionId));
    }

    /** Logs in again once the third-party account is bound. */
    public void thirdPartyLogin(String platform, String value) {
        request(AjyApplication.getService().thirdLogin(thirdParty(platform, value)), r -> view.onLoginSuccess(r.getData()));
    }

    /** Binds the third-party account to an existing account. */
    public void bindAccount(String platform, String value, String account, String pwd) {
        Map<String, Object> params = thirdParty(platform, value);
        // putAll adds telphone and password after type and openId. The two key sets don't overlap,
        // so nothing is overwritten. The account argument goes out as telphone.
        params.putAll(account(account, pwd));
        request(AjyApplication.getService().bindAccount(params), r -> view.onBindSuccess(r.getData(), platform, value));
    }

    public void resetPassword(String mobile, String code, String pwd) {
        // Uses the same telphone, password and code keys as register, with no third-party keys.
        Map<String, Object> params = account(mobile, pwd);
        params.put("code", code);
        request(AjyApplication.getService().resetPassword(params), r -> view.onResetSuccess());
    }

    /**
     * Shared by login, register, bindAccount and resetPassword, so all of them send the phone
     * under telphone.
     */
    private static Map<String, Object> account(String mobile, String pwd) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("telphone", mobile);
        params.put("password", pwd);
        return params;
    }

    private static Map<String, Object> thirdParty(String platform, String value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", platform);
        params.put("openId", value);
        return params;
    }

    /**
     * Accepts only answers of FollowEvent's type, and applies the scheduler composition once here
     * for every request.
     */
    private <T extends FollowEvent> void request(Observable<T> call, Answer<T> answer) {
        call.compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<T>(disposables) {
            @Override
            protected void onSuccess(T response) {
                // Loading is hidden before the answer is handled, so a callback that starts
                // another request can show it again.
                view.hideLoading();
                answer.accept(response);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // The error code is dropped; only the message reaches the screen.
                view.hideLoading();
                view.showError(msg);
            }
        });
    }

    /**
     * A one-method interface, so each request can pass a lambda that receives the typed answer.
     */
    private interface Answer<T> {
        void accept(T response);
    }
}
