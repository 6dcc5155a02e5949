/*
 * Implements the logging contract so that both log methods discard their arguments; setTag only
 * replaces the stored tag, which starts as "xiaomi".
 */
package com.xiaomi.channel.commonutils.logger;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class a implements LoggerInterface {
    private String a = "xiaomi";

    // Logging is disabled in this implementation.
    @Override
    public void log(String content) {
    }

    @Override
    public void log(String content, Throwable t) {
    }

    @Override
    public void setTag(String tag) {
        this.a = tag;
    }
}
