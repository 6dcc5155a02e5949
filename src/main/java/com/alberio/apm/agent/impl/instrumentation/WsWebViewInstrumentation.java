/*
 * Installs the app's WebViewClient on a WebView after making sure the view carries a
 * WsJavaScriptBridge, exposed to page scripts as "wsJsBridge" and kept as a view tag. The bridge's
 * type records whether the call came through the X5 WebView's setWebViewClient, found by walking
 * the current thread's stack.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsWebViewInstrumentation {
    private static final String TAG = "WsWebViewInstrumentation";

    /**
     * View tag key under which the bridge is stored; WsWebViewClient reads the same key.
     */
    public static final int JAVA_SCRIPT_BRIDGE_FLAG = 202002200;

    private static boolean isCalledFromX5() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        boolean fromX5 = false;
        for (int i = 0; i < stackTraceElements.length; i++) {
            if ("com.tencent.smtt.sdk.WebView".equals(stackTraceElements[i].getClassName()) &&
                    "setWebViewClient".equals(stackTraceElements[i].getMethodName())) {
                fromX5 = true;
                break;
            }
        }
        return fromX5;
    }

    public static void setWebViewClient(WebView webView, WebViewClient webViewClient) {
        // JavaScript stays as the app set it: the bridge is only reachable from page scripts.
        Object bridge = webView.getTag(JAVA_SCRIPT_BRIDGE_FLAG);
        // Only the first call per view creates a bridge; later calls keep the existing one and its
        // type.
        if (bridge == null) {
            bridge = new WsJavaScriptBridge();
            boolean isCalledFromX5 = isCalledFromX5();
            ((WsJavaScriptBridge) bridge).setHttpType(isCalledFromX5 ? "x5" : "webview");
            webView.addJavascriptInterface(bridge, "wsJsBridge");
            webView.setTag(JAVA_SCRIPT_BRIDGE_FLAG, bridge);
        }
        webView.setWebViewClient(webViewClient);
    }

}
