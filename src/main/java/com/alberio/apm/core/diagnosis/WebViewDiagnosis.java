/*
 * Captures the WebView's URL when constructed; diagnose later runs one DiagnosisManager probe for
 * it on a pool thread.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;
import android.webkit.WebView;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Probes the page a WebView shows, in the background; the result goes to the APM log.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebViewDiagnosis {
    private final String url;

    public WebViewDiagnosis(Context context, WebView webView) {
        // The URL is read once, on the constructing thread, so a later navigation is not seen;
        // context is not kept.
        this.url = webView.getUrl();
    }

    /**
     * False when the WebView shows no http(s) page.
     */
    public boolean diagnose() {
        // The prefix test accepts both http and https URLs; a null URL returns false before any
        // work is queued.
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApmLog.i("[WSDIAGNOSIS]", DiagnosisManager.probe(url));
            }
        });
        return true;
    }
}
