/*
 * Callbacks through which the presenter and the download thread return list, error and download
 * results to the screen.
 */
package com.lorromex.aijiyuan._activity._video._music;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface ChooseMusicView extends BaseView {
    void showMusicList(List<MusicItem> musicList);

    void onLoadError(int code, String msg);

    /**
     * Can be called from a background thread.
     */
    void onDownloadComplete(int position, String path, int type);
}
