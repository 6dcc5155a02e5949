/*
 * Binds the publish screen's views to its fields and routes their events to it. Seven views
 * forward clicks to onViewClicked, and the text field forwards text changes to afterTextChanged.
 * The constructor does all the wiring and keeps each view that got a listener, so unbind can
 * detach every listener and clear the screen's fields. unbind may run once; a second call throws.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.AtEditText;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PublishContentActivity_ViewBinding implements Unbinder {
  /**
   * Screen being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PublishContentActivity target;

  /**
   * The views below are held only so unbind can remove the listeners set on them.
   */
  private View tvLeftView;

  private View tvRightView;

  private View etContentView;

  private TextWatcher etContentTextWatcher;

  private View tvImageView;

  private View tvVideoView;

  private View tvAtReporterView;

  private View tvLocationView;

  private View ivVideoDeleteView;

  @UiThread
  public PublishContentActivity_ViewBinding(PublishContentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener filters rapid repeated clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'afterTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", AtEditText.class);
    etContentView = view;
    // Only the after-text hook is forwarded; the other two are empty because the screen binds
    // AFTER_TEXT_CHANGED alone.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    // Views without events are only assigned, so unbind has no listener to remove for them.
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onViewClicked'");
    target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
    tvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_reporter, "field 'tvAtReporter' and method 'onViewClicked'");
    target.tvAtReporter = Utils.castView(view, R.id.tv_at_reporter, "field 'tvAtReporter'", TextView.class);
    tvAtReporterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rlVideo = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
    // Bound for its click only; the screen has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onViewClicked'");
    ivVideoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishContentActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the screen holds no views after unbinding.
    target.tvLeft = null;
    target.tvRight = null;
    target.etContent = null;
    target.rvPhoto = null;
    target.tvImage = null;
    target.tvVideo = null;
    target.tvAtReporter = null;
    target.tvHint = null;
    target.tvLocation = null;
    target.rvType = null;
    target.rlVideo = null;
    target.jzvdStd = null;

    // Each listener is removed before its view reference is dropped, including the text watcher on
    // the content field.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    tvImageView.setOnClickListener(null);
    tvImageView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvAtReporterView.setOnClickListener(null);
    tvAtReporterView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivVideoDeleteView.setOnClickListener(null);
    ivVideoDeleteView = null;
  }
}
