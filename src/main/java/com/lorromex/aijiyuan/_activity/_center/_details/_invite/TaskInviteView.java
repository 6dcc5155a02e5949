/*
 * Callbacks TaskInvitePresenter uses to report to the screen: success and failure for loading
 * members and for submitting invitations.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

/**
 * 邀请协同人员的view
 *
 */
@ModuleAnnotation("APP")
interface TaskInviteView extends BaseView {


    void onInviteSuccess();

    void onLoadFailed(int code, String msg);

    void onMembersLoaded(InviteData inviteData);

    void onInviteFailed(int code, String msg);
}
