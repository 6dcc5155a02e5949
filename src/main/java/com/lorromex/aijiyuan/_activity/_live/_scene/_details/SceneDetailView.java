/*
 * Callbacks the presenter uses to return either the loaded detail or an error code and message.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface SceneDetailView extends BaseView {
    void showDetailInfo(SceneDetailInfo detail);

    void showError(int code, String msg);
}
