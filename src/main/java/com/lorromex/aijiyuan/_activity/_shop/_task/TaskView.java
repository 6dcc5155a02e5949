/*
 * Callbacks the presenter uses to push the task list, errors and the article permission result to
 * the screen.
 */
package com.lorromex.aijiyuan._activity._shop._task;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface TaskView extends BaseView {
    void showError(int code, String msg);

    void showTaskResult(TaskResult data);

    void showPermissionCheck(boolean result);
}
