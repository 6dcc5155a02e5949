/*
 * Maps values to x positions with toX, and x back to values with toValue, over the width between
 * the two paddings. It shades the strip outside the range, draws a white frame around it, and
 * moves the nearer thumb while it is dragged. The listener hears ACTION_DOWN when a thumb is
 * grabbed, ACTION_MOVE during a drag only if notifyWhileDragging is set, and ACTION_UP on release
 * or cancel. Values set from code are neither clamped nor kept apart.
 */
package com.veldazo.cameraview.cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Two thumbs that pick a range of values (milliseconds) from min to max, laid over a thumbnail
 * strip: the values span the width less 35dp at each end. The thumbs stay at least the minimum
 * cut time apart. A touch that starts away from both thumbs is left to the views below.
 */
@ModuleAnnotation("cameraView")
public class RangeSeekBar extends View {
    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin,
                                         Thumb pressedThumb);
    }

    private final long min, max;
    private final float padding, touchSize;
    private final Paint paint = new Paint();
    /**
     * minCutTime is 0 until setMin_cut_time is called, so until then the thumbs may meet.
     */
    private long selectedMin, selectedMax, minCutTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long min, long max) {
        super(context);
        this.min = min;
        this.max = max;
        selectedMin = min;
        selectedMax = max;
        float density = context.getResources().getDisplayMetrics().density;
        padding = 35 * density;
        touchSize = 24 * density;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public void setSelectedMinValue(long value) {
        selectedMin = value;
        invalidate();
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = value;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        // Example: min 0, max 15000, width 700 px, density 2 give a padding of 70 and 560 px in
        // use, so 7500 maps to 70 + 280 = 350. Math.max(1, ...) avoids dividing by zero when max
        // equals min; every value then sits at the left edge.
        return padding + (value - min) * (getWidth() - 2 * padding) / Math.max(1, max - min);
    }

    private long toValue(float x) {
        // The result is clamped, so a touch inside the left padding gives min and one inside the
        // right padding gives max.
        long value = min + (long) ((x - padding) * (max - min) / (getWidth() - 2 * padding));
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 55dp; the width is whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (55 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A thumb is a quarter of the padding wide; the top and bottom frame bars are half that
        // tall.
        float left = toX(selectedMin), right = toX(selectedMax), thumb = padding / 4;
        paint.setColor(0x99000000);
        canvas.drawRect(padding, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth() - padding, getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left - thumb, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + thumb, getHeight(), paint);
        canvas.drawRect(left, 0, right, thumb / 2, paint);
        canvas.drawRect(left, getHeight() - thumb / 2, right, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(selectedMin)), toMax = Math.abs(x - toX(selectedMax));
                // Example: at density 2 touchSize is 48 px, so a down 60 px from the nearer thumb
                // returns false; the rest of the gesture then goes to the views below.
                if (Math.min(toMin, toMax) > touchSize) {
                    return false;
                }
                // A tie goes to MIN, so when the thumbs overlap the lower thumb is picked.
                pressedThumb = toMin <= toMax ? Thumb.MIN : Thumb.MAX;
                notifyListener(MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == Thumb.MIN) {
                    // Example: with selectedMax 9000 and minCutTime 3000, a drag to 8000 sets
                    // selectedMin to 6000.
                    selectedMin = Math.max(min, Math.min(toValue(x), selectedMax - minCutTime));
                } else if (pressedThumb == Thumb.MAX) {
                    // The upper thumb stays at least minCutTime above selectedMin and no higher
                    // than max.
                    selectedMax = Math.min(max, Math.max(toValue(x), selectedMin + minCutTime));
                }
                invalidate();
                if (notifyWhileDragging) {
                    notifyListener(MotionEvent.ACTION_MOVE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is reported as ACTION_UP too. The call comes before pressedThumb is
                // cleared, so the listener still learns which thumb was held.
                notifyListener(MotionEvent.ACTION_UP);
                pressedThumb = null;
                break;
        }
        return true;
    }

    private void notifyListener(int action) {
        if (listener != null) {
            // isMin is false both for MAX and when no thumb is pressed.
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
