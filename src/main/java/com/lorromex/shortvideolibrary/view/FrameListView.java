/*
 * Lays ten frames of a video in a row inside a horizontal scroll view and maps scroll positions to
 * times. The row is padded by half the view's width on each side, so at scroll 0 the first frame
 * starts at the middle. A scroll offset turns into time in proportion to the row's total frame
 * width. The scrollingToTime flag keeps scrolls made by code from reaching the listener.
 */
package com.lorromex.shortvideolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * A scrolling strip of a video's frames. The middle of the view marks a time: scrolling by hand
 * tells the listener that time, and scrollToTime brings a time under the middle without telling.
 */
@ModuleAnnotation("APP")
public class FrameListView extends HorizontalScrollView {
    private static final int FRAME_COUNT = 10;
    private final LinearLayout frames;
    private final int frameWidth;
    private long durationMs;
    private boolean scrollingToTime;
    private OnVideoFrameScrollListener listener;

    public FrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels: at a density of 2 each frame is 96 pixels wide.
        frameWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        frames = new LinearLayout(context);
        addView(frames, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        PLMediaFile file = new PLMediaFile(path);
        durationMs = file.getDurationMs();
        frames.removeAllViews();
        for (int i = 0; i < FRAME_COUNT; i++) {
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Frames are taken at tenths of the duration: a 20000 ms video gives frames at 0,
            // 2000, and so on up to 18000 ms.
            PLVideoFrame picture = file.getVideoFrameByTime(durationMs * i / FRAME_COUNT, true);
            if (picture != null) {
                frame.setImageBitmap(picture.toBitmap());
            }
            frames.addView(frame, frameWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnVideoFrameScrollListener(OnVideoFrameScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half-width padding on each side lets both time 0 and the video's end sit under the
        // middle, at the two scroll limits.
        frames.setPadding(w / 2, 0, w / 2, 0);
    }

    /** The time at x pixels from the first frame's left edge. */
    private long timeAt(int x) {
        // With 96-pixel frames the strip is 960 pixels, so in a 20000 ms video x = 480 gives 20000
        // × 480 / 960 = 10000 ms. Multiplying before dividing keeps the integer result exact.
        return durationMs * x / (frameWidth * FRAME_COUNT);
    }

    public void scrollToTime(int timeMs) {
        scrollingToTime = true;
        // This is the inverse of timeAt. The max(1, …) avoids dividing by zero before a video is
        // set.
        scrollTo((int) (timeMs * frameWidth * FRAME_COUNT / Math.max(1, durationMs)), 0);
        // scrollTo calls onScrollChanged synchronously, so a flag cleared straight afterwards
        // covers exactly this scroll.
        scrollingToTime = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && !scrollingToTime) {
            listener.onVideoFrameScroll(timeAt(l));
        }
    }

    /** The view that marks a selection over the frames: the selector itself. */
    public View getRectView(View selectorView) {
        return selectorView;
    }

    /** The times under the left and right edges of a view laid over the frames. */
    public FrameRange getSelectedRange(View rectView) {
        // The first frame's left edge sits at the padding minus the scroll, in this view's
        // coordinates.
        int start = frames.getPaddingLeft() - getScrollX();
        // With 540 pixels of padding and a scroll of 100, the first frame starts at 440, so a rect
        // from 440 to 920 spans x 0 to 480 of the strip.
        return new FrameRange(timeAt(rectView.getLeft() - start), timeAt(rectView.getRight() - start));
    }

    @ModuleAnnotation("APP")
    public static class FrameRange {
        private final long startTime, endTime;

        FrameRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    @ModuleAnnotation("APP")
    public interface OnVideoFrameScrollListener {
        void onVideoFrameScroll(long time);
    }
}
