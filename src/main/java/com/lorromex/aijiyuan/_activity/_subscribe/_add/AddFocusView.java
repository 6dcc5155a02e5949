/*
 * Callbacks that AddFocusPresenter uses to return results to AddFocusActivity: the category list,
 * a page of accounts, a load error with its status code, and a completed follow toggle tagged with
 * the row position it came from.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface AddFocusView extends BaseView {

    void showTypeList(List<DictItem> data);

    void showFocusList(List<FocusUser> data);

    void showError(int statusCode, String msg);

    void updateAttention(FollowEvent followEvent, int position);
}
