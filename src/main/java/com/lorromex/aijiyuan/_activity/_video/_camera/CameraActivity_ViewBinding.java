/*
 * Binds CameraActivity's views from a root view and sends clicks on seven of them to the
 * activity's single onClick. Then unbind undoes both. The constructor looks up each view by id
 * with Utils.findRequiredView or findRequiredViewAsType, which throw if a view is missing or has
 * the wrong type. It assigns ten fields on the target and keeps its own references to the seven
 * clickable views. unbind can run only once: it clears the target reference first, so a second
 * call throws IllegalStateException, and then it nulls the target's fields and detaches each
 * stored listener.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.shortvideolibrary.view.SectionProgressBar;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.CameraGLView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the binding has already been released.
   */
  private CameraActivity target;

  /**
   * Held so unbind can remove this view's click listener; the same view instance is also stored in
   * target.ivRecord.
   */
  private View recordView;

  private View deleteView;

  private View okView;

  /**
   * galleryView, cameraButton, filterView and flashView are referenced only by this binding: the
   * activity gets no field for them, only their clicks through onClick.
   */
  private View galleryView;

  private View cameraButton;

  private View filterView;

  private View flashView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraGLView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    // Found once as a plain View so the same instance can fill ivRecord after a checked cast and
    // also take the click listener; the message text names both uses for the error thrown when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    recordView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread's
    // next loop pass, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven views call the same target.onClick, so the activity has to tell them apart by
        // the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onClick'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SectionProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClick'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flash, "method 'onClick'");
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields can still be cleared after the
    // binding is marked as released.
    CameraActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlRoot = null;
    target.tvDuration = null;
    target.ivBack = null;
    target.cameraView = null;
    target.llMenu = null;
    target.ivRecord = null;
    target.ivDelete = null;
    target.ivOk = null;
    target.ivFocus = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and the views may outlive this binding.
    recordView.setOnClickListener(null);
    recordView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    okView.setOnClickListener(null);
    okView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    filterView.setOnClickListener(null);
    filterView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
