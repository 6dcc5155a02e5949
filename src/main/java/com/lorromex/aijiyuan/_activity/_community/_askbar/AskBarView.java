/*
 * Callbacks the presenter uses to hand the fragment a loaded page, or a failure code and message.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface AskBarView extends BaseView {

    void showList(List<AskBarItem> list);

    void showError(int code, String msg);

}
