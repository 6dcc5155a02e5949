/*
 * Holds static state shared by the camera screens and builds the public storage folders that
 * videos are written to, creating them when they are first asked for. loadBitmap reads a preview
 * frame from a video file.
 */
package com.veldazo.cameraview.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * What the camera screens share: the permissions granted (0 = not granted) and where videos go.
 */
@ModuleAnnotation("cameraView")
public class AppState {
    public static int cameraPermission;
    public static int audioPermission;

    private static String dir(String type, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), name);
        // mkdirs does nothing when the folder already exists, so repeated calls only return the
        // same path; its result is not checked.
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getPath() + "/";
    }

    /** Finished videos, where the gallery finds them; ends with "/". */
    public static String getStorageDir() {
        return dir(Environment.DIRECTORY_DCIM, "Camera");
    }

    /** Recorded segments; ends with "/". */
    public static String getVideoDir() {
        return dir(Environment.DIRECTORY_MOVIES, "record");
    }

    /** The first frame of a video, or null when it cannot be read. */
    public static Bitmap loadBitmap(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Release runs in finally, so the retriever is freed on both the frame and the null
            // return; an exception from release is swallowed.
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
