/*
 * Connects PublishTextActivity's annotated fields to views in the source layout and forwards their
 * events. Clicks on the left, right and department texts go to onClick through a debouncing
 * listener, and changes to the body text go to afterTextChanged. The constructor does every lookup
 * and fails when a required view is missing or has the wrong type. unbind reverses this exactly
 * once, clearing the activity's fields and detaching the listeners through the view references
 * kept here.
 */
package com.lorromex.aijiyuan._activity._publish._text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PublishTextActivity_ViewBinding implements Unbinder {
  private PublishTextActivity target;

  /**
   * This and the other view fields are kept so unbind can detach listeners after the activity's
   * own fields are nulled.
   */
  private View viewTvLeft;

  private View viewTvRight;

  private View viewTvDepartment;

  private View viewEtContent;

  /**
   * Held so the same watcher instance can be removed in unbind.
   */
  private TextWatcher contentWatcher;

  @UiThread
  public PublishTextActivity_ViewBinding(PublishTextActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener ignores a repeated click until the earlier one has been handled, so
    // a quick double tap on publish triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onClick'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    viewTvDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'afterTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    viewEtContent = view;
    // Only the after-change callback is forwarded; the other two are left empty.
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cbComment = Utils.findRequiredViewAsType(source, R.id.cb_comment, "field 'cbComment'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTextActivity target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.tvDepartment = null;
    target.lineTop = null;
    target.etTitle = null;
    target.etContent = null;
    target.rvPhoto = null;
    target.tvHint = null;
    target.cbComment = null;

    // Listeners are removed so these views can no longer call into the activity after unbinding.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvDepartment.setOnClickListener(null);
    viewTvDepartment = null;
    ((TextView) viewEtContent).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    viewEtContent = null;
  }
}
