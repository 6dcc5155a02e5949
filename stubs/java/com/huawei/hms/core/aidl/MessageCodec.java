// Stand-in for HMS Core's message codec (MessageCodec), which EntityFactory picks by packing version.
package com.huawei.hms.core.aidl;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("base")
public class MessageCodec {
}
