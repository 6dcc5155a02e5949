/*
 * Makes the two network calls of the invite screen and reports the results through the
 * TaskInviteView held in view. loadMembers fetches the invitable members and earlier invitations
 * for a task, and invite posts the chosen IDs. Both calls switch threads through
 * RxSchedulers.applySchedulers and register their observers in disposables before the callbacks
 * reach the view.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
class TaskInvitePresenter extends BasePresenter<TaskInviteView> {
    /**
     * Intent extra key that TaskInviteActivity.start writes and initData reads.
     */
    public static final String KEY_EXTRA = "taskID";
    public static final String TITLE = "成员列表";

    /**
     * 邀请
     *
     * @param taskId   当前活动的id
     * @param inviteId 选择的要邀请ID
     */
    public void invite(String taskId, List<String> inviteId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        // Puts a comma after every ID, including the last one: ["a", "b"] becomes "a,b,", and an
        // empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String id : inviteId) {
            sb.append(id).append(",");
        }
        params.put("inviteId", sb.toString());

        AjyApplication.getService().inviteTaskMembers(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onInviteFailed(code, msg);
                        // hideLoading ends the loading state the activity showed on submit, and it
                        // runs on both outcomes.
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(FollowEvent response) {
                        view.onInviteSuccess();
                        hideLoading();
                    }
                });
    }

    /**
     * 加载已经邀请的记录
     *
     * @param taskId 活动的id
     */
    public void loadMembers(String taskId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        AjyApplication.getService().getTaskInviteMembers(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<InviteData>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onLoadFailed(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<InviteData> response) {
                        // Only the data payload is passed on; the activity then reads its
                        // allInvite and list fields.
                        view.onMembersLoaded(response.getData());
                    }
                });
    }
}
