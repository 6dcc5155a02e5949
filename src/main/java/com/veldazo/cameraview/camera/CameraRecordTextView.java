/*
 * Draws a record button whose ring angle is advanced by the caller. showPauseBitmap adds step
 * degrees per tick and swaps in the recording picture. reset stores the current angle as a segment
 * boundary and restores the normal picture. removeLastStep drops the last boundary and rewinds the
 * angle to the one before. The angle itself is not capped; only the drawn arc stops at 360
 * degrees.
 */
package com.veldazo.cameraview.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button: its picture inside a ring that fills clockwise as the segments are recorded
 * (360 degrees is the longest recording). Each tick adds one step; a finished segment leaves a
 * boundary that removeLastStep goes back to.
 */
@ModuleAnnotation("cameraView")
public class CameraRecordTextView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Float> boundaries = new ArrayList<>();
    /**
     * shown is the bitmap being drawn, either the normal or the pause picture.
     */
    private Bitmap normalBitmap, pauseBitmap, shown;
    /**
     * step is in degrees per tick. If the caller ticked every 100 ms over a 15000 ms maximum, step
     * would be 360 / 150 = 2.4.
     */
    private float angle, step;

    public CameraRecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.RED);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setNormalbitmap(Bitmap bitmap) {
        // shown is set as well, so the button shows the normal picture at once.
        normalBitmap = shown = bitmap;
    }

    public void setPausebitmap(Bitmap bitmap) {
        pauseBitmap = bitmap;
    }

    /** One recording tick: the ring grows a step and the button shows its recording picture. */
    public void showPauseBitmap(Bitmap bitmap) {
        pauseBitmap = shown = bitmap;
        angle += step;
        invalidate();
    }

    /** The segment ends here. */
    public void reset() {
        boundaries.add(angle);
        shown = normalBitmap;
        invalidate();
    }

    /** Takes the last segment off the ring. */
    public void removeLastStep() {
        if (!boundaries.isEmpty()) {
            boundaries.remove(boundaries.size() - 1);
        }
        // Example: with boundaries 90 and 200, the angle goes back to 90; removing the only
        // boundary gives 0. If this is called mid-segment without reset, the last finished segment
        // is dropped as well.
        angle = boundaries.isEmpty() ? 0 : boundaries.get(boundaries.size() - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the shorter side. The oval is inset by that width, so the
        // stroke is drawn inside the view's bounds.
        float width = Math.min(getWidth(), getHeight()) / 12f;
        ring.setStrokeWidth(width);
        oval.set(width, width, getWidth() - width, getHeight() - width);
        if (shown != null) {
            Rect inside = new Rect((int) oval.left, (int) oval.top, (int) oval.right, (int) oval.bottom);
            canvas.drawBitmap(shown, null, inside, null);
        }
        // Starting at -90 degrees begins the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, Math.min(angle, 360), false, ring);
    }
}
