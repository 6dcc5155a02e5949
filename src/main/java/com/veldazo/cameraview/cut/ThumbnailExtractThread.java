/*
 * Runs on its own thread. It opens the video once, then, for each index, works out a time, takes
 * the nearest sync frame, scales it, writes it as the index's JPEG, and posts the path to the
 * handler, so the receiving thread gets thumbnails in order as they appear. stopExtract only sets
 * a flag checked before each frame, so a frame already being read still finishes and is posted.
 */
package com.veldazo.cameraview.cut;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves count thumbnails of width x height, evenly spaced from start to end (ms), into outDir and
 * hands each to the handler as message 0 with its ThumbnailInfo. A frame that cannot be read is
 * skipped.
 */
@ModuleAnnotation("cameraView")
public class ThumbnailExtractThread extends Thread {
    private final int width, height, count;
    private final Handler handler;
    private final String videoPath, outDir;
    private final long start, end;
    /**
     * volatile so the loop sees a stop set from another thread.
     */
    private volatile boolean stopped;

    public ThumbnailExtractThread(int width, int height, Handler handler, String videoPath, String outDir,
                                  long start, long end, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    public void stopExtract() {
        stopped = true;
    }

    @Override
    public void run() {
        VideoMetadata retriever = null;
        try {
            retriever = new VideoMetadata(videoPath);
            for (int i = 0; i < count && !stopped; i++) {
                // Example: start 0, end 15000 and count 10 give 0, 1500, ... 13500; end itself is
                // never sampled. Multiplying before dividing keeps the long arithmetic exact
                // enough.
                long time = start + (end - start) * i / count;
                // Milliseconds become microseconds. CLOSEST_SYNC returns the key frame nearest the
                // time, not the exact frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                // File names depend only on the index, so a second extraction into the same folder
                // overwrites the first.
                File file = new File(outDir, i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The JPEG is written at quality 80, and the stream closes even when compress
                    // throws.
                    Bitmap.createScaledBitmap(frame, width, height, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                // The message has what 0 and the ThumbnailInfo as obj.
                handler.obtainMessage(0, new ThumbnailInfo(file.getPath())).sendToTarget();
            }
        } catch (IOException | RuntimeException e) {
            // the video or the folder cannot be read or written: no more thumbnails
        } finally {
            if (retriever != null) {
                // The retriever is released in finally, whether the loop ends, stops or fails.
                retriever.release();
            }
        }
    }
}
