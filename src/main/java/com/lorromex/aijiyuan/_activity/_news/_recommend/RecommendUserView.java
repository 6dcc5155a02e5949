/*
 * Declares the callbacks RecommendUserPresenter uses to hand users, load errors and follow results
 * back to the fragment.
 */
package com.lorromex.aijiyuan._activity._news._recommend;

import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface RecommendUserView extends BaseView {

    void showUsers(List<FocusUser> users);

    void showError(int code, String msg);

    /**
     * position is the adapter row index that was passed into followUser.
     */
    void toggleAttention(FollowEvent o, int position);
}
