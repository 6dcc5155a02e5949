/*
 * Routes each banner page's image through the library's loadPhoto.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.youth.banner.loader.ImageLoader;

/**
 * Fills a youth banner's pages with the library's image loader.
 */
@ModuleAnnotation("library")
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Fully qualified because this class's parent shares the simple name ImageLoader; paths
        // that are not strings go in as their String.valueOf text.
        com.veldazo.library.helper.ImageLoader.loadPhoto(String.valueOf(path), imageView);
    }
}
