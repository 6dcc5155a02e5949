/*
 * Monitors a WebView's page loads and failures for APM reporting. Each callback first reads two
 * HTTP feature configs and, when collection and reporting are off in both, only runs the
 * superclass behaviour. Otherwise onPageStarted makes sure a WsJavaScriptBridge is stored as a
 * view tag, records the page URL in mainUrl and the bridge's state, and notifies WebViewReporter.
 * shouldInterceptRequest stores the method of non-GET requests, and the error callbacks look up
 * that method, mark main-page failures on the shared state with a fresh id, and hand the details
 * to WebViewReporter. The superclass method runs in every path.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.config.WebViewMonitorConfig;
import com.alberio.apm.core.net.webview.WebViewReporter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.UUID;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsWebViewClient extends WebViewClient {

    private static final String TAG = "WsWebViewClient";

    /**
     * URL of the current top-level page for this client, set when a page starts and replaced when
     * a page finishes under another URL. Error callbacks compare failing URLs with it to tell
     * main-page failures from subresource ones. While it is still null, no failure is treated as a
     * main-page failure.
     */
    private String mainUrl;

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Handling is on when any one of the four flags is set, across the WebView config from
        // ApmContext and the config from WebViewMonitorConfig; every callback below repeats this
        // gate.
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if (!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            // With monitoring off the superclass still runs, so the WebView behaves as it would
            // without the monitoring.
            super.onPageFinished(webView, s);
            return;
        }
        ApmLog.d(TAG, "onPageFinished : " + s);
        // Only a finished URL that differs from the recorded one updates mainUrl and the bridge's
        // URL; a page finishing under the URL it started with leaves both untouched, and
        // statusCode is not reset here.
        if (!s.equals(mainUrl)) {
            mainUrl = s;
            WsJavaScriptBridge webviewState = getBridge(webView);
            if (webviewState != null) {
                webviewState.webViewState.url = this.mainUrl;
                ApmLog.d(TAG, "onPageFinished mainUrl end : " + mainUrl);
            }
        }
        super.onPageFinished(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        ApmLog.d(TAG, "onPageStarted : " + s);
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if (!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            return;
        }
        // The bridge is normally attached by WsWebViewInstrumentation.setWebViewClient; this
        // creates one with type "webview" when the view has none, so every later callback finds
        // state under the same tag.
        Object bridge = webView.getTag(WsWebViewInstrumentation.JAVA_SCRIPT_BRIDGE_FLAG);
        if (bridge == null) {
            bridge = new WsJavaScriptBridge();
            ((WsJavaScriptBridge) bridge).setHttpType("webview");
            webView.addJavascriptInterface(bridge, "wsJsBridge");
            webView.setTag(WsWebViewInstrumentation.JAVA_SCRIPT_BRIDGE_FLAG, bridge);
        }
        mainUrl = s;
        WsJavaScriptBridge webviewState = getBridge(webView);
        if (webviewState != null) {
            webviewState.webViewState.url = this.mainUrl;
            // Each new page starts with statusCode 0, so an error recorded for the previous page
            // does not carry over.
            webviewState.webViewState.statusCode = 0;
        }
        ApmLog.d(TAG, "onPageStarted mainUrl: " + mainUrl);
        WebViewReporter.onPageStarted(webView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        // On API 23 and later the request-based overload below handles errors, and the framework's
        // default for that overload calls this one for main-frame failures, so this path is
        // limited to older releases to avoid reporting twice.
        if (Build.VERSION.SDK_INT < 23) {
            ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
            ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
            if (!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                    !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
                super.onReceivedError(webView, i, s, s1);
                return;
            }
            ApmLog.d(TAG, "onReceivedError (" + i + "): " + s1);
            String requestUrl = s1;
            // An empty failing URL falls back to mainUrl for the report, but the main-page check
            // below still compares the raw s1, so such a failure is reported under mainUrl without
            // changing statusCode or the id.
            if (TextUtils.isEmpty(requestUrl)) {
                requestUrl = mainUrl;
            }

            WsJavaScriptBridge webviewState = getBridge(webView);
            if (webviewState != null) {
                String webId = webviewState.webViewState.getWebId();
                // A failure of the main page itself sets the state's statusCode from the error
                // code and gets a fresh id from generateWebId; other failures reuse the state's
                // current id.
                if (mainUrl != null && mainUrl.equals(s1)) {
                    webviewState.webViewState.statusCode = WebViewReporter.toStatusCode(i);
                    webId = generateWebId();
                }
                // The method comes from what shouldInterceptRequest stored for this URL; GET
                // requests are never stored there.
                String httpMethod = webviewState.webViewState.getMethodInfo(requestUrl);
                WebViewReporter.reportReceivedError(mainUrl, webView, i, requestUrl, httpMethod, webId, webviewState.getHttpType());
            }
        }
        super.onReceivedError(webView, i, s, s1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if(!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            ApmLog.d(TAG, "onReceivedError up(23) (" + webResourceError.getErrorCode() + "): " + webResourceRequest.getUrl());
            WsJavaScriptBridge webviewState = getBridge(webView);
            if (webviewState != null) {
                String url = webResourceRequest.getUrl().toString();
                String webId = webviewState.webViewState.getWebId();
                // Same main-page test as the older overload, but keyed on the request URL and
                // taken on API 23 and later.
                if (mainUrl != null && mainUrl.equals(url)) {
                    webviewState.webViewState.statusCode = WebViewReporter.toStatusCode(webResourceError.getErrorCode());
                    webId = generateWebId();
                }

                WebViewReporter.reportResourceError(webView, webResourceRequest,webResourceError, webId, webviewState.getHttpType());
            }
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if(!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            super.onReceivedHttpError(webView, webResourceRequest,webResourceResponse);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            ApmLog.d(TAG, "onReceivedHttpError (" + webResourceResponse.getStatusCode() + "): " + webResourceRequest.getUrl());
            WsJavaScriptBridge webviewState = getBridge(webView);
            if (webviewState != null) {
                String url = webResourceRequest.getUrl().toString();
                String webId = webviewState.webViewState.getWebId();
                if (mainUrl != null && mainUrl.equals(url)) {
                    webviewState.webViewState.statusCode = WebViewReporter.toStatusCode(webResourceResponse.getStatusCode());
                    webId = generateWebId();
                }
                WebViewReporter.reportHttpError(webView, webResourceRequest, webResourceResponse, webId, webviewState.getHttpType());
            }
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if(!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        ApmLog.d(TAG, "onReceivedSslError: " + sslError.getUrl());
        // Certificates whose issuer common name contains this marker skip reporting and go
        // straight to the superclass.
        if (sslError.getCertificate().getIssuedBy().getCName().contains("monitor.vendor.example")) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        // Reached only when the certificate's issuer name does not contain the marker checked
        // above.
        WsJavaScriptBridge webviewState = getBridge(webView);
        if (webviewState != null) {
            String url = sslError.getUrl();
            String webId = webviewState.webViewState.getWebId();
            if (mainUrl != null && mainUrl.equals(url)) {
                // A main-page SSL failure stores the fixed code 907 rather than a code derived
                // from the error.
                webviewState.webViewState.statusCode = 907;
                webId = generateWebId();
            }
            String httpMethod = webviewState.webViewState.getMethodInfo(url);
            WebViewReporter.reportSslError(mainUrl, webView, url, httpMethod, webId, webviewState.getHttpType());
        }
        // The superclass runs after reporting, so WebViewClient's default handling of the SSL
        // error follows the report.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        ApmContext.HttpFeatureConfig webviewHttpFeatureConfig = ApmContext.getInstance().webViewHttpConfig;
        ApmContext.HttpFeatureConfig tbsHttpFeatureConfig = WebViewMonitorConfig.getInstance().httpConfig;
        if(!webviewHttpFeatureConfig.collectEnabled && !webviewHttpFeatureConfig.reportEnabled &&
                !tbsHttpFeatureConfig.collectEnabled && !tbsHttpFeatureConfig.reportEnabled) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // GET requests pass straight on without recording, so only non-GET methods are
            // available to the error callbacks' getMethodInfo lookups.
            if ("GET".equalsIgnoreCase(webResourceRequest.getMethod())) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            Object bridge = webView.getTag(WsWebViewInstrumentation.JAVA_SCRIPT_BRIDGE_FLAG);
            if (bridge instanceof WsJavaScriptBridge) {
                // A request for mainUrl is stored under kind "html", any other under "xhr"; e.g. a
                // POST to the current page URL is stored as html, while a POST to a different URL
                // is stored as xhr.
                if (mainUrl != null && mainUrl.equals(webResourceRequest.getUrl().toString())) {
                    ((WsJavaScriptBridge) bridge).webViewState.putMethodInfo("html", webResourceRequest.getUrl().toString(), webResourceRequest.getMethod());
                } else {
                    ((WsJavaScriptBridge) bridge).webViewState.putMethodInfo("xhr", webResourceRequest.getUrl().toString(), webResourceRequest.getMethod());
                }
            }
        }
        // No response is ever substituted: the superclass result is returned in every case.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Returns null when the view has no tag under the bridge key or holds another type there;
     * callers then skip reporting but still run the superclass.
     */
    private static WsJavaScriptBridge getBridge(WebView webView) {
        Object bridge = webView.getTag(WsWebViewInstrumentation.JAVA_SCRIPT_BRIDGE_FLAG);
        if (bridge instanceof WsJavaScriptBridge) {
            return (WsJavaScriptBridge) bridge;
        }
        return null;
    }

    /**
     * Yields a random UUID in upper case, 36 characters with hyphens, giving each main-page
     * failure its own id.
     */
    private static String generateWebId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

}
