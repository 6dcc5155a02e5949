package com.huawei.hms.core.aidl;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 通用消息包接口
 */
@ModuleAnnotation("base")
public interface IMessageEntity {
}
