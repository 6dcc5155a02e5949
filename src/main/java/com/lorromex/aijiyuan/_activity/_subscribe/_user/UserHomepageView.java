/*
 * Callbacks the presenter makes into the profile screen: loaded profile, load failure, confirmed
 * follow toggle.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface UserHomepageView extends BaseView {

    void showUserInfo(UserProfile userInfo);

    void showError(int code, String errorInfo);

    void onFocusToggled();
}
