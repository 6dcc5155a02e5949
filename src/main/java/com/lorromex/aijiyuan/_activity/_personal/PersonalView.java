/*
 * Callbacks that PersonalPresenter uses to hand results to PersonalActivity: the loaded profile,
 * which may be null, and the failure or success of each load and update request.
 */
package com.lorromex.aijiyuan._activity._personal;

import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface PersonalView extends BaseView {

    void showUserInfo(UserProfile userProfile);

    void onUpdateError(int code, String msg);

    void onUpdateSuccess(FollowEvent response);

    void onLoadError(int code, String msg);
}
