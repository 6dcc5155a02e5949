/*
 * A screen that shows activity_test with a SamplePresenter and does no view or data setup of its
 * own. Its lifecycle overrides only add monitoring around the base class.
 */
package com.lorromex.aijiyuan._activity._sample;

import android.os.Bundle;

import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TestActivity extends BaseActivity<SamplePresenter> implements BaseView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        // The same presenter type as SampleActivity, created fresh for this screen.
        presenter = new SamplePresenter();
    }

    /**
     * The body is empty, so nothing is loaded on this hook.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Each override calls its Begin hook before super and its End hook after, so the monitor
     * records the span of the base class's handling. super must stay between the two calls to keep
     * that span.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The fully qualified class name passed here identifies this screen in the monitor's
        // records, so it has to change if the class is renamed or moved.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._sample.TestActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
