/*
 * Receives page-monitoring callbacks from a WebView's JavaScript through @JavascriptInterface
 * methods and turns them into page reports. Request methods that script announces are kept in the
 * nested WebViewState, keyed by ajax URL, and getMethodInfo hands each one out once. JS errors
 * pile up in pageData under lock until logJsTiming for the same page adds timing data and a status
 * code, passes the object to WebViewDataCollector.report and clears it. Resource and timing data
 * also go to WebViewDataCollector along with this bridge, the shared state and the current
 * httpType.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.webview.collector.WebViewDataCollector;
import com.alberio.apm.core.webview.data.WebPageCollectData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsJavaScriptBridge {

    private static final String TAG = "WsJavaScriptBridge";
    /**
     * Shared with WebViewDataCollector; its url and statusCode decide which error and timing
     * callbacks are accepted.
     */
    WebViewState webViewState = new WebViewState();
    // 用于防止并发问题
    private final Object lock = new Object();
    private String httpType = "unknown";
    /**
     * Page report being assembled, or null when none is pending; read and replaced only while
     * holding lock.
     */
    private WebPageCollectData pageData;

    private WebViewState getWebViewState() {
        return webViewState;
    }


    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static class WebViewState {

        /**
         * Entries older than 30 000 ms count as expired, and cleanup sweeps run at most once per
         * this interval.
         */
        private static final long EXPIRY_MILLIS = 30 * 1000;

        private Map<String, HttpMethodInfo> methodInfos;
        private long lastCleanupTime;
        private String webId = "";

        String url;
        int statusCode;

        public WebViewState() {
            // Either map is guarded by synchronizing on the map object itself in every method that
            // touches it.
            methodInfos = Build.VERSION.SDK_INT >= 19 ? new ArrayMap<String, HttpMethodInfo>()
                    : new HashMap<String, HttpMethodInfo>();
        }

        public String getMethodInfo(String ajaxUrl) {
            if (ajaxUrl == null) return null;

            HttpMethodInfo info = null;
            synchronized (methodInfos) {
                // Removing instead of reading makes the lookup one-shot: a second call for the
                // same URL returns null until putMethodInfo stores it again.
                info = methodInfos.remove(ajaxUrl);
            }
            if (info == null) return null;
            return info.method;
        }

        /**
         * Created lazily as an uppercase random UUID; generateWebId replaces it with a fresh one.
         */
        public String getWebId() {
            if (TextUtils.isEmpty(webId)) {
                webId = UUID.randomUUID().toString().toUpperCase();
            }
            return webId;
        }

        public void putMethodInfo(String type, String ajaxUrl, String method) {
            if (ajaxUrl == null) return;

            HttpMethodInfo info;
            synchronized (methodInfos) {
                // Reusing the existing entry keeps one entry per URL; a repeat call overwrites
                // method and type and refreshes the timestamp.
                info = methodInfos.get(ajaxUrl);
                if (info == null) {
                    info = new HttpMethodInfo();
                }
                info.method = method;
                info.type = type;
                info.timestamp = SystemClock.elapsedRealtime();
                methodInfos.put(ajaxUrl, info);
            }
        }

        public void removeExpiredMethodInfo() {
            // Throttle, e.g. last sweep at 100 000 ms: a call at 120 000 returns at once, a call
            // at 131 000 sweeps.
            if (lastCleanupTime + EXPIRY_MILLIS > SystemClock.elapsedRealtime()) return;
            synchronized (methodInfos) {

                Iterator<Map.Entry<String, HttpMethodInfo>> iter = methodInfos.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, HttpMethodInfo> entry = iter.next();
                    // Removing through the iterator allows deletion during the loop without a
                    // ConcurrentModificationException.
                    if (entry.getValue().expired()) iter.remove();
                }
            }
            lastCleanupTime = SystemClock.elapsedRealtime();
        }

        /**
         * Drops every entry of the given type, whatever its age.
         */
        public void removeMethodInfoByType(String type) {

            synchronized (methodInfos) {
                Iterator<Map.Entry<String, HttpMethodInfo>> iter = methodInfos.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, HttpMethodInfo> entry = iter.next();
                    if (entry.getValue().type.equals(type)) iter.remove();
                }
            }
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static class HttpMethodInfo {
        private String type;
        private long timestamp;
        public String method;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HttpMethodInfo that = (HttpMethodInfo) o;

            // Only method takes part in equality; type and timestamp are ignored.
            return method != null ? method.equals(that.method) : that.method == null;

        }

        public boolean expired() {
            // Strictly later than 30 000 ms: an entry stamped at 5 000 is expired once the clock
            // passes 35 000.
            return timestamp + WebViewState.EXPIRY_MILLIS < SystemClock.elapsedRealtime();
        }
    }

    /**
     * Each call from script makes a new id, which getWebId then returns.
     */
    @JavascriptInterface
    public String generateWebId() {
        webViewState.webId = UUID.randomUUID().toString().toUpperCase();
        return webViewState.webId;
    }

    public String getHttpType() {
        return httpType;
    }

    @JavascriptInterface
    public void logDebug(String msg){
        ApmLog.i(TAG,"logDebug : "+msg);
    }

    @JavascriptInterface
    public void logJsError(long lineNumber, String errMsg, String stackInfo) {
        ApmLog.e(TAG,"logJsError : "+errMsg);
        String url = null;
        String message = null;
        try {
            // errMsg must be JSON carrying url and message; a parse failure leaves both null, so
            // the empty check below drops the report.
            JSONObject jsonObject = new JSONObject(errMsg);

            url = jsonObject.optString("url");
            message = jsonObject.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(message)){
            ApmLog.e(TAG,"js error in unknown url or message, ignore report.");
            return;
        }
        synchronized (lock) {
            // Only errors for the page currently tracked in webViewState are kept.
            if(!url.equals(webViewState.url)){
                ApmLog.e(TAG,"js error url is inconsistent with webViewState page url, ignore report.");
                return;
            }
            // Errors of the same URL accumulate in pageData until logJsTiming reports it; data
            // held for another URL is replaced with a new object.
            if(pageData == null || !url.equals(pageData.url)){
                pageData = new WebPageCollectData(url);
            }
            // Each error overwrites stackInfo, so the report carries the last one.
            pageData.stackInfo = stackInfo;

            if(message != null){
                pageData.jsErrors.add(message);
            }

        }

    }


    @JavascriptInterface
    public void logJsHttpRequest(String url, String type, String ajaxUrl, String method) {
        String info = "logJsHttpRequest[" + method + ", " + type + "] ajaxUrl: " + ajaxUrl;
        ApmLog.i(TAG, info);

        // Stores the method per ajaxUrl so it can be taken once later through getMethodInfo.
        webViewState.putMethodInfo(type, ajaxUrl, method);
    }

    @JavascriptInterface
    public void logJsResource(String url, String data, String stackInfo) {
        ApmLog.i(TAG,"logJsResource : "+url);
        ApmLog.i(TAG,"logJsResource : "+data);
        WebViewDataCollector.collectResource(this, webViewState, url, data, stackInfo, httpType);
    }

    @JavascriptInterface
    public void logJsTiming(String pageUrl, String data, String stackInfo) {
        ApmLog.i(TAG,"logJsTiming : "+pageUrl);
        // check page url
        if(pageUrl.startsWith("chrome") || "data:text/html,chromewebdata".equals(pageUrl)){
            ApmLog.i(TAG,"logJsTiming : page url error, ignore report.");
            return;
        }
        // check load page error
        if (pageUrl.equals(webViewState.url) && webViewState.statusCode != 0) {
            ApmLog.i(TAG,"logJsTiming : load page error, ignore report.");
            return;
        }

        ApmLog.i(TAG,"logJsTiming : "+data);
        WebViewDataCollector.collectTiming(this, webViewState, pageUrl, data, stackInfo, httpType);
        synchronized (lock) {
            // Errors gathered for another URL are discarded; stackInfo is set only on a new
            // object, so an existing report keeps the stack from its last error.
            if (pageData != null && !pageUrl.equals(pageData.url)) {
                pageData = new WebPageCollectData(pageUrl);
                pageData.stackInfo = stackInfo;
            }
            if (pageData == null) {
                pageData = new WebPageCollectData(pageUrl);
                pageData.stackInfo = stackInfo;
            }
            // httpCode
            int httpCode = webViewState.statusCode;
            // Zero means no status was recorded, and the report then claims 200.
            if (httpCode != 0) {
                pageData.statusCode = httpCode;
            } else {
                pageData.statusCode = 200;
            }
            pageData.timingData = data;
            WebViewDataCollector.report(pageData);
            // Clearing lets the next error for any page start a new report.
            pageData = null;
        }
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }


}
