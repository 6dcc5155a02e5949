// Stand-in for BGA QRCode's QRCodeView: the scanner view and its scan box. It gets no camera frames: a test or the start
// driver hands it the text a frame would decode to (decoded); the torch goes through the system's CameraManager.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Opens no camera and shows no preview in this stub, whereas the library's startCamera opens
     * the camera. The only effect here is the open-error callback on a device with no camera.
     */
    public void startCamera() {
        if (Camera.getNumberOfCameras() == 0 && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        scanBoxView.setVisibility(GONE);
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    /** The camera's frame decoded to text: reaches the delegate while the scan box is spotting. */
    public void decoded(String text) {
        if (delegate != null && scanBoxView.getVisibility() == VISIBLE) {
            delegate.onScanQRCodeSuccess(text);
        }
    }

    public void openFlashlight() {
        torch(true);
    }

    public void closeFlashlight() {
        torch(false);
    }

    /** Sets the torch of the first camera, if the device has one. */
    private void torch(boolean on) {
        CameraManager cameras = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameras.getCameraIdList();
            if (ids.length > 0) {
                cameras.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException e) {
            // no torch while the camera is in use elsewhere
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
