/*
 * Shows one web page in a WebView. newInstance stores the URL in the fragment arguments under
 * "url". initData configures the WebView through WebViewHelper and then loads that URL. initView
 * and lazyLoad do nothing, so all setup and loading happen in initData.
 */
package com.lorromex.aijiyuan._fragment._web;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseLazyFragment;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class WebFragment extends BaseLazyFragment {
    @BindView(R.id.webView)
    WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebViewHelper webViewHelper = new WebViewHelper();
        // The WebView is configured before loadUrl so the settings apply to the first page load.
        webViewHelper.setupWebView(webView);
        String url = getArguments().getString("url");
        webView.loadUrl(url);
    }

    @Override
    public void lazyLoad() {

    }
}
