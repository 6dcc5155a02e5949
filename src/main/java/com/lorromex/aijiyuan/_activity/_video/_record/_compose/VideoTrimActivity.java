/*
 * Carries a video path from the joining step to PlaybackActivity. start puts the path into the
 * intent as MP4_PATH, and onDone reads it back and launches playback. Both onDone and onBack close
 * this screen afterwards.
 */
package com.lorromex.aijiyuan._activity._video._record._compose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._video._record.PlaybackActivity;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

/**
 * The step between joining videos and publishing: done hands the video on to PlaybackActivity
 * and leaves this screen.
 */
@ModuleAnnotation("APP")
public class VideoTrimActivity extends BaseActivity {

    public static void start(Context context, String videoPath) {
        context.startActivity(new Intent(context, VideoTrimActivity.class).putExtra("MP4_PATH", videoPath));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_trim;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void lazyLoad() {
    }

    public void onDone(View view) {
        // If the screen was started without the extra, playback receives null.
        PlaybackActivity.launch(this, getIntent().getStringExtra("MP4_PATH"));
        finish();
    }

    public void onBack(View view) {
        finish();
    }
}
