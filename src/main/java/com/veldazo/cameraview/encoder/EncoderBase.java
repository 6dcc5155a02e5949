/*
 * Wraps one MediaCodec encoder for a VideoRecorder. The constructor registers it with the
 * recorder, prepare creates and starts the codec, and startRecording spawns a drain thread, while
 * encode feeds raw input only as long as recording is true. The drain thread registers the track
 * when the output format arrives and hands samples to the recorder. Once recording turns false, it
 * queues an end-of-stream buffer, and when that flag comes back on the output it stops and
 * releases the codec and reports to the recorder and the listener. prepare must run before
 * startRecording, because queueing and draining both use codec.
 */
package com.veldazo.cameraview.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder feeding its recorder: subclasses make the codec and queue raw input; a
 * thread of its own moves the encoded output into the file until the end of the stream.
 */
@ModuleAnnotation("cameraView")
public abstract class EncoderBase {
    protected final VideoRecorder recorder;
    private final EncoderListener listener;
    protected MediaCodec codec;
    /**
     * Volatile because the caller's thread writes it and the drain thread reads it on every loop.
     */
    protected volatile boolean recording;
    /**
     * -1 means no input has been queued yet; the first queued buffer sets it, so the stream's
     * timestamps start at zero.
     */
    private long firstFrameNanos = -1;

    protected EncoderBase(VideoRecorder recorder, EncoderListener listener) {
        this.recorder = recorder;
        this.listener = listener;
        // Registering here makes the recorder count this encoder when it compares its track and
        // stop counts against its encoder list.
        recorder.addEncoder(this);
    }

    protected abstract MediaCodec createCodec() throws IOException;

    void prepare() throws IOException {
        codec = createCodec();
        codec.start();
        listener.onPrepared(this);
    }

    void startRecording() {
        recording = true;
        // One drain thread per call, named after the subclass; it owns the codec's output side
        // and, at the end, the codec's release.
        new Thread(this::drain, getClass().getSimpleName()).start();
    }

    void stopRecording() {
        recording = false;
    }

    /** Queues raw input. */
    protected synchronized void encode(byte[] data, int length) {
        if (!recording) {
            return;
        }
        queue(data, length, 0);
    }

    /**
     * Synchronized so that encode and the drain thread's end-of-stream call never interleave on
     * the codec's input or on firstFrameNanos. Returns false when no input buffer frees up within
     * 10000 µs (10 ms); drain then retries on its next pass.
     */
    private synchronized boolean queue(byte[] data, int length, int flags) {
        int index = codec.dequeueInputBuffer(10000);
        if (index < 0) {
            return false;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        input.put(data, 0, Math.min(length, input.remaining()));
        long now = System.nanoTime();
        if (firstFrameNanos < 0) {
            firstFrameNanos = now;
        }
        // The presentation time is in microseconds: a frame queued 40 ms after the first gives
        // 40,000,000 ns / 1000 = 40000.
        codec.queueInputBuffer(index, 0, length, (now - firstFrameNanos) / 1000, flags);
        return true;
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        boolean ended = false, endQueued = false;
        while (!ended) {
            // The end-of-stream buffer is queued at most once, and it is retried on every pass
            // until queue succeeds.
            if (!recording && !endQueued) {
                endQueued = queue(new byte[0], 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                // track stays -1 until this point, so any output that arrives before the format
                // change fails the check below and is dropped.
                track = recorder.addTrack(format);
            } else if (index >= 0) {
                // Codec-config buffers are skipped; their data reaches the muxer in the output
                // format already passed to addTrack.
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    recorder.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                // Only the end-of-stream flag ends the loop, so a codec that never returns it
                // keeps this thread running.
                ended = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                codec.releaseOutputBuffer(index, false);
            }
        }
        // Cleanup runs on the drain thread after the last output buffer has been released.
        codec.stop();
        codec.release();
        recorder.encoderStopped();
        listener.onStopped(this);
    }

    public interface EncoderListener {
        void onPrepared(EncoderBase encoder);

        void onStopped(EncoderBase encoder);
    }
}
