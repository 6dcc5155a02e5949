/*
 * Binds each short video to a full-page row: blurred background, avatar, name, description,
 * comment and collect counts, and a Jzvd player with its controls hidden and looping on. The
 * activity picks the playing item through setCurrentPosition, which rebinds that row. convert
 * starts playback only for the row whose layout position matches. onBindViewHolder with a payload
 * refreshes texts and collect state without touching the player; the activity uses this path for
 * count changes.
 */
package com.lorromex.aijiyuan._activity._video._player;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class VideoPlayAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    //设置当前播放内容的位置
    private int currentPosition;

    /**
     * notifyItemChanged without a payload forces a full rebind through convert. Example:
     * setCurrentPosition(3) rebinds row 3, whose layout position equals 3, so it plays.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyItemChanged(currentPosition);
    }

    public VideoPlayAdapter(List<VideoItem> data) {
        super(R.layout.item_video_player, data);
    }

    private void playVideo(JzvdStd videoPlayer) {
        // Releasing every player first means only one video plays at a time.
        Jzvd.releaseAllVideos();
        videoPlayer.startVideo();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        //背景图片
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        ImageLoader.loadBlurred(item.getImgUrl(), iv_bg);
        // Registering these ids makes BaseQuickAdapter forward their taps to the activity's
        // onItemChildClick.
        helper.addOnClickListener(R.id.iv_back);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.et_comment);
        helper.addOnClickListener(R.id.tv_collect);
        helper.addOnClickListener(R.id.iv_avatar);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);

        ImageLoader.loadAvatar(item.getHeadPath(), iv_avatar);
        JzvdStd videoPlayer = helper.getView(R.id.videoPlayer);
        // Hides the player's controls, leaving only the video and poster visible.
        videoPlayer.progressBar.setVisibility(View.GONE);
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.bottomContainer.setVisibility(View.GONE);
        videoPlayer.currentTimeTextView.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.videoCurrentTime.setVisibility(View.GONE);
        videoPlayer.clarity.setVisibility(View.GONE);
        videoPlayer.totalTimeTextView.setVisibility(View.GONE);

        //昵称
        helper.setText(R.id.tv_name, item.getNickName());
        //描述
        helper.setText(R.id.tv_detail, item.getVideoDesc());
        //评论数
        helper.setText(R.id.tv_comment, item.getCommentNum() + "");
        //收藏数
        helper.setText(R.id.tv_collect, item.getCollectionNum() + "");
        //收藏状态
        helper.setChecked(R.id.tv_collect, item.getIsCollection() == 1);
        videoPlayer.setUp(item.getVideoUrl(), "", Jzvd.SCREEN_NORMAL);
        // This is a static Jzvd setting, so it applies to every player, not only this row's.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        ImageLoader.loadPhoto(item.getImgUrl(), videoPlayer.posterImageView);
        // Turns looping on for the data source set up just above, so the clip repeats.
        videoPlayer.jzDataSource.looping = true;
        if (currentPosition == helper.getLayoutPosition()) {
            playVideo(videoPlayer);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind through convert; any payload, such as the data list
        // the activity passes, takes the partial path below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, positions, payloads);
        } else {
            VideoItem item = getItem(positions);

            //昵称
            holder.setText(R.id.tv_name, item.getNickName());
            //描述
            holder.setText(R.id.tv_detail, item.getVideoDesc());
            //评论数
            holder.setText(R.id.tv_comment, item.getCommentNum() + "");
            //收藏数
            holder.setText(R.id.tv_collect, item.getCollectionNum() + "");
            //收藏状态
            holder.setChecked(R.id.tv_collect, item.getIsCollection() == 1);
        }
    }

}
