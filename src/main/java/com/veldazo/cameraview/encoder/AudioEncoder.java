/*
 * Configures a mono 44.1 kHz AAC-LC encoder at 64 kbit/s in createCodec. startRecording starts a
 * capture thread that reads PCM from the microphone and passes each read to the inherited encode
 * until the inherited recording flag turns false.
 */
package com.veldazo.cameraview.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

/**
 * AAC from the microphone, read on a thread of its own while recording.
 */
@ModuleAnnotation("cameraView")
public class AudioEncoder extends EncoderBase {
    private static final int SAMPLE_RATE = 44100;

    public AudioEncoder(VideoRecorder recorder, EncoderListener listener) {
        super(recorder, listener);
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    @Override
    void startRecording() {
        // The base start runs before the capture thread is created, so what it sets up is in place
        // before the loop first checks recording.
        super.startRecording();
        new Thread(() -> {
            // getMinBufferSize can be small or a negative error code, so both sizes use at least
            // 4096 bytes: 2048 16-bit samples, about 46 ms at 44100 Hz.
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            byte[] buffer = new byte[Math.max(size, 4096)];
            audio.startRecording();
            while (recording) {
                int read = audio.read(buffer, 0, buffer.length);
                // Zero or negative reads, which are error codes, are skipped and not encoded.
                if (read > 0) {
                    encode(buffer, read);
                }
            }
            // The microphone is stopped and released on the capture thread once the loop ends.
            audio.stop();
            audio.release();
        }, "AudioCapture").start();
    }
}
