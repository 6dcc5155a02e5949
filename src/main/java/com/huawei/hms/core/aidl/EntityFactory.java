/*
 * Chooses the message codec for a packing code: 2 gets MessageCodecV2, and every other value gets
 * the base MessageCodec.
 */
package com.huawei.hms.core.aidl;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 按打包版本选择编解码器
 */
@ModuleAnnotation("base")
public final class EntityFactory {

    /**
     * 创建编解码器
     *
     * @param packingCode packingCode
     * @return MessageCodec 编解码器
     */
    public static MessageCodec create(int packingCode) {
        // Any other value, such as 0, 1 or a negative number, falls through to the base codec.
        if (packingCode == 2) {
            return new MessageCodecV2();
        }
        return new MessageCodec();
    }
}
