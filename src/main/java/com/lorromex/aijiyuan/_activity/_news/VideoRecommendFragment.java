/*
 * Shows a single short video passed in as a VideoItem argument, with the player's controls hidden
 * and its poster loaded from the item's image URL. Playback follows the fragment's hidden state:
 * showing the fragment starts the player and hiding it releases all videos.
 */
package com.lorromex.aijiyuan._activity._news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoRecommendFragment extends BaseFragment {

    @BindView(R.id.videoPlayer)
    JzvdStd videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_recommend;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Jzvd.releaseAllVideos is global, so hiding this fragment also stops players elsewhere,
        // such as those bound by VideoRecommendAdapter.
        if (!hidden) {
            videoPlayer.startVideo();
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires arguments holding a VideoItem under "ShortVideoBean". Without them getArguments
        // returns null, and a value of another type fails the cast. The player is set up without a
        // media-system class, unlike the adapter.
        VideoItem videoItem = (VideoItem) getArguments().getSerializable("ShortVideoBean");
        videoPlayer.setUp(videoItem.getVideoUrl(), "", 0);
        videoPlayer.progressBar.setVisibility(View.GONE);
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.bottomContainer.setVisibility(View.GONE);
        videoPlayer.currentTimeTextView.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.videoCurrentTime.setVisibility(View.GONE);
        videoPlayer.clarity.setVisibility(View.GONE);
        videoPlayer.totalTimeTextView.setVisibility(View.GONE);
        ImageLoader.loadPhoto(videoItem.getImgUrl(), videoPlayer.posterImageView);
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void lazyLoad() {
    }
}
