/*
 * Parses the JSON the page script hands to the bridge and maps Performance timing fields onto
 * TransactionData. collectResource makes one transaction per resource entry, collectTiming makes
 * one for the main document, and report sends the page summary as a raw map. The method of each
 * URL comes from the bridge's WebViewState, which is pruned of expired entries before a batch is
 * read. All records leave through TransactionReporter, and a parse error is logged.
 */
package com.alberio.apm.core.webview.collector;

import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.webview.data.WebPageCollectData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns what the injected page script sends through wsJsBridge into APM records: each request of
 * the page (the document from the navigation timing, sub-resources from the resource timing) an
 * HTTP transaction of the WebView, and the page itself one "apm-webview-page" record.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebViewDataCollector {
    private static final String TAG = "WebViewDataCollector";

    private WebViewDataCollector() {
    }

    /**
     * data: a JSON array of PerformanceResourceTiming entries. A request whose method the page
     * reported (XHR, fetch, beacon, form) carries it; others were GETs.
     */
    public static void collectResource(WsJavaScriptBridge bridge, WsJavaScriptBridge.WebViewState state, String url,
        String data, String stackInfo, String httpType) {
        // Pruned first, so only method info still current is matched against this batch.
        state.removeExpiredMethodInfo();
        try {
            JSONArray entries = new JSONArray(data);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String name = entry.optString("name");
                String method = state.getMethodInfo(name);
                // A missing responseStatus gives 0.
                TransactionReporter.getInstance().report(transaction(entry, name, method, entry.optInt("responseStatus"),
                    httpType, stackInfo));
            }
        } catch (JSONException e) {
            // Entries reported before a malformed one stay sent; the rest of the array is skipped.
            ApmLog.e(TAG, "bad resource timing of " + url + ": " + e.getMessage());
        }
    }

    /**
     * data: the page's PerformanceTiming. The bridge passes no timing of a page that failed to
     * load, so the document came with 200.
     */
    public static void collectTiming(WsJavaScriptBridge bridge, WsJavaScriptBridge.WebViewState state, String url,
        String data, String stackInfo, String httpType) {
        try {
            // The document is named by the page URL, and its method comes from the same state
            // lookup as for resources.
            TransactionReporter.getInstance().report(transaction(new JSONObject(data), url, state.getMethodInfo(url),
                200, httpType, stackInfo));
        } catch (JSONException e) {
            ApmLog.e(TAG, "bad timing of " + url + ": " + e.getMessage());
        }
    }

    public static void report(WebPageCollectData page) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("type", "apm-webview-page");
        record.put("reqUrl", page.url);
        record.put("statusCode", page.statusCode);
        record.put("timing", page.timingData);
        // The error strings are wrapped in a JSONArray, so the record holds them as one JSON
        // value.
        record.put("jsErrors", new JSONArray(page.jsErrors));
        // The page's stackInfo is sent as webId, matching the reqTag its transactions get in
        // collectResource and collectTiming.
        record.put("webId", page.stackInfo);
        TransactionReporter.getInstance().send(record);
    }

    private static TransactionData transaction(JSONObject timing, String url, String method, int status,
        String httpType, String webId) {
        TransactionData t = new TransactionData();
        t.url = url;
        t.method = method != null ? method : "GET";
        t.httpType = httpType;
        t.statusCode = status;
        t.reqTag = webId;
        // navigationStart exists only in the page timing, so resource entries fall back to the
        // time of parsing.
        t.startTime = timing.optLong("navigationStart", System.currentTimeMillis());
        // Measured from fetchStart, so redirects and the unload before it are left out.
        t.duration = span(timing, "fetchStart", "responseEnd");
        t.dnsTime = span(timing, "domainLookupStart", "domainLookupEnd");
        t.connectTime = span(timing, "connectStart", "connectEnd");
        // TLS time runs to connectEnd; a plain HTTP request has secureConnectionStart 0 and gets
        // -1.
        t.sslTime = span(timing, "secureConnectionStart", "connectEnd");
        t.firstPackageTime = span(timing, "requestStart", "responseStart");
        // A missing transferSize, as in the page timing, gives 0.
        t.bytesReceived = timing.optLong("transferSize");
        return t;
    }

    /**
     * end - start in ms; -1 when the start is unknown (0, as for cross-origin resources).
     */
    private static long span(JSONObject timing, String start, String end) {
        double from = timing.optDouble(start, 0);
        double to = timing.optDouble(end, 0);
        // E.g. a start of 120.4 and an end of 185.9 give 66 (65.5 rounded). An end before the
        // start, such as a responseEnd still at 0, also gives -1.
        return from > 0 && to >= from ? Math.round(to - from) : -1;
    }
}
