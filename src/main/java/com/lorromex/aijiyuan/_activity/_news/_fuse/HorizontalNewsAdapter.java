/*
 * Binds horizontally scrolling article cards with title, time and cover, and logs each item as
 * JSON when it is bound. Margins are set per position so the row has 12dp at both outer edges and
 * 8dp between cards.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 推荐版块 --- 横向滚动
 */
@ModuleAnnotation("APP")
public class HorizontalNewsAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {

    public HorizontalNewsAdapter(List<NewsArticle> data) {
        super(R.layout.item_news_horzontal_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticle item) {
        Logger2.log("item", JsonUtils.toJson(item));
        helper.setText(R.id.tv_title, item.getArticleTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        ImageLoader.loadPhoto(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // With five cards, card 0 gets 12dp left and 8dp right, cards 1 to 3 get 8dp right, and
        // card 4 gets 12dp right. A single card takes the first branch and keeps an 8dp right
        // margin.
        if (helper.getLayoutPosition() == 0) {
            params.leftMargin = DisplayUtils.dpToPx(12.0F);
            params.rightMargin = DisplayUtils.dpToPx(8.0F);
        } else if (helper.getLayoutPosition() + 1 == getItemCount()) {
            params.rightMargin = DisplayUtils.dpToPx(12.0F);
        } else {
            params.rightMargin = DisplayUtils.dpToPx(8.0F);
        }
        // Setting the params back applies the changed margins.
        helper.itemView.setLayoutParams(params);
    }
}
