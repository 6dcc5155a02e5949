/*
 * Shows the province news list with pull-to-refresh and opens an article in WebActivity when a row
 * is tapped. initView creates the presenter, and initData sets up the refresh layout and the
 * adapter. loadData asks the presenter for news. The result comes back through showList or
 * showError, which pass it to base-class helpers that fill the adapter or show the error on it.
 */
package com.lorromex.aijiyuan._fragment._province;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class ProvinceNewsFragment extends BaseRefreshFragment<NewsArticle, ProvinceNewsPresenter> implements ProvinceNewsView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initAdapter; showList, showError and onItemClick all use it, so each of them
     * depends on initData having run first.
     */
    ProvinceAdapter adapter;


    private void initAdapter() {
        adapter = new ProvinceAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public static ProvinceNewsFragment newInstance() {
        return new ProvinceNewsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_province_news;
    }

    @Override
    public void initView() {
        presenter = new ProvinceNewsPresenter();
    }

    @Override
    protected void loadData() {
        presenter.loadNews();
    }

    @Override
    public void showError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @Override
    public void showList(List<NewsArticle> list) {
        bindAdapterData(adapter, list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads the tapped row's url and title from the adapter by position and passes both to
        // WebActivity.
        WebActivity.launchWithTitle(getContext(), adapter.getItem(position).getArticleUrl(), adapter.getItem(position).getTitle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only refresh is enabled, because the presenter sends no paging parameters.
        enableLoadMore = false;
        initRefreshLayout(R.id.refreshLayout);
        initAdapter();
    }
}
