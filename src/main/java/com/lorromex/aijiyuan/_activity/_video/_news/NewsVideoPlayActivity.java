/*
 * Plays one video from a URL, with a cover image taken from the launching intent and a back button
 * that closes the screen. start() packs both URLs as extras, and initData() reads them back, sets
 * up the TransparentJzvdStd player, loads the cover into its poster view and starts playback at
 * once. The lifecycle overrides pause and resume playback through Jzvd's static helpers and
 * release every player on destroy. Each override is wrapped in WsAppMonitor begin/end calls that
 * report the activity name. The presenter adds nothing, so this screen loads no data of its own.
 */
package com.lorromex.aijiyuan._activity._video._news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.lorromex.aijiyuan._witget.TransparentJzvdStd;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class NewsVideoPlayActivity extends BaseActivity<NewsVideoPlayPresenter> implements BaseView {

    /**
     * The extra keys "videoUrl" and "coverUrl" must match the ones read in initData; a missing
     * extra reads back there as null.
     */
    public static void start(Context context, String videoUrl, String coverUrl){
        Intent intent = new Intent(context, NewsVideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("coverUrl", coverUrl);
        context.startActivity(intent);
    }

    @BindView(R.id.videoPlayer)
    TransparentJzvdStd videoPlayer;

    @Override
    public void initView() {
        // The presenter is built here by hand; NewsVideoPlayPresenter has no members beyond
        // BasePresenter.
        presenter = new NewsVideoPlayPresenter();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Monitor enter and exit bracket the handler, and finish() only requests closing, so the
        // exit call still runs after it.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity", view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String coverUrl = getIntent().getStringExtra("coverUrl");
        Logger2.log("videoUrl", videoUrl);
        // Uses normal screen mode with an empty title; the full-screen button is hidden next, so
        // the user has no control to switch modes.
        videoPlayer.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        // This is a static Jzvd setting, so it applies to every Jzvd player in the process, not
        // only this one.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        ImageLoader.loadPhoto(coverUrl, videoPlayer.posterImageView);
        // Playback starts as soon as data is bound, without waiting for a tap.
        videoPlayer.startVideo();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_video_play;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        // Players are released before super.onDestroy, so nothing keeps playing once the activity
        // is gone.
        Jzvd.releaseAllVideos();
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        // Pauses before super.onPause, while onResume resumes only after super.onResume, once the
        // activity is back in front.
        Jzvd.goOnPlayOnPause();
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onResume();
        Jzvd.goOnPlayOnResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
