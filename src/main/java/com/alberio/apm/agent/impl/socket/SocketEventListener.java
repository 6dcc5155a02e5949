/*
 * Declares three no-argument callbacks, for start, stop and reset; implementers supply all the
 * behaviour.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface SocketEventListener {
    void onStart();

    void onStop();

    void onReset();
}
