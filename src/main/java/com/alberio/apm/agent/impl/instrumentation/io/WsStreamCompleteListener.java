package com.alberio.apm.agent.impl.instrumentation.io;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface WsStreamCompleteListener {
    void streamComplete(WsStreamCompleteEvent event);

    void streamError(WsStreamCompleteEvent event);
}
