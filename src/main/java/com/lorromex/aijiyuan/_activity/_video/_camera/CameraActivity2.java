/*
 * Shows the camera drawer layout as a screen of its own and closes when the menu button is
 * clicked. Its setup hooks are empty, so no camera view or control is looked up here and the
 * fields keep their default null. onClick compares the clicked view's id against the menu button
 * only, so clicks from any other view do nothing.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.CameraGLView;
import com.veldazo.cameraview.camera.CameraRecordTextView;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

/**
 * The camera screen of CameraFragment as an activity of its own; nothing opens it. The menu
 * button closes it, as in CameraFragment.
 */
@ModuleAnnotation("APP")
public class CameraActivity2 extends BaseActivity {
    CameraGLView mCameraView;
    CameraRecordTextView capture;
    ImageView iv_beau, buttonFlash, switchCamera, rl_focus, buttonMenu, buttonHome, iv_record_del;
    LinearLayout layout_camera_toptitle;
    RelativeLayout rlmergeshow;

    @Override
    public int getLayoutId() {
        return R.layout.camera_drawerlayout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void lazyLoad() {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.buttonMenu) {
            finish();
        }
    }
}
