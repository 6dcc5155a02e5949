/*
 * Shared MUF settings: the report endpoint, which KitManager.upload reads again on every upload, a
 * key constant and a permissions list.
 */
package com.alberio.muf.core;

import android.Manifest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public final class Constants {

    /**
     * Where MUF uploads its reports (crash reports, and kit records that name no other URL). A
     * setting: the system property "muf.report.url", or assign it before the first report. Empty
     * keeps the reports on disk.
     */
    public static String CRASH_REPORT_URL = System.getProperty("muf.report.url", "");

    public static final String UUID_ENCRYPT_KEY = "YOUR_UUID_ENCRYPT_KEY";

    /**
     * Permission names from android.Manifest. This class only lists them and requests none.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Constants() {
    }
}
