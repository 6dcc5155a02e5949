package com.lorromex.aijiyuan._activity._main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class MainActivity_ViewBinding extends BaseMainActivity_ViewBinding {
  private MainActivity target;

  private View rbPoliticsView;

  private View rbHomepageView;

  private View rbVisualView;

  private View rbConvenientView;

  private View rbMineView;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_politics, "field 'rbPolitics' and method 'onCheckChanged'");
    target.rbPolitics = Utils.castView(view, R.id.rb_politics, "field 'rbPolitics'", RadioButton.class);
    rbPoliticsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$1",  p0,  p1);
        target.onCheckChanged(p0, p1);
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_homepage, "method 'onCheckChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$2",  p0,  p1);
        target.onCheckChanged(p0, p1);
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    rbHomepageView = view;
    view = Utils.findRequiredView(source, R.id.rb_visual, "method 'onCheckChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$3",  p0,  p1);
        target.onCheckChanged(p0, p1);
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    rbVisualView = view;
    view = Utils.findRequiredView(source, R.id.rb_convenient, "method 'onCheckChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$4",  p0,  p1);
        target.onCheckChanged(p0, p1);
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    rbConvenientView = view;
    view = Utils.findRequiredView(source, R.id.rb_mine, "method 'onCheckChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$5",  p0,  p1);
        target.onCheckChanged(p0, p1);
        //插桩--统计自定义事件：改变复选框状态
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    rbMineView = view;
    view = Utils.findRequiredView(source, R.id.view_pager, "method 'onPageSelected'");
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        //插桩自定义事件：改变页码
        WsActionMonitor.onPageSelectedEventEnter(this,"com.lorromex.aijiyuan._activity._main.MainActivity_ViewBinding$6",  p0);
        target.onPageSelected(p0);
        //插桩自定义事件：改变页码
        WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    viewPagerView = view;
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPolitics = null;

    ((CompoundButton) rbPoliticsView).setOnCheckedChangeListener(null);
    rbPoliticsView = null;
    ((CompoundButton) rbHomepageView).setOnCheckedChangeListener(null);
    rbHomepageView = null;
    ((CompoundButton) rbVisualView).setOnCheckedChangeListener(null);
    rbVisualView = null;
    ((CompoundButton) rbConvenientView).setOnCheckedChangeListener(null);
    rbConvenientView = null;
    ((CompoundButton) rbMineView).setOnCheckedChangeListener(null);
    rbMineView = null;
    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;

    super.unbind();
  }
}
