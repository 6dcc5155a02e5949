/*
 * Callbacks that VideoPresenter uses to give ShortVideoFragment a loaded page, a load error with
 * its code, or notice of a deletion.
 */
package com.lorromex.aijiyuan._activity._video._all;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface VideoListView extends BaseView {

    void showVideoList(List<VideoItem> list);

    void showError(int code, String errMsg);

    void onVideoDeleted();
}
