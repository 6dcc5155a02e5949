/*
 * Draws the recording progress from the segment end times kept in breakPoints. The last break
 * point is taken as the total recorded so far. While the state is START, the time since the state
 * was last set is added to it, and the view redraws every animation frame until the state changes.
 * Callers add a break point when a segment ends and remove the last one to undo that segment.
 */
package com.lorromex.shortvideolibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded time of a segmented recording against the total: a bar that grows while a segment
 * is recorded, a gap where each segment ended, and a mark at the shortest time that can be kept.
 */
@ModuleAnnotation("APP")
public class SectionProgressBar extends View {
    public enum State {START, PAUSE}

    private final Paint paint = new Paint();
    private final List<Long> breakPoints = new ArrayList<>();
    /**
     * totalTime starts at 1 so that the width divided by it is defined before setTotalTime is
     * called.
     */
    private long totalTime = 1, firstPointTime, startedAt;
    private State state = State.PAUSE;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only scales later draws; no redraw is requested here.
     */
    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = totalTime;
    }

    public void setFirstPointTime(long time) {
        firstPointTime = time;
        invalidate();
    }

    /** time: the recorded total where a segment ended. */
    public void addBreakPoint(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.remove(breakPoints.size() - 1);
        }
        invalidate();
    }

    public void setCurrentState(State state) {
        this.state = state;
        // startedAt is reset on every state change, so live time counts from this call; on PAUSE
        // the live part is no longer added, and the last break point alone is the recorded time.
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with break points 2000 and 5000, in START, set 1200 ms ago, recorded is 5000 +
        // 1200 = 6200.
        long recorded = breakPoints.isEmpty() ? 0 : breakPoints.get(breakPoints.size() - 1);
        if (state == State.START) {
            recorded += SystemClock.uptimeMillis() - startedAt;
            postInvalidateOnAnimation();
        }
        // Example: a width of 600 px over 15000 ms gives 0.04 px per ms; gap equals the view
        // height, so each separator is square.
        float perMs = (float) getWidth() / totalTime, gap = getHeight();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, recorded * perMs, getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (long point : breakPoints) {
            // Each white gap ends at its break point and extends to its left.
            canvas.drawRect(point * perMs - gap, 0, point * perMs, getHeight(), paint);
        }
        paint.setColor(Color.YELLOW);
        // The yellow mark starts at firstPointTime and extends gap pixels to the right.
        canvas.drawRect(firstPointTime * perMs, 0, firstPointTime * perMs + gap, getHeight(), paint);
    }
}
