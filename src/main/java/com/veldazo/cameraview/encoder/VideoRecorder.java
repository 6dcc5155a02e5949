/*
 * Collects the encoders built on it and drives them together into one MPEG-4 file through a
 * MediaMuxer. prepare, startRecording and stopRecording go to each encoder in turn. The encoders'
 * drain threads call back into addTrack, writeSampleData and encoderStopped, which are
 * synchronized on this recorder. The muxer starts when the track count reaches the encoder count,
 * and it is released when the stop count does. Every encoder must be constructed before the first
 * addTrack, because both counts are compared against the list size.
 */
package com.veldazo.cameraview.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.AppState;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One recorded segment: its encoders' output written into an MP4 file in the video folder. The
 * file is started once every encoder has its track and closed when the last one stops.
 */
@ModuleAnnotation("cameraView")
public class VideoRecorder {
    private final String outputPath;
    private final MediaMuxer muxer;
    private final List<EncoderBase> encoders = new ArrayList<>();
    /**
     * Counts of addTrack and encoderStopped calls, compared against encoders.size().
     */
    private int tracks, stopped;
    private boolean started;
    private long startTime, stopTime;

    /** extension: the file's, such as ".mp4". */
    public VideoRecorder(String extension) throws IOException {
        // The current millisecond time is appended directly to AppState.getVideoDir(), so no
        // separator is added here.
        outputPath = AppState.getVideoDir() + System.currentTimeMillis() + extension;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(EncoderBase encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (EncoderBase encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        startTime = System.currentTimeMillis();
        for (EncoderBase encoder : encoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        stopTime = System.currentTimeMillis();
        for (EncoderBase encoder : encoders) {
            encoder.stopRecording();
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    /** Milliseconds recorded so far. */
    public long getRecordingDuration() {
        return System.currentTimeMillis() - startTime;
    }

    /** Milliseconds of the finished segment. */
    public long getDuration() {
        // Both ends are wall-clock times taken when startRecording and stopRecording were called,
        // not when the encoders finished draining.
        return stopTime - startTime;
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        // With two encoders, the first call only registers its track; the second starts the muxer
        // and wakes any waiting writers.
        if (++tracks == encoders.size()) {
            muxer.start();
            started = true;
            // Wakes the drain threads that are blocked in writeSampleData's wait loop.
            notifyAll();
        }
        return track;
    }

    /** Waits until every track is in, so that no sample is written before the file starts. */
    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        while (!started) {
            try {
                wait();
            } catch (InterruptedException e) {
                // On interrupt the method returns without writing, so that sample is lost.
                return;
            }
        }
        muxer.writeSampleData(track, data, info);
    }

    synchronized void encoderStopped() {
        if (++stopped == encoders.size()) {
            // stop is only called if the muxer was started; when not every encoder produced a
            // format, the muxer is released without it.
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
