/*
 * Forwards exceptions reported from anywhere to one shared handler held in a static field. Until
 * that field is set, report does nothing, so callers can use it without checking.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("location")
public class CrashHandler2 {
    protected static CrashHandler2 instance;
    protected boolean enabled = true;
    protected Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    protected void handleException(Throwable th, int i, String str, String str2) {
        throw null;
    }

    protected void recordEvent(ReportInfo info, String str, String str2) {
        throw null;
    }

    protected void sendRecord(ReportInfo info, boolean z) {
        throw null;
    }

    protected void setup() {
        throw null;
    }

    public static void report(Throwable th, String str, String str2) {
        // Read once into a local so the null check and the call use the same instance.
        CrashHandler2 crashHandler2 = instance;
        if (crashHandler2 != null) {
            crashHandler2.handleException(th, 1, str, str2);
        }
    }
}
