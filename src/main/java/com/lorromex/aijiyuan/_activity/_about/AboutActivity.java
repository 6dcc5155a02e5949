/*
 * Shows the about screen by reusing SettingActivity's screen handling with its own layout and
 * toolbar title, opened through start().
 */
package com.lorromex.aijiyuan._activity._about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorromex.aijiyuan._activity._setting.SettingActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * The about screen of the Mine tab: a plain titled screen like the settings one, with the app's
 * name.
 */
@ModuleAnnotation("APP")
public class AboutActivity extends SettingActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * Replaces the parent's initData without calling super, so only the title is set here and none
     * of SettingActivity's setup runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("关于我们");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
