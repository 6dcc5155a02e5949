/*
 * Resolves the base URL once, in init, which must run after the BaseApplication instance exists
 * and before either static field is read; until then both fields are null.
 */
package com.veldazo.library.http;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;
import com.veldazo.library.base.BaseApplication;

/**
 * The server's base URL, ending with "/". It comes from the app's config (config_base_url in
 * values/config.xml); the system property app.baseUrl, when set, points it elsewhere, such as at
 * a server on this machine.
 */
@ModuleAnnotation("library")
public class AppConfig {
    public static String BASE_URL;
    /** The same value as BASE_URL. */
    public static String baseUrl;

    public static void init() {
        String url = System.getProperty("app.baseUrl");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.getInstance().getString(R.string.config_base_url);
        }
        // A missing trailing slash is added so relative paths join onto it: "api/v1" becomes
        // "api/v1/".
        BASE_URL = baseUrl = url.endsWith("/") ? url : url + "/";
    }
}
