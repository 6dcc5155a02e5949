/*
 * Two callbacks VoteDetailPresenter uses to report the outcome of a vote request.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

@ModuleAnnotation("APP")
public interface VoteDetailView extends BaseView {
    /**
     * Receives the FollowEvent from the vote service.
     */
    void onSuccess(FollowEvent result);

    void onFailure(int code, String msg);
}
