/*
 * Callbacks the presenter uses to pass a loaded page of departments, or a request failure, to the
 * screen.
 */
package com.lorromex.aijiyuan._activity._politics._select;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * 选择部门
 */
@ModuleAnnotation("APP")
interface DepartmentView extends BaseView {
    void showList(List<DepartmentInfo> arrayList);

    void showError(int errorCode, String msg);
}
