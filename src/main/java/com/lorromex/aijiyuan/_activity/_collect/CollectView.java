/*
 * Callbacks CollectPresenter uses to give the collections screen its category data or an error
 * code and message.
 */
package com.lorromex.aijiyuan._activity._collect;

import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface CollectView extends BaseView {
    void showCollectionList(UserProfile data);
    void showError(int code, String msg);
}
