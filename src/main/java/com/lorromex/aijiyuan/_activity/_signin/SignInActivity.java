/*
 * Shows the sign-in screen from the activity_signin layout. initView creates a SignInPresenter,
 * and initData sets two status-bar flags that are inherited from BaseActivity. Each lifecycle
 * override calls a WsAppMonitor begin method, then the super method, then the matching end method.
 * Clicks are bracketed the same way by WsActionMonitor enter and exit calls.
 */
package com.lorromex.aijiyuan._activity._signin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.xsrm.news.mianchi.R;

/**
 * 描述：签到页面
 */
@ModuleAnnotation("APP")
public class SignInActivity extends BaseActivity<SignInPresenter> implements BaseView {

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        // presenter is a field inherited from BaseActivity, typed by the SignInPresenter generic
        // argument.
        presenter = new SignInPresenter();
    }

    @OnClick
    public void onClick(View view) {
        // Enter and exit bracket the whole switch. A return added inside a case would skip the
        // exit call and leave the click span open.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity", view);
        switch (view.getId()) {
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both flags are inherited BaseActivity fields. This class only sets them; BaseActivity
        // decides what they change.
        translucentStatusBar = true;
        lightStatusBar = true;
    }

    @Override
    public int getLayoutId() {
        // The layout resource id, returned so BaseActivity can use it.
        return R.layout.activity_signin;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The class name is passed as a string literal, so the monitor keeps reporting the old
        // name if the class is renamed or moved. super.onCreate sits between begin and end so the
        // recorded span covers the base class's work, and every lifecycle method below follows the
        // same pattern.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._signin.SignInActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
