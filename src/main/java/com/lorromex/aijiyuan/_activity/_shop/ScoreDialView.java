/*
 * Draws the shop's points dial as two arcs over the top half of a circle: a gray track and, over
 * it, an accent arc whose sweep is the score's share of FULL_SCORE. setScore stores the value and
 * asks for a redraw. onDraw sizes the ring from the view's current bounds on every draw, so a
 * resize needs no extra handling.
 */
package com.lorromex.aijiyuan._activity._shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.xsrm.news.mianchi.R;

/**
 * The points dial of the shop header: a half ring filled in proportion to the score, full at
 * FULL_SCORE points.
 */
@ModuleAnnotation("APP")
public class ScoreDialView extends View {
    private static final int FULL_SCORE = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int score;

    public ScoreDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(8));
    }

    /** The two flags ask for an animation, which this dial does not have: it shows the score at once. */
    public void setScore(int score, boolean animate, boolean reset) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The radius fits the half ring into the half-width or the full height, whichever is
        // tighter, minus one stroke width so the stroke is not clipped.
        float radius = Math.min(getWidth() / 2f, getHeight()) - inset;
        ring.set(getWidth() / 2f - radius, inset, getWidth() / 2f + radius, inset + 2 * radius);
        paint.setColor(getResources().getColor(R.color.gray_e2));
        canvas.drawArc(ring, 180, 180, false, paint);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        // The score is clamped to 0..FULL_SCORE first. 250 points sweep 180 × 250 / 1000 = 45
        // degrees, while 1500 points or more sweep the full 180 and a negative score sweeps
        // nothing.
        canvas.drawArc(ring, 180, 180f * Math.min(Math.max(score, 0), FULL_SCORE) / FULL_SCORE, false, paint);
    }
}
