/*
 * Crash-collection settings added to the kit config: log deletion, track count limit and log file
 * path.
 */
package com.alberio.muf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class MUFCrashConfig extends MUFKitConfig {

    // 配置是否删除Crash痕迹的文件
    public boolean isDeleteLog = true;
    // 配置崩溃采集日志文件的最大足迹数
    public int crashTrackMaxCount = 20;
    // 配置崩溃采集日志文件路径
    public String crashLogPath;
}
