/*
 * Builds a Jzvd player that is muted by default and where only the start button can be touched.
 * Touches outside the start button are intercepted and then ignored. The mute flag is stored and
 * applied whenever it changes and again once the media is prepared, so it holds across new media.
 * Preparing also sets the shared display type for all Jzvd players.
 */
package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class NoClickJzvdStd extends JzvdStd implements Serializable {

    public NoClickJzvdStd(Context context) {
        super(context);
    }

    public NoClickJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts muted; setMute can be called before media exists and takes effect in onPrepared.
     */
    private boolean isMute = true;

    public void setMute(boolean mute) {
        isMute = mute;
        applyVolume();
    }

    private void applyVolume() {
        // No media interface yet means there is nothing to set; onPrepared applies the flag later.
        if (mediaInterface == null) {
            return;
        }
        if (isMute) {
            mediaInterface.setVolume(0, 0);
        } else {
            mediaInterface.setVolume(1, 1);
        }
    }

    private boolean isTouchInside(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] coord = new int[2];
        view.getLocationOnScreen(coord);
        int left = coord[0];
        int top = coord[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Compares raw screen points with the view's screen box, edges included, using measured
        // size; a null view never contains the point.
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children receive only touches on the start button; every other touch is taken by this
        // view.
        return !isTouchInside(startButton, (int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WsActionMonitor.onTouchEventEnter(this, "com.lorromex.aijiyuan._witget.NoClickJzvdStd", v, event);
        WsActionMonitor.onTouchEventExit(this);
        // Skips the inherited touch handling and reports the event as unhandled.
        return false;
    }

    @Override
    public void onPrepared() {
        // Applied before super.onPrepared so the chosen volume holds before the superclass prepare
        // handling runs.
        applyVolume();
        super.onPrepared();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // 2: fill and crop
        Jzvd.setVideoImageDisplayType(2);

    }

}
