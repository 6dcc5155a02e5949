/*
 * Callbacks the presenter uses to hand a loaded ranking page, or a request failure with its code
 * and message, back to the screen.
 */
package com.lorromex.aijiyuan._activity._politics._department._rank;

import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * 满意度排行
 */
@ModuleAnnotation("APP")
interface SatisfactionView extends BaseView {

    void showError(int errorCode, String msg);

    void showList(List<DepartmentInfo> arrayList);
}
