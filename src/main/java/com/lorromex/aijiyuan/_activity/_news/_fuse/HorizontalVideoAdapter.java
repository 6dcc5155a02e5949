/*
 * Binds horizontally scrolling video cards, each showing the article's title and cover image.
 * Unlike the news card adapter, it sets no margins. It logs every bound item as JSON, which
 * serializes the item on each bind.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 推荐版块 --- 横向滚动
 */
@ModuleAnnotation("APP")
public class HorizontalVideoAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {

    public HorizontalVideoAdapter(List<NewsArticle> data) {
        super(R.layout.item_news_horzontal_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticle item) {
        // Runs on every bind, including rebinds while scrolling.
        Logger2.log("item", JsonUtils.toJson(item));
        helper.setText(R.id.tv_title, item.getArticleTitle());
        ImageLoader.loadPhoto(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
