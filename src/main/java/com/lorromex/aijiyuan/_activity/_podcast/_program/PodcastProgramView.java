/*
 * Package-private callbacks from PodcastProgramPresenter to the programme screen: a loaded page of
 * items, or a failure's code and message.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeResult;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PodcastProgramView extends BaseView {
    void showError(int code, String message);

    void showList(List<PodcastTypeResult.PodcastItem> list);
}
