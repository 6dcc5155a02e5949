// Stand-in for HMS Core's version-2 message codec (MessageCodecV2).
package com.huawei.hms.core.aidl;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("base")
public class MessageCodecV2 extends MessageCodec {
}
