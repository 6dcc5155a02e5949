/*
 * Connects PlaybackActivity to its layout. The constructor looks up five required views by id,
 * casts each to the field's type and assigns it to the target. It also wires the upload and
 * choose-cover buttons to target.onClick through debouncing listeners. unbind reverses all of
 * this, and it may be called only once.
 */
package com.lorromex.aijiyuan._activity._video._record;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View uploadView;

  private View chooseCoverView;

  @UiThread
  public PlaybackActivity_ViewBinding(final PlaybackActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.cb_save, "field 'cbSave'", CheckBox.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewView'", GLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    uploadView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_cover, "method 'onClick'");
    chooseCoverView = view;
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
    PlaybackActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStop = null;
    target.etContent = null;
    target.ivCover = null;
    target.cbSave = null;
    target.mPreviewView = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
    chooseCoverView.setOnClickListener(null);
    chooseCoverView = null;
  }
}
