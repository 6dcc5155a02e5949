// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: shows the subclass layout and plays the url through the
// platform's MediaPlayer (no picture): preparing, then playing once prepared; pause, resume and release.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.IOException;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String url;
    protected int currentState = CURRENT_STATE_NORMAL;
    private MediaPlayer mediaPlayer;
    private final View startButton;
    private final ImageView backButton, fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        startButton = new ImageView(context);
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else {
                GSYVideoManager.setCurrent(this);
                startPlay();
            }
        });
        addView(startButton);
        // The back and fullscreen buttons are never added to the view here, unlike the library,
        // where they sit in the player's layout.
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
    }

    /** The layout a subclass shows; none here. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * cacheWithPlay and title are ignored here, where the library caches the video while it plays
     * if cacheWithPlay is true and shows title in the player.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    private void startPlay() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            // A url that can't be set returns the player to CURRENT_STATE_NORMAL, where the
            // library shows its error state.
            release();
            return;
        }
        MediaPlayer player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player == mediaPlayer) {
                mp.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mediaPlayer.prepareAsync();
    }

    public int getCurrentState() {
        return currentState;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    protected void setStateAndUi(int state) {
        currentState = state;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }
}
