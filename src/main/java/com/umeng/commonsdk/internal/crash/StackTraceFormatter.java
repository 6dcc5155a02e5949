/*
 * Turns a throwable into one string by printing its stack trace into a PrintWriter backed by a
 * StringWriter, then printing each cause's trace after it, one per step down the getCause chain
 * until it reaches null. Returns null for a null throwable, and also when anything in the
 * rendering throws.
 */
package com.umeng.commonsdk.internal.crash;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

@ModuleAnnotation("common")
public class StackTraceFormatter {

    public static String toStackTraceString(final Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        String stackTraceString = null;
        try {
            final Writer stringWriter = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            // The text is captured before the writers are closed. If any earlier step throws, the
            // catch leaves stackTraceString null and that null is returned.
            stackTraceString = stringWriter.toString();
            printWriter.close();
            stringWriter.close();
        } catch (Exception e) {
            // ignore
        }
        return stackTraceString;
    }

}
