/*
 * Callbacks through which the presenter delivers one page of activities, or a failure code and
 * message.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface ActivityView extends BaseView {
    void showError(int code, String msg);

    void showActivities(ActivityData data);
}
