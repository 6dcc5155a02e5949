package com.alberio.apm.core.anr;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The ANR watchdog. No server configuration turns it on in this build, so it never runs and
 * stop(), sent when the crash kit reports a crash, finds nothing to stop.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AnrWatcher {
    private static final AnrWatcher instance = new AnrWatcher();

    private AnrWatcher() {
    }

    public static AnrWatcher getInstance() {
        return instance;
    }

    public void stop() {
    }
}
