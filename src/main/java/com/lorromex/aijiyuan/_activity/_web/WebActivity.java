/*
 * Opens a URL in an in-app web view. The four short launch methods all go through launchFull,
 * which puts url, title, summary and share into the intent. initView reads these back, sets up the
 * web view, wires the share button and loads the page. Back first walks the page history and
 * leaves the screen only when there is none.
 */
package com.lorromex.aijiyuan._activity._web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

/**
 * In-app browser: loads the "url" extra under the "title" extra; the share button shows only when
 * "share" is true and shares the url with the title (the page's own title when none was given).
 */
@ModuleAnnotation("APP")
public class WebActivity extends BaseActivity {

    private WebView webView;

    public static void launch(Context context, String url) {
        launchFull(context, url, "", "", false);
    }

    public static void launchWithTitle(Context context, String url, String title) {
        launchFull(context, url, title, "", false);
    }

    public static void launchWithShare(Context context, String url, boolean share) {
        launchFull(context, url, "", "", share);
    }

    public static void launchWithTitleAndShare(Context context, String url, String title, boolean share) {
        launchFull(context, url, title, "", share);
    }

    public static void launchFull(Context context, String url, String title, String summary, boolean share) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        intent.putExtra("share", share);
        // The new-task flag lets callers start the screen from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The shorter launch methods pass an empty title, which leaves the toolbar title empty.
        setToolbarTitle(title);
        webView = findViewById(R.id.webView);
        // Set up before loadUrl, so the page loads with the helper's settings already applied.
        new WebViewHelper().setupWebView(webView);
        View share = findViewById(R.id.tv_share);
        share.setVisibility(intent.getBooleanExtra("share", false) ? View.VISIBLE : View.GONE);
        // The title is chosen at click time, so when no title was given, the page title used is
        // the one loaded by then.
        share.setOnClickListener(v -> new ShareHelper().shareWebLink(this, url,
                TextUtils.isEmpty(title) ? webView.getTitle() : title, intent.getStringExtra("summary")));
        webView.loadUrl(url);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
