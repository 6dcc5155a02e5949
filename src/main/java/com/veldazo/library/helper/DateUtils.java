/*
 * Converts between the server's time strings, epoch values and display text. formatRelativeTime
 * builds on parseTime and treats a 0 result as "not a time"; the other formatters stand alone.
 * Each call creates its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.veldazo.library.helper;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss", local time) and as the screens show them.
 */
@ModuleAnnotation("library")
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** Milliseconds since 1970, or 0 when the text is empty or not a time. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // No time zone is set, so the text is read in the device's default zone.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago: 刚刚 under a minute, then minutes, hours and days (up to a week), then the
     * date. Text that is not a time comes back as it is.
     */
    public static String formatRelativeTime(String time) {
        long then = parseTime(time);
        if (then == 0) {
            return time;
        }
        long ago = System.currentTimeMillis() - then;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            // For example, 150,000 ms ago gives 150000 / 60000 = 2, so the result is "2分钟前".
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        // Keeps the "yyyy-MM-dd" part. A time in the future gives a negative ago and falls into
        // the first branch instead.
        return time.substring(0, 10);
    }

    public static String formatTime(String time) {
        return formatRelativeTime(time);
    }

    /** A span of milliseconds as days, hours and minutes, e.g. "1天2小时3分钟". */
    public static String formatDuration(long millis) {
        // Negative spans are treated as 0, which formats as "0分钟".
        millis = Math.max(0, millis);
        // For 93,780,000 ms: days = 1, hours = 7,380,000 / 3,600,000 = 2, minutes = 180,000 /
        // 60,000 = 3, which gives "1天2小时3分钟". Once days > 0, hours are shown even when they are 0.
        long days = millis / DAY, hours = millis % DAY / HOUR, minutes = millis % HOUR / MINUTE;
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + minutes + "分钟";
    }

    /** Seconds since 1970 as a server time. */
    public static String formatDateTime(long seconds) {
        // Seconds are multiplied by 1000 in long arithmetic, and the result is formatted in the
        // device's default zone.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A span of milliseconds as a clock reading, e.g. 75000 as "00:01:15". */
    public static String formatTimeOfDay(int millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // Using UTC keeps the device's offset out of the span. HH wraps after 24 hours, so
        // 90,000,000 ms shows as "01:00:00".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The present time in seconds since 1970, as text. */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
