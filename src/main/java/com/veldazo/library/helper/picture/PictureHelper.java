/*
 * Starts the picture selector library in its single-image, multiple-image, video and full-screen
 * preview modes. Every picking mode goes through one shared builder that loads thumbnails with
 * PictureImageEngine and offers a camera entry. The alias methods only forward, so the picking and
 * previewing rules live in choosePicture, selectImages, selectVideo and previewImages. Nothing is
 * returned here: the selector reports back to the activity later, under the request code each
 * method passes to forResult.
 */
package com.veldazo.library.helper.picture;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldazo.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture selector. Picked images come back to the activity's onActivityResult with
 * PictureConfig.CHOOSE_REQUEST (188), a picked video with VIDEO_REQUEST (868); read them with
 * PictureSelector.obtainMultipleResult. Images are compressed (LocalMedia.getCompressPath).
 */
@ModuleAnnotation("library")
public class PictureHelper {
    public static final int VIDEO_REQUEST = 868;

    /**
     * Common start of every picking mode: the caller then sets the selection mode and limits, and
     * forResult launches the selector.
     */
    private static PictureSelectionModel gallery(Activity activity, int mimeType) {
        return PictureSelector.create(activity).openGallery(mimeType)
                .imageEngine(PictureImageEngine.getInstance())
                .isCamera(true);
    }

    /** One image. */
    public static void choosePicture(Activity activity) {
        gallery(activity, PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE)
                .isCompress(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void openAlbum(Activity activity) {
        choosePicture(activity);
    }

    /** Up to max images, starting from those already selected. */
    public static void selectImages(Activity activity, int max, List<LocalMedia> selected) {
        // selectionData marks the given media as already picked, so reopening the selector with
        // the previous result shows those items checked.
        gallery(activity, PictureMimeType.ofImage()).selectionMode(PictureConfig.MULTIPLE).maxSelectNum(max)
                .selectionData(selected).isCompress(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void selectPhotos(Activity activity, int max, List<LocalMedia> selected) {
        selectImages(activity, max, selected);
    }

    public static void selectPictures(Activity activity, int max, List<LocalMedia> selected) {
        selectImages(activity, max, selected);
    }

    /** One video. */
    public static void selectVideo(Activity activity, List<LocalMedia> selected) {
        // Compression is not turned on here, unlike the image modes.
        gallery(activity, PictureMimeType.ofVideo()).selectionMode(PictureConfig.SINGLE)
                .selectionData(selected).forResult(VIDEO_REQUEST);
    }

    /**
     * Shows images full screen from position; items are addresses or LocalMedia.
     */
    public static void previewImages(Activity activity, List<?> items, int position) {
        // Converts every item into LocalMedia in the same order, so position still points at the
        // same picture; anything that is not LocalMedia becomes its String.valueOf text as the
        // path, so a null item becomes the path "null".
        List<LocalMedia> medias = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof LocalMedia) {
                medias.add((LocalMedia) item);
            } else {
                LocalMedia media = new LocalMedia();
                media.setPath(String.valueOf(item));
                medias.add(media);
            }
        }
        // The preview is themed with the library's default picture style and uses the same Glide
        // engine as the picker.
        PictureSelector.create(activity).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                .imageEngine(PictureImageEngine.getInstance()).openExternalPreview(position, medias);
    }

    public static void preview(Activity activity, List<String> urls, int position) {
        previewImages(activity, urls, position);
    }

    public static void previewPictures(Activity activity, List<?> items, int position) {
        previewImages(activity, items, position);
    }

    public static void previewPhotos(Activity activity, List<?> items, int position) {
        previewImages(activity, items, position);
    }
}
