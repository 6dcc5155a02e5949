/*
 * Static facade that forwards log calls to one swappable Logger2 backend, which starts as
 * DefaultLogger at level 2. initLog picks the backend for the requested type, keeps the current
 * one if it is already of that class, and pushes the stored level into it. setLevel updates both
 * the stored value and the active backend. print is the only method that checks the level itself,
 * and it skips the no-op backend.
 */
package com.alberio.apm.core;

import com.alberio.apm.core.log.DefaultLogger;
import com.alberio.apm.core.log.Logger2;
import com.alberio.apm.core.log.MufLogger;
import com.alberio.apm.core.log.NoopLogger;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmLog {

    private static int level;

    private static Logger2 logger;

    static {
        logger = new DefaultLogger();
        // 2 is the threshold print checks against, so print emits by default.
        level = 2;
    }

    public static void d(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void e(String tag, String message) {
        logger.error(tag, message);
    }
    public static void e(String tag, String message, Throwable throwable) {
        logger.error(tag, message, throwable);
    }

    public static int getLevel() {
        return level;
    }

    public static void i(String tag, String message) {
        logger.info(tag, message);
    }

    public static void initLog(WsApm.ApmLogType logType) throws KitNotRegisterException {
        switch (logType) {
            case ANDROID: {
                if (!(logger instanceof DefaultLogger)) {
                    logger = new DefaultLogger();
                }
                break;
            }
            case MUF: {
                if (!(logger instanceof MufLogger)) {
                    logger = new MufLogger();
                }
                break;
            }
            case NONE: {
                if (!(logger instanceof NoopLogger)) {
                    logger = new NoopLogger();
                }
                break;
            }
            default: {
                if (!(logger instanceof DefaultLogger)) {
                    logger = new DefaultLogger();
                }
                break;
            }
        }
        // Reapplies the stored level so that a freshly created backend matches whatever was set
        // earlier through setLevel.
        logger.setLevel(level);
    }

    public static void print(String tag, String message) {
        // Emits only when level is 2 or lower; after setLevel(3), print stays silent while i()
        // still forwards to the backend.
        if (level <= 2) {
            if (!(logger instanceof NoopLogger)) {
                logger.info(tag, message);
            }
        }
    }

    public static void setLevel(int level) {
        ApmLog.level = level;
        logger.setLevel(level);
    }

    public static void v(String tag, String message) {
        logger.verbose(tag, message);
    }

    public static void w(String tag, String message) {
        logger.warn(tag, message);
    }

}
