/*
 * Clears the background of the player's first child and of its poster image once JzvdStd has built
 * its views.
 */
package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A JzvdStd without its black backgrounds, so that what lies behind it shows around the video.
 */
@ModuleAnnotation("APP")
public class TransparentJzvdStd extends JzvdStd {

    public TransparentJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init runs first, so the child views exist before their backgrounds are changed.
        super.init(context);
        getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        posterImageView.setBackgroundColor(Color.TRANSPARENT);
    }
}
