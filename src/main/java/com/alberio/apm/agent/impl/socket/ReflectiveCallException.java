/*
 * An unchecked wrapper that lets failures of reflectively forwarded calls pass through methods
 * that declare no checked exceptions.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A call forwarded by reflection failed; carries the failure (the delegate's own exception when
 * the delegate threw).
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReflectiveCallException extends RuntimeException {
    public ReflectiveCallException(Throwable cause) {
        super(cause);
    }
}
