// Stand-in for the Xiaomi push SDK's log (Logger): hands on to its LoggerInterface, the silent `a` by default.
package com.xiaomi.channel.commonutils.logger;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class Logger {

    private static final LoggerInterface LOGGER = new a();

    public static void log(Throwable t) {
        LOGGER.log(t.getMessage(), t);
    }
}
