/*
 * Search screen. When the keyboard's search action is pressed, onEditorAction stores the trimmed
 * keyword, turns on refresh and load-more, and starts a refresh. loadData, the base class's fetch
 * hook, then asks SearchPresenter for page pageOffset with that keyword. Results and errors come
 * back through the SearchResultView callbacks into one NewsAdapter. Tapping an item routes by its
 * module id to a special area, a web page or the article details. A delete icon shows only while
 * the field has text and clears it when tapped.
 */
package com.lorromex.aijiyuan._activity._search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news.NewsAdapter;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索详情
 */
@ModuleAnnotation("APP")
public class SearchResultActivity extends BaseRefreshActivity<NewsArticle, SearchPresenter> implements SearchResultView,
        TextView.OnEditorActionListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    /**
     * The last submitted trimmed text. It is null until the first search and is reused by loadData
     * for every page.
     */
    String keyword;
    /**
     * A single adapter instance shared by showResults and showSearchError.
     */
    private NewsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        presenter = new SearchPresenter();
    }

    @Override
    public void initData(Bundle data) {

        // Pull-to-refresh and load-more stay off until onEditorAction accepts a non-empty keyword,
        // so nothing is fetched before the first search.
        enableRefresh = false;
        enableLoadMore = false;
        initRefreshLayout(R.id.refreshLayout);
        // The field starts empty, so the delete icon starts hidden; afterTextChanged keeps it in
        // step from then on.
        ivDelete.setVisibility(View.GONE);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManager);
        // The adapter starts with an empty list that later pages are bound into.
        List<NewsArticle> list = new ArrayList<>();
        adapter = new NewsAdapter(list, false);
        adapter.setOnItemClickListener(this);
        rvRecommend.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void loadData() {
        // pageOffset comes from the base class; keyword is whatever the last accepted search
        // stored.
        presenter.loadSearchResults(pageOffset, keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text shows the icon, even text made only of spaces.
        if (s.length() != 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResults(List<NewsArticle> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void showSearchError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @OnClick
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity", view);
        view.getId();
        WsActionMonitor.onClickEventExit(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged with length 0, which hides the delete
                // icon.
                etSearch.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etSearch.getText().toString().trim();
            // Input made only of whitespace trims to empty. It shows the error and consumes the
            // action without loading anything.
            if (TextUtils.isEmpty(keyword)) {
                showError("");
                return true;
            }
            // Enabled only here, after a valid keyword exists for loadData to send.
            setEnableRefresh(true);
            setEnableLoadMore(true);
            // Starts a refresh on the layout, which is the path that leads to the fetch with the
            // new keyword.
            refreshLayout.autoRefresh();
            Logger2.logDebug("关键字是---------------" + keyword);
            hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsArticle bean = (NewsArticle) adapter.getItem(position);
        // moduleId is parsed with Integer.valueOf, which throws NumberFormatException for
        // non-numeric text. For example, "6" opens the special area, "7" opens the web screen with
        // the content and title, "5" does nothing, and "1" falls through to the details screen.
        switch (Integer.valueOf(bean.getModuleId())) {
            case 5:
                break;
            case 6:
                SpecialAreaActivity.startSpecialArea(this, bean.getArticleId());
                break;
            case 7:
                WebActivity.launchWithTitle(this, bean.getContent(), bean.getArticleTitle());
                break;
            default:
                // Uses the tapped view's context rather than this activity to start the details
                // screen.
                NewsDetailsActivity.start(view.getContext(), bean.getArticleId());
                break;
        }
    }

    /**
     * Each lifecycle override in this class only wraps the superclass call with begin and end
     * monitor calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._search.SearchResultActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
