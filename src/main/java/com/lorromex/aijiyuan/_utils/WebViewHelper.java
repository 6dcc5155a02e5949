/*
 * Configures a WebView for in-app browsing and wires its page, link, error, font and download
 * events to the app. setupWebView applies the settings, installs a client that routes links, swaps
 * one font and injects an image-click script after each page, registers a JsBridge under the name
 * the script calls, and queues .apk downloads through DownloadManager. The client writes the page
 * address into the bridge on each page start, and the bridge reads it on the JavaScript thread to
 * decide whether to hand out the login. The bridge's activity-bound calls need the web view's
 * context to be the matching activity type.
 */
package com.lorromex.aijiyuan._utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.util.Logger2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

@ModuleAnnotation("APP")
public class WebViewHelper {
    /**
     * Default true; when false, links whose scheme is not http or https are still consumed by the
     * client but open nothing.
     */
    private boolean openExternalEnabled = true;

    public void setOpenExternalEnabled(boolean openExternalEnabled) {
        this.openExternalEnabled = openExternalEnabled;
    }

    /**
     * Reads the installed label of this package for the download notification title, falling back
     * to the fixed text when the package lookup fails.
     */
    public String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            return applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "APP下载";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setJavaScriptEnabled(true); // 设置是否支持Java脚本
        webSettings.setBlockNetworkImage(false); // 是否阻止网络图像
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储功能
        webSettings.setSupportMultipleWindows(false);  // 设置WebView是否支持多窗口。
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setTextZoom(100);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // One bridge per web view; the client below updates its pageUrl, so it must exist before
        // the client is built.
        final JsBridge jsBridge = new JsBridge(webView.getContext());
        WsWebViewClient webViewClient = new WsWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.log("onPageFinished", url);

