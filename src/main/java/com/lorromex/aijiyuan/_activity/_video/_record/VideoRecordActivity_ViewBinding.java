/*
 * Connects nine clickable views in the record screen's layout to the activity's single onClick
 * handler, and later disconnects them. The constructor finds each view by id inside the given
 * source view, keeps a reference to it, and sets a debouncing listener that passes the click to
 * target.onClick. Because every view calls the same method, the activity has to branch on the
 * clicked view's id. unbind may run only once: it clears the target, then removes each listener
 * and drops each view reference.
 */
package com.lorromex.aijiyuan._activity._video._record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private VideoRecordActivity target;

  private View viewTvGallery;

  private View viewDelete;

  private View viewConcat;

  private View viewTvMusic;

  private View viewTvFilter;

  private View viewSwitchCamera;

  private View viewSwitchFlash;

  private View viewIvBack;

  private View viewTvBeauty;

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout that lacks any of
    // these ids fails while binding, not later on a tap.
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClick'");
    viewTvGallery = view;
    // The debouncing listener ignores a tap that arrives before the previous click has been
    // handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.concat, "method 'onClick'");
    viewConcat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music, "method 'onClick'");
    viewTvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "method 'onClick'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_flash, "method 'onClick'");
    viewSwitchFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'onClick'");
    viewTvBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws here, before any view is touched.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep the activity reachable.
    viewTvGallery.setOnClickListener(null);
    viewTvGallery = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewConcat.setOnClickListener(null);
    viewConcat = null;
    viewTvMusic.setOnClickListener(null);
    viewTvMusic = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewSwitchFlash.setOnClickListener(null);
    viewSwitchFlash = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBeauty.setOnClickListener(null);
    viewTvBeauty = null;
  }
}
