/*
 * Sends every load through one helper that ties a Glide request to the target view and applies a
 * RequestOptions: center crop, circle crop, none, placeholders, or one of two shared Filter
 * transformations. The two Filter instances are constants that compare equal by their blur flag.
 * Together with their disk-cache key, this lets Glide reuse cached results across calls. The class
 * also turns drawables into bitmaps and clears Glide's memory cache.
 */
package com.veldazo.library.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads images into views with Glide.
 */
@ModuleAnnotation("library")
public class ImageLoader {
    /**
     * Shared by every request, so equal options produce equal cache keys.
     */
    private static final Filter GRAY = new Filter(false);
    private static final Filter BLUR = new Filter(true);

    private static void load(Object model, ImageView view, RequestOptions options) {
        // into(view) replaces any earlier request on that view, so fast rebinding in lists does
        // not show stale images.
        Glide.with(view).load(model).apply(options).into(view);
    }

    /** Fills the view, cropping to its shape. */
    public static void loadPhoto(String url, ImageView view) {
        load(url, view, RequestOptions.centerCropTransform());
    }

    /** A round picture. */
    public static void loadAvatar(String url, ImageView view) {
        load(url, view, RequestOptions.circleCropTransform());
    }

    /** As the image is, in the view's own scale type. */
    public static void loadImage(String url, ImageView view) {
        load(url, view, new RequestOptions());
    }

    /**
     * Same as loadImage.
     */
    public static void loadUrl(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadResource(int resId, ImageView view) {
        load(resId, view, new RequestOptions());
    }

    /** The placeholder shows while loading and when the image cannot be had. */
    public static void loadWithPlaceholder(String url, int placeholderRes, ImageView view) {
        // Setting the same drawable as the error image leaves the placeholder in place when a load
        // fails.
        load(url, view, RequestOptions.placeholderOf(placeholderRes).error(placeholderRes));
    }

    /** In shades of gray. */
    public static void loadGrayImage(String url, int placeholderRes, ImageView view) {
        load(url, view, RequestOptions.bitmapTransform(GRAY).placeholder(placeholderRes).error(placeholderRes));
    }

    public static void loadGrayResource(int resId, ImageView view) {
        // Uses no placeholder, unlike loadGrayImage.
        load(resId, view, RequestOptions.bitmapTransform(GRAY));
    }

    /** Blurred, as a background. */
    public static void loadBlurred(String url, ImageView view) {
        load(url, view, RequestOptions.bitmapTransform(BLUR));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap is returned as that bitmap, with no drawing
        // step.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colours, report -1; Math.max turns that
        // into a 1 × 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the bitmap's size makes the drawing fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Empties Glide's memory cache. */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void clearMemoryCache(Context context) {
        clearMemory(context);
    }

    /** Gray: saturation 0. Blur: scaled down eightfold and back up. */
    private static final class Filter extends BitmapTransformation {
        private final boolean blur;

        Filter(boolean blur) {
            this.blur = blur;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output keeps the source size, and outWidth and outHeight are not used.
            int width = source.getWidth(), height = source.getHeight();
            if (blur) {
                // An 800 × 600 source goes down to 100 × 75 and back to 800 × 600, and the
                // filtered scaling smears the detail. Math.max keeps sources smaller than 8 px
                // from scaling to 0.
                Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
                return Bitmap.createScaledBitmap(small, width, height, true);
            }
            // Taken from Glide's pool so that memory can be reused.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each pixel to its luminance-weighted gray.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The blur flag is part of the key, so gray and blurred results are cached separately;
            // the key must stay consistent with equals and hashCode.
            messageDigest.update(("ImageLoader.Filter" + blur).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Filter && ((Filter) o).blur == blur;
        }

        @Override
        public int hashCode() {
            // Gives each flag value a different hash, consistent with equals.
            return blur ? 1 : 2;
        }
    }
}
