/*
 * Screen that hosts the goods list under a toolbar titled from the launching intent. Each
 * lifecycle callback is wrapped in begin/end calls to WsAppMonitor around the superclass call, so
 * the monitor measures exactly the framework work of that step.
 */
package com.lorromex.aijiyuan._fragment._goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class GoodsListActivity extends BaseActivity {

  /**
   * Only entry point shown; the title travels in the "title" extra that initData reads back.
   */
  public static void start(Context context, String title) {
    Intent intent = new Intent(context, GoodsListActivity.class);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  @Override
  public void initView() {
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    String title = getIntent().getStringExtra("title");
    // A missing or empty title falls back to the default "商城", so launching with null still gives
    // a titled toolbar.
    setToolbarTitle(TextUtils.isEmpty(title) ? "商城" : title);
  }

  @Override
  public void lazyLoad() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_goods_list;
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The begin call must come before super.onCreate and the end call after it, or the measured
    // span would not cover the creation; the same order holds in every override below.
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity", bundle);
    super.onCreate(bundle);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onDestroy();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._fragment._goods.GoodsListActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
