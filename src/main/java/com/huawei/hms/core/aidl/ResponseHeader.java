/*
 * Holds a single integer status code shared by responses. It is set through a constructor or by
 * subclasses and read through getStatusCode.
 */
package com.huawei.hms.core.aidl;

import com.huawei.hms.core.aidl.annotation.Packed;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 公共返回结果
 */
@ModuleAnnotation("base")
public class ResponseHeader implements IMessageEntity {

    /**
     * 公共状态码
     */
    @Packed
    protected int statusCode;

    /**
     * 构造函数
     */
    public ResponseHeader() {
    }

    /**
     * 构造函数
     *
     * @param statusCode 公共状态码
     */
    public ResponseHeader(int statusCode) {
        // The field is protected, so subclasses may also assign it directly. The no-argument
        // constructor leaves it at 0.
        this.statusCode = statusCode;
    }

    /**
     * 获取公共状态码
     *
     * @return 公共状态码
     */
    public int getStatusCode() {
        return statusCode;
    }
}
