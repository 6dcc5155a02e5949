/*
 * Extends BaseView, which supplies the hideLoading and showError(String) that LoginPresenter calls
 * on every answer. Every method here has an empty default, so a callback a screen doesn't override
 * is silently skipped.
 */
package com.lorromex.aijiyuan._activity._login;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

/**
 * Callbacks of LoginPresenter. The login, bind and reset screens each take only the ones their
 * requests answer, so every callback does nothing unless overridden.
 */
@ModuleAnnotation("APP")
public interface LoginView extends BaseView {
    /** The code the server answered to a code request. */
    default void showAuthCode(String authCode) {}

    /** Phone and password login. */
    default void loginSuccess(LoginResult loginResult) {}

    /** Registration done. */
    default void clearRegisterForm(FollowEvent message) {}

    /** A phone bound to the third-party account: its login may be tried again. */
    default void retryLogin(FollowEvent event) {}

    /** Third-party login: without token or person id the account has no phone bound yet. */
    default void onLoginResult(LoginResult loginResult, String type, String id) {}

    /** Third-party login after the binding. */
    default void onLoginSuccess(LoginResult loginResult) {}

    /**
     * Unlike the one-argument form, this overload also carries a user name and a password.
     */
    default void onLoginSuccess(LoginResult loginResult, String userName, String password) {}

    /**
     * bindAccount passes back the platform and value it sent, together with the answer's data.
     */
    default void onBindSuccess(LoginResult loginResult, String platform, String value) {}

    /**
     * resetPassword's answer carries nothing that the screen receives.
     */
    default void onResetSuccess() {}

    default void onUserInfoLoaded(LoginResult loginResult) {}

    default void onRequestComplete() {}

    default void onRequestError(String error) {}

    default void onRequestFailed(FollowEvent event) {}

    default void onError(String error) {}

    default void onRetry() {}
}
