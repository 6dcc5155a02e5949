/*
 * Binds views from a camera screen's layout into fields of a CameraActivity2 and sends taps on
 * seven of them to that activity's single onClick method. The constructor looks up each view by id
 * in the source view and casts it to the field's type. For each clickable view it also keeps a
 * private reference, so unbind can later detach the listener. unbind undoes everything and works
 * exactly once; a second call throws.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.CameraGLView;
import com.veldazo.cameraview.camera.CameraRecordTextView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CameraActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null means the bindings were already cleared.
   */
  private CameraActivity2 target;

  /**
   * These private view references exist only so unbind can remove click listeners after the
   * activity's own fields are nulled.
   */
  private View capture;

  private View filter;

  private View flash;

  private View switchCamera;

  private View menu;

  private View home;

  private View recordDel;

  /**
   * Runs on the UI thread. Each findRequired call throws if the id is missing from source, and the
   * quoted string names the field in that error.
   */
  @UiThread
  public CameraActivity2_ViewBinding(final CameraActivity2 target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraGLView.class);
    View view;
    // Finding the view and casting it are separate steps because the same View object feeds both
    // the typed field and the listener setup. castView fails with a descriptive message if the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'capture' and method 'onClick'");
    target.capture = Utils.castView(view, R.id.button_capture, "field 'capture'", CameraRecordTextView.class);
    capture = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button forwards to the same target.onClick(v), so the activity must tell buttons
        // apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFilter, "field 'iv_beau' and method 'onClick'");
    target.iv_beau = Utils.castView(view, R.id.buttonFilter, "field 'iv_beau'", ImageView.class);
    filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFlash, "field 'buttonFlash' and method 'onClick'");
    target.buttonFlash = Utils.castView(view, R.id.buttonFlash, "field 'buttonFlash'", ImageView.class);
    flash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ChangeCamera, "field 'switchCamera' and method 'onClick'");
    target.switchCamera = Utils.castView(view, R.id.button_ChangeCamera, "field 'switchCamera'", ImageView.class);
    switchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for display only; no click listener is attached.
    target.rl_focus = Utils.findRequiredViewAsType(source, R.id.camera_rl_focus, "field 'rl_focus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu' and method 'onClick'");
    target.buttonMenu = Utils.castView(view, R.id.buttonMenu, "field 'buttonMenu'", ImageView.class);
    menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHome, "field 'buttonHome' and method 'onClick'");
    target.buttonHome = Utils.castView(view, R.id.buttonHome, "field 'buttonHome'", ImageView.class);
    home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_del, "field 'iv_record_del' and method 'onClick'");
    target.iv_record_del = Utils.castView(view, R.id.btn_record_del, "field 'iv_record_del'", ImageView.class);
    recordDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both layouts are bound without listeners, so they get no private reference and no cleanup in
    // unbind.
    target.layout_camera_toptitle = Utils.findRequiredViewAsType(source, R.id.camera_toptitle, "field 'layout_camera_toptitle'", LinearLayout.class);
    target.rlmergeshow = Utils.findRequiredViewAsType(source, R.id.camera_mergevideo_showprogress, "field 'rlmergeshow'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any work, so a repeated call fails the null
    // check.
    CameraActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views in the layout.
    target.mCameraView = null;
    target.capture = null;
    target.iv_beau = null;
    target.buttonFlash = null;
    target.switchCamera = null;
    target.rl_focus = null;
    target.buttonMenu = null;
    target.buttonHome = null;
    target.iv_record_del = null;
    target.layout_camera_toptitle = null;
    target.rlmergeshow = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity.
    capture.setOnClickListener(null);
    capture = null;
    filter.setOnClickListener(null);
    filter = null;
    flash.setOnClickListener(null);
    flash = null;
    switchCamera.setOnClickListener(null);
    switchCamera = null;
    menu.setOnClickListener(null);
    menu = null;
    home.setOnClickListener(null);
    home = null;
    recordDel.setOnClickListener(null);
    recordDel = null;
  }
}
