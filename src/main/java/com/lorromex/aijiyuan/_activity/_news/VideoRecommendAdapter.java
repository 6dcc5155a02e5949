/*
 * Shows a list of short videos whose players loop with their controls hidden. Each bind sets up
 * the row's player with MuteMediaSystem, loads the poster image, applies the mute flag, and
 * auto-starts playback only for the row at playPosition. Before starting, it releases every Jzvd
 * player, so one video plays at a time.
 */
package com.lorromex.aijiyuan._activity._news;

import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.lorromex.aijiyuan._witget.MuteMediaSystem;
import com.lorromex.aijiyuan._witget.NoClickJzvdStd;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoRecommendAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    private boolean mute = true;
    /**
     * Compared with each holder's layout position in convert. It starts at 0, so the first row is
     * the one that auto-plays.
     */
    private int playPosition;

    public VideoRecommendAdapter() {
        super(R.layout.item_recommend_video);
    }

    /**
     * The player must be a NoClickJzvdStd, or the cast throws ClassCastException.
     * Jzvd.releaseAllVideos stops any other player before this one starts.
     */
    private void playVideo(JzvdStd jzvdStd) {
        NoClickJzvdStd noClickJzvdStd = (NoClickJzvdStd) jzvdStd;
        //已播放的页面不重复播放
        if (noClickJzvdStd.state != 5) {
            Jzvd.releaseAllVideos();
            noClickJzvdStd.startVideo();
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoItem item) {
        //JzvdStd视频播放
        NoClickJzvdStd jzvdStd = viewHolder.getView(R.id.jzvdStd);

        // setUp runs on every bind, so a recycled holder gets the new item's URL before looping
        // and mute are applied. setVideoImageDisplayType is static, so it changes the setting for
        // all players, not just this row.
        jzvdStd.setUp(item.getVideoUrl(), "", 0, MuteMediaSystem.class);
        //loop= true
        jzvdStd.jzDataSource.looping = true;
        //setImage
        Jzvd.setVideoImageDisplayType(2);
        jzvdStd.progressBar.setVisibility(View.GONE);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.bottomContainer.setVisibility(View.GONE);
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        jzvdStd.videoCurrentTime.setVisibility(View.GONE);
        jzvdStd.clarity.setVisibility(View.GONE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
        //cover
        ImageLoader.loadPhoto(item.getImgUrl(), jzvdStd.posterImageView);
        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (playPosition == viewHolder.getLayoutPosition()) {
            playVideo(jzvdStd);
        }

        viewHolder.addOnClickListener(R.id.jzvdStd);

        // Mute is applied after setUp on each bind. The field defaults to true and is not changed
        // in this class.
        jzvdStd.setMute(mute);
    }

}
