/*
 * Adds a cover image behind the player's own views and loads a picture into it. setCover creates
 * the image view on first use and reuses it after that, so repeated calls replace the picture
 * instead of stacking views.
 */
package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.veldazo.library.helper.ImageLoader;

/**
 * A list video player that shows a cover image until it plays.
 */
@ModuleAnnotation("APP")
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCover(String url, int placeholderRes) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Index 0 puts the cover below the player's other children.
            addView(coverImage, 0);
        }
        ImageLoader.loadWithPlaceholder(url, placeholderRes, coverImage);
    }
}
