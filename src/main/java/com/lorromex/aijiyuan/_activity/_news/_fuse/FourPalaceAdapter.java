/*
 * Binds a list of NewsArticle items to item_news_palace rows, each showing the article's cover
 * image and title; the list given to the constructor is installed with setNewData.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class FourPalaceAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {
    public FourPalaceAdapter(List<NewsArticle> data) {
        super(R.layout.item_news_palace);
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsArticle articleInfo) {
        // convert runs each time a row is bound, so the cover is loaded again into the recycled
        // ImageView every time.
        ImageLoader.loadPhoto(articleInfo.getCover(), (ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_name, articleInfo.getArticleTitle());
    }
}
