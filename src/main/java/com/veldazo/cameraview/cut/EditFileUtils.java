/*
 * Returns the thumbnail folder inside the app cache, creating it when missing; unlike AppState's
 * folders, the path has no trailing slash.
 */
package com.veldazo.cameraview.cut;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Where the cut screen keeps its thumbnails while it is open.
 */
@ModuleAnnotation("cameraView")
public class EditFileUtils {

    public static String getThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), "thumbnail");
        dir.mkdirs();
        return dir.getPath();
    }
}
