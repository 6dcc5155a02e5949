/*
 * Joins a relative path onto a configured base URL and appends the logged-in user's id, starting
 * with "?" or "&" depending on whether the result already has a query. buildAppUrl also adds the
 * marker that ShareHelper later swaps out. buildShareUrl uses the app's share base when it is set
 * and adds no marker.
 */
package com.lorromex.aijiyuan._utils;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.base.BaseApplication;

/**
 * 功能描述：分享链接的统一拼接
 *
 */
@ModuleAnnotation("APP")
public class ShareUrlUtil {

    /**
     * 拼接app里正常访问的带登录态标识的分享链接
     */
    public static String buildAppUrl(String shareUrl){
        // The base's last character is dropped, so a base ending in "/" joins cleanly with a path
        // that starts with "/". For example, base "B/" and path "/a?x=1" give
        // "B/a?x=1&personId=…".
        String weburl = AppConfig.BASE_URL.substring(0,AppConfig.BASE_URL.length()-1) + shareUrl;
        if (weburl.contains("?")) {
            weburl = weburl + "&personId=" + BaseApplication.getInstance().getLoginId() + "&cloud_source=dxrm_avtivity_from_app";
        } else {
            weburl = weburl + "?personId=" + BaseApplication.getInstance().getLoginId() + "&cloud_source=dxrm_avtivity_from_app";
        }
        return weburl;
    }

    /**
     * 拼接用于分享出去的链接
     */
    public static String buildShareUrl(String shareUrl) {
        String baseUrl = ((AjyApplication) BaseApplication.getInstance()).appConfig.shareUrl;
        if (baseUrl == null) {
            baseUrl = AppConfig.BASE_URL;
        }
        String weburl = baseUrl.substring(0,baseUrl.length()-1) + shareUrl;
        if (weburl.contains("?")) {
            weburl = weburl + "&personId=" + BaseApplication.getInstance().getLoginId();
        } else {
            weburl = weburl + "?personId=" + BaseApplication.getInstance().getLoginId();
        }
        return weburl;
    }

}
