/*
 * Callbacks that HomepagePresenter uses to deliver categories, the popup, the publish-permission
 * answer and load errors to the home screen.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface HomepageView extends BaseView {
    void showCategories(List<HomepagePageInfo> list);
    void onPublishChecked(boolean publishEnable);
    void showError(int code, String message);
    void showPopup(PopupInfo popupInfo);
}
