// Stand-in for the mato acceleration proxy SDK (com.mato.sdk.proxy.Proxy), a network service (host) not rebuilt here: called members only; it starts, passes every request direct and keeps a log of what it was asked, which shareLog shares as text.
package com.mato.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public final class Proxy {
    private static final StringBuilder log = new StringBuilder();
    private static ProxyOptions options;

    private Proxy() {
    }

    /** 0 once started */
    public static synchronized int start(Context context, ProxyOptions proxyOptions) {
        options = proxyOptions;
        log("start");
        if (options != null && options.proxyListener != null) {
            options.proxyListener.onProxyStateChanged(1);
        }
        return 0;
    }

    /** false before start */
    public static synchronized boolean setViaProxy(boolean viaProxy) {
        if (options == null) {
            return false;
        }
        log("via proxy " + viaProxy);
        return true;
    }

    public static void networkDiagnosis(Activity activity) {
        log("diagnosis " + activity.getClass().getName());
    }

    public static void networkDiagnosis(Context context, WebView webView) {
        log("diagnosis " + webView.getUrl());
    }

    public static void shareLog(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, log.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }

    private static synchronized void log(String line) {
        log.append(line).append('\n');
        if (options != null && options.accessLogListener != null) {
            options.accessLogListener.onAccessLog(line);
        }
    }
}
