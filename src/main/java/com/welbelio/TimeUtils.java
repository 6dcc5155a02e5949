/*
 * Formats epoch milliseconds with a caller-given pattern, in the US locale and the default time
 * zone.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@ModuleAnnotation("location")
public final class TimeUtils {
    public static String formatTime(long millis, String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
