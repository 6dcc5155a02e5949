/*
 * Builds a GSY video player with its own layout that shows a cover and a logo which spins while
 * playback runs. bindLogo must be called after the view is inflated; until then the animator and
 * logo are null and state changes only reach the superclass. Every state change that goes through
 * setStateAndUi starts or stops the spin.
 */
package com.lorromex.aijiyuan._witget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class BroadCastPlayer extends StandardGSYVideoPlayer {
    ImageView logoView;
    ObjectAnimator rotateAnimator;
    public BroadCastPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadCastPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_broadcast_player;
    }

    /**
     * Loads the logo and builds an endless linear spin of 3 seconds per turn toward 360 degrees.
     * The spin is created but not started; setStateAndUi starts it.
     */
    public void bindLogo(String logoUrl) {

        logoView = findViewById(R.id.iv_logo);
        ImageLoader.loadUrl(logoUrl, logoView);
        rotateAnimator = ObjectAnimator.ofFloat(logoView, "rotation", 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        findViewById(R.id.iv_cover).setVisibility(VISIBLE);
        logoView.setVisibility(VISIBLE);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        Logger2.log("setStateAndUi", String.valueOf(state));
        // Skipped until bindLogo has run.
        if (rotateAnimator == null || logoView == null) {
            return;
        }
        // 2: playing
        if (state == 2) {
            // State 2 starts the spin. Any other state cancels it and turns the logo back to 0
            // degrees within 60 ms, so the next start begins from upright.
            rotateAnimator.start();
        } else {
            rotateAnimator.cancel();
            logoView.animate().rotation(0).setDuration(60).start();
        }
    }
}
