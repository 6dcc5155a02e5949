/*
 * Copies src to dst, replacing any existing file; IO failures go to the caller.
 */
package com.veldazo.cameraview.cut.compress;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts a cut video where it is kept. Without an encoder of its own it copies the file as it is.
 */
@ModuleAnnotation("cameraView")
public class VideoCompressor {

    public void compress(String src, String dst) throws IOException {
        // The destination's folder must already exist, or the copy throws.
        Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
