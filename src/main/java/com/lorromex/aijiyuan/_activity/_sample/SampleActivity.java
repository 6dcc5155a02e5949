/*
 * A minimal screen that shows activity_sample with a SamplePresenter. It sets up no views and
 * loads no data.
 */
package com.lorromex.aijiyuan._activity._sample;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SampleActivity extends BaseActivity<SamplePresenter> implements BaseView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    public void initView() {
        presenter = new SamplePresenter();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._sample.SampleActivity", v);
        switch (v.getId()) {
            default:
        }
        WsActionMonitor.onClickEventExit(this);
    }
}
