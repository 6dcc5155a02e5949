/*
 * Callbacks through which TVLivePresenter hands the screen either a loaded page of channels or a
 * failure's code and message.
 */
package com.lorromex.aijiyuan._activity._live._tv;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface TVLiveView extends BaseView {
    void showList(List<TVLive> list);

    void showError(int code, String msg);
}
