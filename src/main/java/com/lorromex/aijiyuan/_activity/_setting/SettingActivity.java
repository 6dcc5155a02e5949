/*
 * Opens the settings screen and gives it its title. The view setup and lazy-load hooks of
 * BaseActivity are left empty.
 */
package com.lorromex.aijiyuan._activity._setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

/**
 * The settings screen of the Mine tab. No setting the app reads is kept here, so it shows its
 * title only.
 */
@ModuleAnnotation("APP")
public class SettingActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is the only thing set up: nothing is read or saved on this screen.
        setToolbarTitle("设置");
    }

    @Override
    public void initView() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
