/*
 * Callbacks the presenter invokes on the screen, delivering either the loaded result or an error
 * code and message.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface PodcastTypeView extends BaseView {
    void showError(int code, String message);
    void showList(PodcastTypeResult list);
}
