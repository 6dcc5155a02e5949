/*
 * The callbacks CenterMinePresenter drives: showMineInfo with the loaded data, or showError with
 * the failure's code and message.
 */
package com.lorromex.aijiyuan._activity._center._mine;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

/**
 * Receives the user's volunteer-centre info, or the failure of its request.
 */
@ModuleAnnotation("APP")
public interface CenterMineView extends BaseView {
    void showMineInfo(MineInfo mineInfo);

    void showError(int code, String msg);
}
