/*
 * Uses mp4parser. It reads every track, moves the start back to the latest sync sample at or
 * before it in each track that lists sync samples, then keeps from each track the samples whose
 * start times fall in [start, end) and writes the clipped tracks as a new MP4.
 */
package com.veldazo.cameraview.cut;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts a piece out of an MP4 without re-encoding.
 */
@ModuleAnnotation("cameraView")
public class VideoCutter {

    /**
     * Writes the part of src from startSec to endSec to dst and returns dst, or null when src
     * cannot be read or dst written. The start moves back to the key frame before it, so that
     * the piece begins with a whole picture.
     */
    public static String cut(String src, String dst, double startSec, double endSec) {
        try {
            Movie movie = MovieCreator.build(src);
            for (Track track : movie.getTracks()) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    double[] times = sampleTimes(track);
                    // The start stays 0 when no sync sample comes at or before it, so the piece
                    // then begins at the start of the video.
                    double keyFrame = 0;
                    for (long sample : track.getSyncSamples()) {
                        // Sync sample numbers start at 1, hence the -1 when indexing times.
                        if (times[(int) sample - 1] <= startSec) {
                            keyFrame = Math.max(keyFrame, times[(int) sample - 1]);
                        }
                    }
                    // startSec is changed per track, so a later track searches from the start as
                    // already moved; tracks without sync samples leave it unchanged. Example: key
                    // frames at 0, 2 and 4 s and a start of 3.5 give 2.0.
                    startSec = keyFrame;
                }
            }
            Movie piece = new Movie();
            for (Track track : movie.getTracks()) {
                double[] times = sampleTimes(track);
                int from = 0, to = times.length;
                // from becomes the first sample that starts at or after startSec.
                while (from < times.length && times[from] < startSec) {
                    from++;
                }
                // Example: sample starts 0, 1, 2, 3, 4 with start 1 and end 3 give from 1 and to
                // 3, so samples 1 and 2 are kept.
                while (to > from && times[to - 1] >= endSec) {
                    to--;
                }
                piece.addTrack(new ClippedTrack(track, from, to));
            }
            try (FileOutputStream out = new FileOutputStream(dst)) {
                new DefaultMp4Builder().build(piece).writeContainer(out.getChannel());
            }
            return dst;
        } catch (IOException e) {
            return null;
        }
    }

    /** The start of each sample, in seconds. */
    private static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length];
        // The timescale is in units per second. Example: a timescale of 90000 and a duration of
        // 3000 give 1/30 s per sample.
        double scale = track.getTrackMetaData().getTimescale(), time = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = time;
            time += durations[i] / scale;
        }
        return times;
    }
}
