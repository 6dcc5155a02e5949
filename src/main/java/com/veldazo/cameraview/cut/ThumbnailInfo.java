/*
 * Package-private holder of one saved thumbnail's path, passed from the extraction thread to the
 * adapter.
 */
package com.veldazo.cameraview.cut;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One thumbnail of the video, saved as a file.
 */
@ModuleAnnotation("cameraView")
public class ThumbnailInfo {
    final String path;

    ThumbnailInfo(String path) {
        this.path = path;
    }
}
