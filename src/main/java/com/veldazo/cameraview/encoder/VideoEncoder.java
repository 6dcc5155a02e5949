/*
 * Encodes camera preview frames as H.264 at the width and height given. createCodec configures an
 * AVC encoder for semi-planar YUV input, and encodeFrame converts each NV21 frame and passes it to
 * the base class's encode, but only while recording.
 */
package com.veldazo.cameraview.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

/**
 * H.264 from the camera preview's NV21 frames, which the camera view hands to encodeFrame while
 * this encoder is set on it.
 */
@ModuleAnnotation("cameraView")
public class VideoEncoder extends EncoderBase {
    private final int width, height;

    public VideoEncoder(VideoRecorder recorder, EncoderListener listener, int width, int height) {
        super(recorder, listener);
        this.width = width;
        this.height = height;
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Four bits per pixel per second; for example, 1280 × 720 × 4 = 3,686,400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // Asks for one key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    /** One preview frame in NV21; its chroma bytes are swapped into the encoder's NV12. */
    public void encodeFrame(byte[] nv21) {
        if (!recording) {
            return;
        }
        // Cloning keeps the luma plane unchanged and leaves the caller's preview buffer untouched,
        // because the swap reads from nv21 and writes to the copy.
        byte[] nv12 = nv21.clone();
        // The loop starts at the end of the luma plane and swaps each V/U pair; for 4 × 2 it
        // starts at index 8. The i + 1 check stops before a lone trailing byte.
        for (int i = width * height; i + 1 < nv12.length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        encode(nv12, nv12.length);
    }
}
