/*
 * MediaMetadataRetriever opened on one path at construction, exposing the duration as text and a
 * release that swallows IOException.
 */
package com.veldazo.cameraview.cut;

import android.media.MediaMetadataRetriever;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

/**
 * The metadata and frames of one video file.
 */
@ModuleAnnotation("cameraView")
public class VideoMetadata extends MediaMetadataRetriever {

    public VideoMetadata(String path) {
        // setDataSource throws on a path it cannot open, so the constructor fails and no instance
        // exists to release.
        setDataSource(path);
    }

    /** Milliseconds, as text. */
    public String getDuration() {
        // extractMetadata returns null when the key is absent.
        return extractMetadata(METADATA_KEY_DURATION);
    }

    @Override
    public void release() {
        try {
            super.release();
        } catch (IOException e) {
            // already released
        }
    }
}
