/*
 * Keeps, for each WebView, when its current page started loading, and turns each kind of
 * WebViewClient failure callback into one record sent through TransactionReporter. The four public
 * report methods differ only in where the URL, method and status come from. The private report
 * adds the page time by looking up that start. The map is guarded by its own lock because
 * WeakHashMap is not synchronized.
 */
package com.alberio.apm.core.net.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.apm.agent.impl.utils.NetworkErrorCodes;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports the load failures a WebViewClient sees, as "apm-webview-error" records: the page, the
 * failed request, its status (HTTP status, or a 9xx NetworkErrorCodes code) and the time since the
 * page started.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebViewReporter {
    /**
     * Start time in ms per WebView, with weak keys so a discarded WebView drops its entry; a new
     * onPageStarted overwrites the previous page's time.
     */
    private static final Map<WebView, Long> pageStarts = new WeakHashMap<>();

    private WebViewReporter() {
    }

    public static void onPageStarted(WebView webView) {
        synchronized (pageStarts) {
            pageStarts.put(webView, System.currentTimeMillis());
        }
    }

    /**
     * An HTTP status stays; a WebViewClient.ERROR_* code becomes its NetworkErrorCodes code.
     */
    public static int toStatusCode(int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                return NetworkErrorCodes.DNS_FAILED;
            case WebViewClient.ERROR_CONNECT:
                return NetworkErrorCodes.CONNECT_FAILED;
            case WebViewClient.ERROR_TIMEOUT:
                return NetworkErrorCodes.TIMEOUT;
            case WebViewClient.ERROR_BAD_URL:
            // A malformed URL and an unsupported scheme both count as a bad URL.
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                return NetworkErrorCodes.BAD_URL;
            case WebViewClient.ERROR_IO:
                return NetworkErrorCodes.IO_FAILED;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return NetworkErrorCodes.SSL_FAILED;
            default:
                // WebViewClient error codes are negative, so any unlisted negative code becomes
                // UNKNOWN, while e.g. an HTTP 404 stays 404.
                return errorCode >= 0 ? errorCode : NetworkErrorCodes.UNKNOWN;
        }
    }

    public static void reportReceivedError(String mainUrl, WebView webView, int code, String url, String method,
        String webId, String httpType) {
        // The code may be an HTTP status or a WebViewClient error code; toStatusCode keeps the
        // first and maps the second.
        report(mainUrl, webView, url, method, toStatusCode(code), webId, httpType);
    }

    public static void reportResourceError(WebView webView, WebResourceRequest request, WebResourceError error,
        String webId, String httpType) {
        // The page URL is whatever the WebView shows at report time, which for a failed
        // sub-resource is the embedding page.
        report(webView.getUrl(), webView, request.getUrl().toString(), request.getMethod(),
            toStatusCode(error.getErrorCode()), webId, httpType);
    }

    public static void reportHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response,
        String webId, String httpType) {
        // The server's HTTP status is used as it is, without toStatusCode.
        report(webView.getUrl(), webView, request.getUrl().toString(), request.getMethod(), response.getStatusCode(),
            webId, httpType);
    }

    public static void reportSslError(String mainUrl, WebView webView, String url, String method, String webId,
        String httpType) {
        // SSL errors bring no code of their own here, so they always get SSL_FAILED.
        report(mainUrl, webView, url, method, NetworkErrorCodes.SSL_FAILED, webId, httpType);
    }

    private static void report(String mainUrl, WebView webView, String url, String method, int status, String webId,
        String httpType) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.get(webView);
        }
        HashMap<String, Object> record = new HashMap<>();
        record.put("type", "apm-webview-error");
        record.put("pageUrl", mainUrl);
        record.put("reqUrl", url);
        // A missing method is recorded as GET.
        record.put("method", method != null ? method : "GET");
        record.put("statusCode", status);
        record.put("webId", webId);
        record.put("httpType", httpType);
        // -1 when onPageStarted was never seen for this WebView; e.g. started at 3000 and failed
        // at 3800 gives 800.
        record.put("pageTime", start != null ? System.currentTimeMillis() - start : -1);
        TransactionReporter.getInstance().send(record);
    }
}
