package com.alberio.apm.agent.impl.instrumentation.io;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.EventObject;

/**
 * A counted stream ended: the bytes it carried, and the exception if it failed.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsStreamCompleteEvent extends EventObject {
    private final long bytes;
    private final Exception exception;

    public WsStreamCompleteEvent(Object source, long bytes, Exception exception) {
        super(source);
        this.bytes = bytes;
        this.exception = exception;
    }

    public long getBytes() {
        return bytes;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "WsStreamCompleteEvent{bytes=" + bytes + ", exception=" + exception + "}";
    }
}
