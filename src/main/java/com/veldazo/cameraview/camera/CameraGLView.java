/*
 * Owns a Camera bound to this SurfaceView. onResume opens the camera chosen by the static cameraId
 * and applies the preview size, colour effect and flash. The preview starts then if the surface
 * already exists, or later in surfaceCreated. Each preview frame reaches onPreviewFrame and goes
 * to the encoder set by setVideoEncoder; with no encoder the frame is dropped. Settings changed
 * while no camera is open stay in fields and are applied when a camera opens. A camera switch is
 * an onPause followed by an onResume.
 */
package com.veldazo.cameraview.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.encoder.VideoEncoder;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview. It opens the camera on resume and closes it on pause; while a video
 * encoder is set, every preview frame goes to it. Filters are kept as the camera's colour effect.
 */
@ModuleAnnotation("cameraView")
@SuppressWarnings("deprecation")
public class CameraGLView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** The camera in use: 0 back, 1 front. */
    public static int cameraId;
    /** 0: focus on tap only. */
    public static int focusMode;
    /**
     * flag indexes this array, so the order sets the filter cycle; index 0 is no effect.
     */
    private static final String[] EFFECTS = {Camera.Parameters.EFFECT_NONE, Camera.Parameters.EFFECT_MONO,
            Camera.Parameters.EFFECT_SEPIA, Camera.Parameters.EFFECT_NEGATIVE, Camera.Parameters.EFFECT_AQUA};
    private Camera camera;
    /**
     * The 1280x720 default is requested until setPreviewSize is called; a new size takes effect
     * only at the next applyParameters, which runs on the next open or filter or flash change.
     */
    private int previewWidth = 1280, previewHeight = 720;
    private int flag, flashMode;
    /**
     * volatile so the frame callback sees an encoder set or cleared from another thread without
     * locking.
     */
    private volatile VideoEncoder videoEncoder;

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The view is laid out at this size; the preview keeps its own. */
    public void setViewSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    public float getVideoWidth() {
        return previewWidth;
    }

    public float getVideoHeight() {
        return previewHeight;
    }

    /** The filter: 1 moves to the next colour effect, 0 to the one before. */
    public void setFlag(int flag) {
        // Any value other than 1 steps back. Example with five effects: flag 0 and setFlag(0) give
        // (0 + 4) % 5 = 4, wrapping to the last effect; from 4, setFlag(1) gives 0.
        this.flag = (this.flag + (flag == 1 ? 1 : EFFECTS.length - 1)) % EFFECTS.length;
        applyParameters();
    }

    /** 0 off, 1 torch. */
    public void setPreviewFlash(int flashMode) {
        this.flashMode = flashMode;
        applyParameters();
    }

    public void switchCamera(int facing) {
        setCameraFacing(facing);
    }

    public void setCameraFacing(int facing) {
        // cameraId is static, so the choice carries over to every instance and to the next
        // onResume.
        cameraId = facing;
        // The open camera is released first; onResume then opens the one with the new id.
        onPause();
        onResume();
    }

    public void setVideoEncoder(VideoEncoder encoder) {
        videoEncoder = encoder;
    }

    /** Focuses the back camera (the callback comes when it is done, at once without a camera). */
    public void focusAt(float x, float y, final FocusCallback callback) {
        if (camera == null) {
            callback.onFocus();
            return;
        }
        try {
            // The callback runs when autoFocus completes, whether it succeeded or not; if
            // autoFocus throws, the callback is still called, so the caller gets it on this path
            // too.
            camera.autoFocus((success, cam) -> callback.onFocus());
        } catch (RuntimeException e) {
            callback.onFocus();
        }
    }

    public void onResume() {
        // A camera that is already open is kept, so repeated resumes do not reopen it.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        applyParameters();
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    public void onPause() {
        if (camera != null) {
            // The frame callback is cleared before stopping, so no frame reaches the encoder after
            // the release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewWidth, previewHeight);
            List<String> effects = parameters.getSupportedColorEffects();
            // Only supported values are set; an unsupported effect or flash leaves the camera's
            // current one in place.
            if (effects != null && effects.contains(EFFECTS[flag])) {
                parameters.setColorEffect(EFFECTS[flag]);
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flash = flashMode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes != null && flashModes.contains(flash)) {
                parameters.setFlashMode(flash);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // the camera keeps its settings
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // The display and the frame callback are attached before startPreview, so the first
            // frame already goes to this view.
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no preview on this surface
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            // This covers a surface that arrives after onResume has opened the camera.
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only the preview stops; the camera stays open, and the next surfaceCreated restarts
            // the preview on the new surface.
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The field is read once into a local, so a concurrent setVideoEncoder(null) cannot take
        // effect between the check and the call.
        VideoEncoder encoder = videoEncoder;
        if (encoder != null && data != null) {
            encoder.encodeFrame(data);
        }
    }

    public interface FocusCallback {
        void onFocus();
    }
}
