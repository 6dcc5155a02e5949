/*
 * Declares a logging contract: log a message, optionally with a throwable, and set a tag.
 */
package com.xiaomi.channel.commonutils.logger;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);

    void setTag(String tag);
}
