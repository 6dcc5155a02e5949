package com.lorromex.aijiyuan._activity._main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.MsgRadioButton;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class BaseMainActivity_ViewBinding implements Unbinder {
  private BaseMainActivity target;

  private View rbHomepageView;

  private View rbVisualView;

  @UiThread
  public BaseMainActivity_ViewBinding(BaseMainActivity target, View source) {
    this.target = target;

    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_homepage, "field 'rbHomepage' and method 'onClick'");
    target.rbHomepage = Utils.castView(view, R.id.rb_homepage, "field 'rbHomepage'", MsgRadioButton.class);
    rbHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_visual, "field 'rbVisual' and method 'onClick'");
    target.rbVisual = Utils.castView(view, R.id.rb_visual, "field 'rbVisual'", MsgRadioButton.class);
    rbVisualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rb_convenient = Utils.findRequiredViewAsType(source, R.id.rb_convenient, "field 'rb_convenient'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMain = null;
    target.rbHomepage = null;
    target.rbVisual = null;
    target.rb_convenient = null;

    rbHomepageView.setOnClickListener(null);
    rbHomepageView = null;
    rbVisualView.setOnClickListener(null);
    rbVisualView = null;
  }
}
