/*
 * Callbacks the video feed screen receives: a page of videos, the result of a collect toggle for
 * one adapter position, and status or message reports that VideoPlayActivity shows as errors.
 */
package com.lorromex.aijiyuan._activity._video._player;

import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface VideoPlayView extends BaseView {
    void showVideos(List<VideoItem> videoItems);

    /**
     * position is the adapter index passed along with the collect request.
     */
    void onCollectChanged(FollowEvent result, int position);

    void showStatus(int status, String message);

    void showMessage(int requestCode, String message);
}
