// Stand-in for Qiniu short video's PLMediaFile: reads an MP4's video track with mp4parser; its frames are plain placeholders coloured by their time.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.IOException;

public class PLMediaFile {
    /** Null when the file holds no readable video track. */
    private Track video;

    public PLMediaFile(String path) {
        try {
            for (Track track : MovieCreator.build(path).getTracks()) {
                if ("vide".equals(track.getHandler())) {
                    video = track;
                }
            }
        } catch (IOException | RuntimeException e) {
            // not an MP4 that mp4parser can read: no video
        }
    }

    public long getDurationMs() {
        return video == null ? 0 : video.getDuration() * 1000 / video.getTrackMetaData().getTimescale();
    }

    public PLVideoFrame getVideoFrameByIndex(int index, boolean isKeyFrame) {
        if (video == null || index >= video.getSampleDurations().length) {
            return null;
        }
        long ticks = 0;
        for (int i = 0; i < index; i++) {
            ticks += video.getSampleDurations()[i];
        }
        return getVideoFrameByTime(ticks * 1000 / video.getTrackMetaData().getTimescale(), isKeyFrame);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame) {
        if (video == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) video.getTrackMetaData().getWidth(),
                (int) video.getTrackMetaData().getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{timeMs / 100 % 360, 0.6f, 0.9f}));
        return new PLVideoFrame(bitmap);
    }

    public void release() {
        if (video != null) {
            try {
                video.close();
            } catch (IOException e) {
                // already closed
            }
            video = null;
        }
    }
}
