/*
 * Binds each news article to one list row, filling the title, publisher name and creation time
 * text views. The row layout comes from the caller through the constructor.
 */
package com.lorromex.aijiyuan._activity._live._news;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class QuickNewsAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {

  public QuickNewsAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, NewsArticle item) {
    helper.setText(R.id.tv_title, item.getArticleTitle());
    helper.setText(R.id.tv_name, item.getPublishName());
    helper.setText(R.id.tv_time, item.getCreateTime());
    // Only the first cover is loaded, and an article with an empty cover list skips the image
    // load.
    if (!item.getCovers().isEmpty()) {
      ImageLoader.loadPhoto(item.getCovers().get(0), (ImageView) helper.getView(R.id.iv_cover));
    }
  }
}
