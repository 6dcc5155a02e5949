/*
 * Callbacks the presenter uses to hand the fragment either the loaded list or a failure.
 */
package com.lorromex.aijiyuan._fragment._visual;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface VisualView extends BaseView {
    void showVisuals(List<DictItem> list);

    void showError();
}
