// Stand-in for the mato acceleration proxy SDK (com.mato.sdk.proxy.Proxy), a network service not rebuilt here: called members only; it never starts, so requests go direct.
package com.mato.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public final class Proxy {
    /** start() result: no acceleration service in this build */
    public static final int NOT_AVAILABLE = -1;

    private Proxy() {
    }

    public static int start(Context context, ProxyOptions options) {
        return NOT_AVAILABLE;
    }

    public static boolean setViaProxy(boolean viaProxy) {
        return false;
    }

    public static void networkDiagnosis(Activity activity) {
    }

    public static void networkDiagnosis(Context context, WebView webView) {
    }

    public static void shareLog(Activity activity) {
    }
}
