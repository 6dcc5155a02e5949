/*
 * Sizes the view from the width its parent offers and the drawable's intrinsic proportions.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An image as wide as its parent gives it and as high as its picture's proportions ask.
 */
@ModuleAnnotation("library")
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one without an intrinsic size such as a plain color, the view falls
        // back to normal image view measuring.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the width times the intrinsic height over the intrinsic width: 1080 px wide
        // with a 400 by 300 picture gives 810. The height spec is ignored.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
