/*
 * Supplies the picture selector's image loading through Glide, as one shared instance handed out
 * by getInstance. Plain and long images load unscaled into the given view, while folder covers and
 * grid thumbnails are center-cropped.
 */
package com.veldazo.library.helper.picture;

import android.content.Context;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide.
 */
@ModuleAnnotation("library")
public class PictureImageEngine implements ImageEngine {
    private static final PictureImageEngine instance = new PictureImageEngine();

    public static PictureImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A long image shows in the plain image view too. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // The long-image view is never used, and onHideLoading fires right after the load starts,
        // because Glide's into only begins an asynchronous load.
        loadImage(context, url, imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as still bitmaps, so an animated image shows a single frame.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
