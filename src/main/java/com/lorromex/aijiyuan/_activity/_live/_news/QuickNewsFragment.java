/*
 * Shows a paged, pull-to-refresh list of quick news articles and opens an article's details screen
 * when a row is tapped. loadData asks the presenter for the page in pageOffset, and the presenter
 * answers through showNews or showError. initView creates the presenter. initData reads the
 * display type from the arguments before it builds the adapter, so the type has to be set through
 * newInstance.
 */
package com.lorromex.aijiyuan._activity._live._news;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.xsrm.news.mianchi.R;

import java.util.Iterator;
import java.util.List;

@ModuleAnnotation("APP")
public class QuickNewsFragment extends BaseRefreshFragment<NewsArticle, QuickNewsPresenter>
    implements QuickNewsView, BaseQuickAdapter.OnItemClickListener {
  /**
   * A value of 0 selects item_news_video_left for the rows, and any other value selects
   * item_news_video.
   */
  private int showType = 0;
  private QuickNewsAdapter newsAdapter;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private void initAdapter() {
    newsAdapter = new QuickNewsAdapter(showType == 0 ? R.layout.item_news_video_left : R.layout.item_news_video);
    recyclerView.setAdapter(newsAdapter);
    newsAdapter.setOnItemClickListener(this);
  }

  public static Fragment newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("showType", type);
    Fragment fragment = new QuickNewsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initView() {
    presenter = new QuickNewsPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_broadcast_live;
  }

  @Override
  protected void loadData() {
    presenter.loadNews(pageOffset);
  }

  @Override
  public void showError(int tag, String msg) {
    showAdapterError(newsAdapter, tag, msg);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // getArguments() is only non-null when the fragment was created through newInstance, or was
    // otherwise given arguments; a missing key reads as 0.
    showType = getArguments().getInt(
        "showType");
    initRefreshLayout(R.id.refreshLayout);
    // This has to run after showType is read, because initAdapter picks the row layout from it.
    initAdapter();
  }

  @Override
  public void showNews(List<NewsArticle> news) {
    // Articles whose module id is "5" are removed from the incoming list itself before it is
    // bound. Using iterator.remove avoids a ConcurrentModificationException while the loop walks
    // the list.
    Iterator<NewsArticle> iterator = news.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getModuleId().equals("5")) {
        iterator.remove();
      }
    }
    bindAdapterData(newsAdapter, news);

  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes the adapter's data list, which holds only articles that passed the
    // module filter.
    NewsArticle article = newsAdapter.getItem(position);
    NewsDetailsActivity.start(view.getContext(), article.getArticleId());
  }

}
