/*
 * Reads the build's settings from resources. The constructor copies the string values into public
 * fields once. The static checks read a boolean flag through the application instance on every
 * call, so they need no AppConfig instance, but they do need the application to exist.
 */
package com.lorromex.aijiyuan._utils;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.xsrm.news.mianchi.R;

/**
 * This build's settings, from res/values/config.xml. The server's base URL is the library's
 * AppConfig, not this one.
 */
@ModuleAnnotation("APP")
public class AppConfig {
    /**
     * SHA-1 of the signing certificate, compared by LauncherActivity.
     */
    public String sha1;
    /**
     * Joined to the launch config's code for the request key.
     */
    public String areaCode;
    /**
     * WeChat app id, used to open mini programs.
     */
    public String wechatKey;
    /**
     * Base of shared links. Null when none is set, so ShareUrlUtil uses the server's base URL.
     */
    public String shareUrl;
    /**
     * Placeholder of the home page's top-left icon.
     */
    public int homeIcon;

    public AppConfig(Context context) {
        // Each getString throws if the resource is missing, so every build must define all four
        // strings.
        sha1 = context.getString(R.string.config_sha1);
        areaCode = context.getString(R.string.config_area_code);
        wechatKey = context.getString(R.string.config_wechat_key);
        shareUrl = context.getString(R.string.config_share_url);
        // An empty config_share_url becomes null, so callers test shareUrl for null rather than
        // for emptiness.
        if (shareUrl.isEmpty()) {
            shareUrl = null;
        }
        // Only the resource id is stored; the drawable itself is loaded later by whoever uses it.
        homeIcon = R.drawable.config_home_icon;
    }

    /**
     * VIP builds read articles aloud in a floating window.
     */
    public static boolean isVip() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_vip);
    }

    /**
     * Builds that let everyone publish articles without the server's permission check.
     */
    public static boolean canPublish() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_can_publish);
    }

    /**
     * VIP video builds record short videos with the full recorder.
     */
    public static boolean isVipVideo() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_vip_video);
    }
}
