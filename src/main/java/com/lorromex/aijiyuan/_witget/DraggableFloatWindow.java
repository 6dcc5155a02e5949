/*
 * Shows a single draggable overlay window that plays either spoken text (type 1, through
 * SpeechPlayer) or a media URL (type 2, through an embedded GSY player) with a title and a
 * spinning icon. show() is the entry point: it reuses one static instance, binds the new content
 * and adds it to the WindowManager, or closes it. The window manager, layout params and move
 * callback are static and shared with that instance. Drags move the window through the callback; a
 * tap shows or hides the close row. The stop button pauses or resumes the current source.
 */
package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorromex.aijiyuan._utils.SpeechPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class DraggableFloatWindow extends LinearLayout implements View.OnClickListener {
    /**
     * The one window show() hands out; close() removes it from the screen but keeps it for reuse.
     */
    private static DraggableFloatWindow instance;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen coordinates. last is the previous move point, used for step deltas; down and up
     * measure the whole gesture to tell a tap from a drag.
     */
    float lastX, lastY, moveX, moveY, upX, upY, downX, downY;
    private RotateButton iconButton;
    private RelativeLayout closeLayout;
    private ImageView closeButton;
    private CheckedImageView stopButton;
    /**
     * Starts true and flips on each togglePlay call.
     */
    private boolean playing = true;
    /**
     * 0 hides the close row and 1 shows it; each tap flips the value.
     */
    private int clickState = 0;
    private SpeechPlayer videoHelper;
    private StandardGSYVideoPlayer videoPlayer;
    private TextView titleView;
    private View contentView;
    private int playType;
    /**
     * Set in initLayoutParams; shifts the shared layoutParams and moves the instance window.
     */
    private static PairCallback moveListener;

    public DraggableFloatWindow(Context context) {
        super(context);
        // Runs before inflation and resets the static window manager and params, so each new
        // instance starts at x 0, y 800.
        initLayoutParams(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.view_voice_pop, this);
        iconButton = contentView.findViewById(R.id.iv_icon);
        closeLayout = contentView.findViewById(R.id.rl_close);
        closeButton = contentView.findViewById(R.id.iv_close);
        stopButton = contentView.findViewById(R.id.iv_stop);
        titleView = contentView.findViewById(R.id.tv_title);
        videoPlayer = contentView.findViewById(R.id.jzvdStd);
        iconButton.bringToFront();
        closeButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    /**
     * Both branches do the same thing once an instance exists; the context is used to build the
     * first instance and, for type 1, to start speech. With attachFlag false, any open window is
     * closed and the instance is still returned.
     */
    public static DraggableFloatWindow show(Context context, String title, String soundLinkUrl, int type, boolean attachFlag) {
        if (instance == null) {
            instance = new DraggableFloatWindow(context);
            if (attachFlag) {
                instance.bindPlayback(context, title, soundLinkUrl, type);
                instance.addToWindow();
            } else {
                instance.close();
            }
        } else {
            if (attachFlag) {
                instance.bindPlayback(context, title, soundLinkUrl, type);
                instance.addToWindow();
            } else {
                instance.close();
            }
        }
        return instance;
    }

    private static void initLayoutParams(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 800;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on; older releases use
        // TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;

        // Deltas are added to the current position, so a move of (+10, -5) from (0, 800) places
        // the window at (10, 795).
        moveListener = new PairCallback() {
            @Override
            public void onValuesChanged(float x, float y) {
                layoutParams.x += x;
                layoutParams.y += y;
                windowManager.updateViewLayout(instance, layoutParams);
            }
        };
    }

    /**
     * close() runs first, so any speech or video is stopped and the window is detached before
     * show() adds it again; adding a view that is already attached would throw. Types other than 1
     * and 2 only change the title.
     */
    private void bindPlayback(Context context, String title, String soundLinkUrl, int type) {
        close();
        playType = type;
        titleView.setText(title);
        if (type == 1) {
            if (videoHelper == null) {
                videoHelper = new SpeechPlayer(stopButton);
                videoHelper.initSynthesizer(context);
                videoHelper = videoHelper.speak(soundLinkUrl);
                iconButton.toggleRotation();
            } else {
                videoHelper.initSynthesizer(context);
                videoHelper.speak(soundLinkUrl);
                iconButton.toggleRotation();
            }
        } else if (type == 2) {
            if (videoHelper != null) {
                videoHelper.stopSpeaking();
                // Switching to video drops any speech player, so the next type 1 bind creates a
                // new one.
                videoHelper = null;
                iconButton.stopRotation();
            }
            // The GSY player gets the URL with caching on and no title, and togglePlay starts it.
            videoPlayer.setUp(soundLinkUrl, true, "");
            togglePlay();
            iconButton.toggleRotation();
        }
    }

    /**
     * Pauses or resumes the source chosen by playType and keeps the icon spin in step.
     */
    private void onStopClick() {
        if (playType == 1) {
            if (videoHelper != null) {
                videoHelper.togglePause();
                iconButton.toggleRotation();
            }
        } else if (playType == 2) {
            if (videoPlayer != null) {
                togglePlay();
                iconButton.toggleRotation();
            }
        }
    }

    public void close() {
        // Runs even if the window isn't shown, so the stop button is left checked after every
        // call.
        stopButton.setChecked(true);
        if (instance == null || !instance.isAttachedToWindow()) {
            return;
        }
        iconButton.stopRotation();
        // Leaves the button unchecked once an attached window is being closed.
        stopButton.setChecked(!stopButton.isChecked());
        if (contentView != null) {
            Logger2.logDebug("关闭悬浮窗");
            // The view is removed only for types 1 and 2; with any other playType the window stays
            // attached.
            if (playType == 1) {
                if (videoHelper != null) {
                    videoHelper.stopSpeaking();
                    videoHelper = null;
                }
                windowManager.removeView(this);
            } else if (playType == 2) {
                GSYVideoManager.releaseAllVideos();
                windowManager.removeView(this);
            }
        }
    }

    public void addToWindow() {
        windowManager.addView(instance, layoutParams);
    }

    public void togglePlay() {
        if (videoPlayer == null) {
            return;
        }
        if (stopButton != null) {
            stopButton.setChecked(!stopButton.isChecked());
        }
        // Both branches click the player's start button; playing only records the flip. The first
        // call after construction sets it to false.
        if (playing) {
            videoPlayer.getStartButton().performClick();
            playing = false;
        } else {
            playing = true;
            videoPlayer.getStartButton().performClick();
        }
    }

    @Override
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._witget.DraggableFloatWindow", v);
        int i = v.getId();
        if (i == R.id.iv_close) {
            close();

        } else if (i == R.id.iv_stop) {
            onStopClick();

        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because the window itself moves during the drag, which would
        // shift view-relative coordinates.
        int i = event.getAction();
        if (i == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
            downX = event.getRawX();
            downY = event.getRawY();
            Logger2.logDebug("移动前的坐标是--------：   " + event.getRawX() + "___" + event.getRawY());
        } else if (i == MotionEvent.ACTION_MOVE) {
            moveX = event.getRawX();
            moveY = event.getRawY();
            if (moveListener != null) {
                // Sends only the step since the previous move event, so the window follows the
                // finger without drift.
                moveListener.onValuesChanged(moveX - lastX, moveY - lastY);
            }
            lastX = moveX;
            lastY = moveY;
        } else if (i == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
            Logger2.logDebug("移动后的坐标是--------：   " + event.getRawX() + "___" + event.getRawY());

            float disX = upX - downX;
            float disY = upY - downY;
            // A gesture that ends within 8 pixels of its start on both axes counts as a tap. Going
            // from (100, 500) to (105, 503) toggles the close row; going to (120, 500) is a drag
            // and doesn't.
            if (Math.abs(disX) <= 8 && Math.abs(disY) <= 8) {
                Logger2.logDebug("点击了icon------------");
                clickState = clickState == 1 ? 0 : 1;
                closeLayout.setVisibility(clickState == 0 ? GONE : VISIBLE);
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