                // Runs after every page load: each img whose src avoids the filter list, is wider
                // than 80 pixels and is not inside a link is appended to imgUrl with a trailing
                // comma, e.g. "a.png,b.png,". The click handlers share that variable, so a click
                // passes the full list gathered by the loop, not just the images before it.
                webView.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "var imgUrl = \"\";"
                        + "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];"
                        + "var isShow = true;"
                        + "for(var i=0;i<objs.length;i++){isShow = true;"
                        + "for(var j=0;j<filter.length;j++){"
                        + "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}"
                        + "}"
                        + "if(isShow && objs[i].width>80 && objs[i].parentNode.tagName!=\"A\"){"
                        + "imgUrl += objs[i].src + ',';"
                        + "isShow = true;"
                        + "    objs[i].onclick=function()  "
                        + "    {      "
                        + "    window.imageClickListener.openImage(imgUrl,this.src);"
                        + "    }"
                        + "}"
                        + "}"
                        + "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger2.log("onPageStarted", url);
                // Stored before the page's scripts can call getTokenID, so the host check sees the
                // page now loading; volatile makes the UI-thread write visible to the
                // JavaScript-bridge thread.
                jsBridge.pageUrl = url;
            }

            // Only reached on API 23 and up; older systems report through the four-argument
            // overload at the end of this client.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger2.log("onReceivedError", request.getUrl() + "\n" + error.getDescription().toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger2.log("onReceivedHttpError", request.getUrl() + "\n" + errorResponse.getStatusCode());
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response;
                String url = request.getUrl().toString();
                Logger2.log("webview", "load intercept request:" + request.getUrl());
                // A request for the Regular font is answered with the bundled Medium font from
                // assets; if that asset cannot be opened the method returns null, which lets the
                // WebView fetch the original over the network.
                if (url != null && url.contains("SourceHanSerifCN-Regular.otf")) {
                    Logger2.log("WebResourceResponse", url);
                    try {
                        response = new WebResourceResponse("application/x-font-otf", "UTF-8", view.getContext().getAssets().open("SourceHanSerifCN-Medium.otf"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        response = null;
                    }
                } else {
                    response = super.shouldInterceptRequest(view, request);

                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger2.log("WebResourceRequest", JsonUtils.toJson(request));
                final String url = request.getUrl().toString();

                Logger2.log("shouldOverrideUrlLoading", url);
                try {
                    // http and https links stay inside the app: the current WebActivity reloads in
                    // place, any other host activity opens a new WebActivity.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        Context context = webView.getContext();
                        String className = context.getClass().getSimpleName();
                        // Compares only the simple class name, so any activity whose class is
                        // named WebActivity counts.
                        if (className.equals("WebActivity")) {// 如果是内置浏览器的话直接刷新
                            view.loadUrl(url);
                        } else {
                            WebActivity.launch(context, url);
                        }
                    } else {
                        // Other schemes go to whatever app handles them; an exception, such as no
                        // activity being able to open the link, is swallowed by the catch below.
                        if (openExternalEnabled) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            view.getContext().startActivity(intent);
                        }
                    }
                } catch (Exception ignored) {

                }
                // Always true, so the WebView never loads a clicked link itself; every navigation
                // goes through the branches above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger2.log("onReceivedError-old", errorCode + failingUrl + "\n" + description);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            WsWebViewInstrumentation.setWebViewClient(webView, webViewClient);
        }
        webView.addJavascriptInterface(jsBridge, "imageClickListener");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger2.log("onDownloadStart", url + "--" + userAgent + "--" + contentDisposition + "--" + mimetype + "--" + contentLength);

                // Steps back before the extension check, so a page that starts any download is
                // left, whether or not the file is fetched.
                webView.goBack();
                // The test is on the whole URL, so a link like "x.apk?v=2" does not count as an
                // .apk and is not downloaded.
                if (!url.endsWith(".apk")) {
                    return;
                }
                //1、创建request 对象
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The name is everything after the last slash, e.g. ".../files/app.apk" gives
                // "app.apk", saved as the current milliseconds followed by "app.apk".
                int index = url.lastIndexOf("/");
                // 将文件以时间戳重命名
                String fileName = url.substring(index + 1);
                Logger2.log("fileName", fileName);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + fileName);
                // 设置通知栏样式
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setTitle(getAppName(webView.getContext()));
                final DownloadManager downloadManager = (DownloadManager) webView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // 请求加入队列
                final long downloadId = downloadManager.enqueue(request);
                // A receiver registered for each queued download gets the download-complete
                // broadcast with the id returned by enqueue.
                DownLoadReceiver receiver = new DownLoadReceiver(webView.getContext(), downloadManager, downloadId);
                BroadcastReceiver downLoadReceiver = receiver;
                webView.getContext().registerReceiver(downLoadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
    }

    @ModuleAnnotation("APP")
    public class JsBridge implements Serializable {

        private Context context;
        /** The page the web view shows, as its last start named it. */
        private volatile String pageUrl;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void logIn() {
            LoginActivity.start(context);
        }

        @JavascriptInterface
        public void setTimeOut() {
            Logger2.logDebug("setTimeOut");
        }

        /**
         * Returns "loginId-loginToken", or "-" when no page has started yet or the hosts differ.
         */
        @JavascriptInterface
        public String getTokenID() {
            // Only a page of the app's own server gets the login; any other reads it as logged out.
            if (pageUrl == null || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(AppConfig.BASE_URL).getHost())) {
                return "-";
            }
            return BaseApplication.getInstance().getLoginId() + "-" + BaseApplication.getInstance().getLoginToken();
        }

        /**
         * Needs the context to be a BaseActivity.
         */
        @JavascriptInterface
        public void finish() {
            ((BaseActivity) context).finish();
        }

        /**
         * Receives the comma list built by the injected script and the clicked src, and opens the
         * preview on that image; needs the context to be an AppCompatActivity.
         */
        @JavascriptInterface
        public void openImage(String str, String clickedUrl) {
            Logger2.log("openImage", clickedUrl);
            // split drops trailing empty strings, so "a.png,b.png," becomes two entries rather
            // than three.
            String[] urls = str.split(",");
            ArrayList<String> imgUrlList = new ArrayList<>();
            int defPosition = 0;
            for (String videoUrl : urls) {
                imgUrlList.add(videoUrl);
            }
            // Keeps the last matching index; with "a.png,b.png," and clickedUrl "b.png" the
            // preview starts at 1, and an unmatched src starts at 0.
            for (int i = 0; i < imgUrlList.size(); i++) {
                if (clickedUrl.equals(imgUrlList.get(i))) {
                    defPosition = i;
                }
            }
            PictureHelper.previewImages((AppCompatActivity) context, imgUrlList, defPosition);
        }
    }
}
