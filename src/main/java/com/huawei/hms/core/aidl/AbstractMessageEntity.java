/*
 * A base message entity that carries one common Status, marked with the Packed annotation and read
 * or written through a plain getter and setter. The status stays null until setCommonStatus is
 * called.
 */
package com.huawei.hms.core.aidl;

import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.api.client.Status;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 通用消息包
 */
@ModuleAnnotation("base")
public class AbstractMessageEntity implements IMessageEntity {

    /**
     * Api公共状态
     */
    @Packed
    private Status commonStatus;

    /**
     * 获取公共状态
     *
     * @return Status 公共状态
     */
    public Status getCommonStatus() {
        return commonStatus;
    }

    /**
     * 设置公共状态
     *
     * @param commonStatus 公共状态
     */
    public void setCommonStatus(Status commonStatus) {
        this.commonStatus = commonStatus;
    }

}
