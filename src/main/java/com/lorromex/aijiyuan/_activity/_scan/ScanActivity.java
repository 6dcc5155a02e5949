/*
 * Hosts a camera QR scanner view. This activity registers itself as the view's delegate in
 * initData, starts preview and recognition in onStart, and stops the camera in onStop. A decoded
 * result is only logged and answered with a short vibration. The flashOn flag mirrors both the
 * lamp and the flash button's selected state: the button toggles all three together, and onPause
 * and onDestroy switch the lamp off when the flag is set. Dark-scene callbacks add or remove a
 * hint line in the scan box tip.
 */
package com.lorromex.aijiyuan._activity._scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

/**
 * 功能：二维码扫描
 */
@ModuleAnnotation("APP")
public class ScanActivity extends BaseActivity<ScanPresenter> implements BaseView, QRCodeView.Delegate {

    /**
     * Assigned by ScanActivity_ViewBinding from R.id.zxingview and set back to null on unbind.
     */
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    /**
     * Its selected state is kept equal to flashOn, so the icon shows whether the lamp is lit.
     */
    @BindView(R.id.iv_flash)
    ImageView ivFlash;

    /**
     * Whether this activity last turned the lamp on; it starts false and is reset on tap, pause
     * and destroy.
     */
    private boolean flashOn = false;

    /**
     * Gives a 100 millisecond vibration as feedback for a successful decode.
     */
    private void vibrate() {
        //获取系统的Vibrator服务
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        // ScanPresenter declares no members, so the presenter adds nothing beyond BasePresenter.
        presenter = new ScanPresenter();
    }

    @Override
    public void initData(Bundle data) {
        // Without this registration none of the decode, camera-error or brightness callbacks below
        // are delivered to this activity.
        zxingview.setDelegate(this);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The decoded text is only logged; nothing else reads it.
        Logger2.log(activitySimpleName, "result:" + result);
        vibrate();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = zxingview.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line under whatever tip text is already
        // shown.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark callbacks from appending the hint more than
            // once.
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip at the start of the hint, which drops the hint and anything after
                // it: "Scan" plus the hint becomes "Scan" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingview.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; the user sees no message.
        Logger2.log(activitySimpleName, "打开相机出错");
    }

    @OnClick(R.id.iv_flash)
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity", v);
        // This is the only id bound to the handler, so the check passes for every tap that comes
        // through the binding.
        if (v.getId() == R.id.iv_flash) {
            // 控制闪灯打开或者关闭
            if (flashOn) {
                zxingview.closeFlashlight();
                flashOn = false;
            } else {
                zxingview.openFlashlight();
                flashOn = true;
            }
            // Keeps the icon in step with the flag after either branch.
            ivFlash.setSelected(flashOn);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    protected void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        super.onStart();
        // Preview starts each time the activity becomes visible and stops in onStop, so the camera
        // is not held while the screen is hidden.
        zxingview.startCamera(); // 打开摄像头预览
        zxingview.startSpotAndShowRect(); // 显示扫描框并开始识别
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    protected void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        zxingview.stopCamera();
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        super.onPause();
        // 关闭闪光灯
        if (flashOn) {
            zxingview.closeFlashlight();
            flashOn = false;
            ivFlash.setSelected(false);
        }
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._scan.ScanActivity");
        // Releases the scanner view before the flag check that follows.
        zxingview.onDestroy();

        // 关闭闪光灯
        if (flashOn) {
            zxingview.closeFlashlight();
            flashOn = false;
        }
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }
}
