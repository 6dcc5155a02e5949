/*
 * Hosts TVLiveFragment with no type, so every channel is listed, inside fl_container under a
 * toolbar title set in initData.
 */
package com.lorromex.aijiyuan._activity._live._tv._activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorromex.aijiyuan._activity._live._tv.TVLiveFragment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BasePresenter;
import com.xsrm.news.mianchi.R;

/**
 * A titled screen around the TV channel list.
 */
@ModuleAnnotation("APP")
public class TVLiveActivity extends BaseActivity<BasePresenter> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, TVLiveActivity.class));
    }

    /**
     * Protected, so a subclass may return another list fragment; initView places whatever this
     * returns.
     */
    protected Fragment createFragment() {
        return TVLiveFragment.newInstance(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("电视");
    }

    @Override
    public void initView() {
        // replace, rather than add, leaves a single list fragment in fl_container whenever
        // initView runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, createFragment()).commit();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }
}
