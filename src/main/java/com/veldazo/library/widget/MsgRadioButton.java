/*
 * Draws a red dot of a fixed dp size over the normal button drawing whenever showDot is set.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A tab button that can carry a red dot at its top right, for unread news.
 */
@ModuleAnnotation("library")
public class MsgRadioButton extends AppCompatRadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDot;

    public MsgRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        // Forces a redraw so the dot appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts the dot on top of the button and its text.
        super.onDraw(canvas);
        if (showDot) {
            // 4 dp in pixels. At density 2 the radius is 8 px and the dot's centre is 16 px from
            // the top, at 70% of the width.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 0.7f, radius * 2, radius, dotPaint);
        }
    }
}
