/*
 * Plays a radio channel through the TV details screen. launch passes the channel id under "tvID",
 * and the inherited initData does the setup. This class then hides the video view and plays the
 * given stream URL in BroadCastPlayer with the channel's name and logo. All GSY players are
 * released when the screen is destroyed.
 */
package com.lorromex.aijiyuan._activity._live._broadcast._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity;
import com.lorromex.aijiyuan._witget.BroadCastPlayer;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xsrm.news.mianchi.R;

/**
 * A radio channel's live: the channel is a TVLive like a TV channel, so the screen is the TV one, its signed stream
 * playing in BroadCastPlayer with the channel's logo turning.
 */
@ModuleAnnotation("APP")
public class BroadcastLiveDetailsActivity extends TVLiveDetailsActivity {
    public static void launch(Context context, String id, boolean flag) {
        Intent intent = new Intent(context, BroadcastLiveDetailsActivity.class);
        intent.putExtra("tvID", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_live_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // super runs first so the parent's setup is done before the video view is hidden.
        super.initData(savedInstanceState);
        findViewById(R.id.jzvdStd).setVisibility(View.GONE);
    }

    @Override
    protected void play(String playUrl, TVLive tvLive) {
        BroadCastPlayer player = findViewById(R.id.broadcastPlayer);
        player.setUp(playUrl, false, tvLive.getName());
        player.bindLogo(tvLive.getLogoUrl());
        // Clicks the start button in code so that playback begins without the user tapping it.
        player.getStartButton().performClick();
    }

    @Override
    public void onDestroy() {
        // Releases every GSYVideoManager player before super, so the radio stream stops when the
        // screen goes away.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
