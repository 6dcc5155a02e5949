/*
 * Integer codes for SDK types: 1 means games and 3 means fitness.
 */
package com.huawei.hms.common.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("base")
public interface HMSSDKConstants {
    /**
     * HMSSDK类型：游戏
     */
    int GAMES = 1;
    /**
     * HMSSDK类型：健康运动
     */
    int FITNESS = 3;
}
