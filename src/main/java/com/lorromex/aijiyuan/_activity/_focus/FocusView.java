/*
 * Callbacks FocusPresenter makes into FocusActivity: page delivery, errors with a code, and a
 * follow-state change for one adapter position.
 */
package com.lorromex.aijiyuan._activity._focus;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface FocusView extends BaseView {
    void showFocusList(List<FocusUser> list);

    void showError(int code, String error);

    void updateAttention(FollowEvent event, int position);
}
