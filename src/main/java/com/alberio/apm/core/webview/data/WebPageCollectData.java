/*
 * Mutable holder that WebViewDataCollector.report turns into one apm-webview-page record; only the
 * URL is fixed at construction, and the other fields are filled in later.
 */
package com.alberio.apm.core.webview.data;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * What the injected script told about one page: its JS errors, and its load timing.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebPageCollectData {
    public final String url;
    /**
     * Sent as the record's webId.
     */
    public String stackInfo;
    public final List<String> jsErrors = new ArrayList<>();
    public int statusCode;
    public String timingData;

    public WebPageCollectData(String url) {
        this.url = url;
    }
}
