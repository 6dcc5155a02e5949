/*
 * Callbacks through which LauncherPresenter passes the config, the privacy version or a load error
 * to LauncherActivity.
 */
package com.lorromex.aijiyuan._activity._launcher;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface LauncherView extends BaseView {

    void showPrivacyDialog(int versionCode);

    void showLauncherInfo(LaunchConfig launchConfig);

    void onLauncherError(int code, String msg);

}
