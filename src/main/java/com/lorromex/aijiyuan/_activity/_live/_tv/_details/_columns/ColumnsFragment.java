/*
 * Renders a passed HTML fragment in a WebView. newInstance stores the string under "url", and
 * initData reads it back and configures the WebView. lazyLoad then wraps the string in a full page
 * and loads it, so it depends on initData having set both url and the bound webView.
 */
package com.lorromex.aijiyuan._activity._live._tv._details._columns;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseFragment;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ColumnsFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;

    String url;

    /**
     * The viewport meta fits the page to the device width, and the img rule caps every image at
     * the container width so wide pictures do not overflow.
     */
    private String buildHtml(String content) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return head + "<body>" + content + "</body></html>";
    }

    public static ColumnsFragment newInstance(String url) {
        ColumnsFragment columnsFragment = new ColumnsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        columnsFragment.setArguments(bundle);
        return columnsFragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {
        // The stored string is inserted as body markup, not fetched as an address; with a null
        // base URL, relative links and image paths have no origin to resolve against.
        webView.loadDataWithBaseURL(null, buildHtml(url), "text/html", "UTF-8", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_columns;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getArguments().getString("url");
        new WebViewHelper().setupWebView(webView);
    }
}
