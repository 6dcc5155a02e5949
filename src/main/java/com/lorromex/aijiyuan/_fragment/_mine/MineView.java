/*
 * Callbacks that MinePresenter uses to return profile data, the avatar-save result, or a request
 * failure with its code and message to the screen.
 */
package com.lorromex.aijiyuan._fragment._mine;

import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

@ModuleAnnotation("APP")
public interface MineView extends BaseView {

    void showUserInfo(UserProfile userProfile);

    void showUserInfoError(int code, String msg);

    /**
     * Receives the avatar-save response as returned by the service, without unwrapping.
     */
    void updateHead(FollowEvent followEvent);

    void showHeadError(int code, String msg);
}
