/*
 * Formats and parses year-month text with one fixed pattern in Locale.CHINA, and opens the
 * platform DatePickerDialog on the parsed month.
 */
package com.veldazo.library.widget;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picking a date in a dialog.
 */
@ModuleAnnotation("library")
public class DateUtil {

    /** This month as "yyyy-MM". */
    public static String getCurrentYearMonth() {
        // The fixed locale keeps the output independent of the device's own locale.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /**
     * Opens on the first day of the month given as "yyyy-MM" (today when it cannot be read); the
     * listener gets the picked date, its month counted from 0.
     */
    public static void showDatePicker(Activity activity, String title, String yearMonth,
                                      DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A successful parse gives the first day of that month, so the picker opens on day 1;
            // text that does not match the pattern keeps the current date.
            calendar.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(yearMonth));
        } catch (java.text.ParseException e) {
            // today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
